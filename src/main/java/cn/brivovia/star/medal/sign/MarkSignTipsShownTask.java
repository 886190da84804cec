package cn.brivovia.star.medal.sign;

import cn.brivovia.gamemanager.startup.init.env.AppEnvironment;
import cn.brivovia.library.task.core.base.Task;
import cn.brivovia.library.task.core.base.TaskType;

final class MarkSignTipsShownTask extends Task {
    final SignTipsDialogFragment fragment;

    MarkSignTipsShownTask(SignTipsDialogFragment fragment, String name, TaskType kind) {
        super(name, kind);
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // Sets has_show_sign_tips to true. Nothing in this task ever resets it.
        AppEnvironment.getInstance().getPreferences().putBoolean("has_show_sign_tips", true);
    }
}
