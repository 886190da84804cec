/*
 * First step of the sign tips flow, queued by StarHelper.followStar after a successful follow. It
 * reads the has_show_sign_tips preference and, only when that flag is false or absent, hands
 * SignTipsShowTask to the UI thread.
 */
package cn.brivovia.star.utils;

import cn.brivovia.gamemanager.startup.init.env.AppEnvironment;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.pool.base.BaseTask;
import cn.brivovia.library.task.pool.base.TaskMode;

/**
 * 签到xxx飘窗start
 */
final class SignTipsTask extends BaseTask {
    final IResultListener parentListener;

    SignTipsTask(IResultListener parentListener, String name, TaskMode mode) {
        super(name, mode);
        this.parentListener = parentListener;
    }

    public final void run() {
        if (!AppEnvironment.getInstance().getPreferences().getBoolean("has_show_sign_tips", false)) {
            // Showing a dialog fragment is UI work, so the display step is posted to the UI thread
            // instead of running here.
            TaskExecutor.runOnUiThread(new SignTipsShowTask(this, "class:StarHelper,method:followStar", TaskMode.NORMAL));
        }
    }
}
