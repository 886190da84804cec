/*
 * Background task that marks the sign tips dialog as shown by writing true under
 * has_show_sign_tips in the app preferences. The dialog queues it with TaskMode.IO when it is
 * dismissed.
 */
package cn.brivovia.star.medal.sign;

import cn.brivovia.gamemanager.startup.init.env.AppEnvironment;
import cn.brivovia.library.task.pool.base.BaseTask;
import cn.brivovia.library.task.pool.base.TaskMode;

final class MarkSignTipsShownTask extends BaseTask {
    final SignTipsDialogFragment fragment;

    MarkSignTipsShownTask(SignTipsDialogFragment fragment, String name, TaskMode kind) {
        super(name, kind);
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        AppEnvironment.getInstance().getPreferences().putBoolean("has_show_sign_tips", true);
    }
}
