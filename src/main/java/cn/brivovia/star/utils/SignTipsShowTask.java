/*
 * Second step of the sign tips flow. SignTipsTask posts this task to the UI thread, where run
 * opens SignTipsDialogFragment through the framework environment with an empty Bundle as its
 * arguments.
 */
package cn.brivovia.star.utils;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.FrameworkFacade;
import cn.brivovia.library.task.pool.base.BaseTask;
import cn.brivovia.library.task.pool.base.TaskMode;
import cn.brivovia.star.medal.sign.SignTipsDialogFragment;

/**
 * 签到xxx飘窗end
 */
final class SignTipsShowTask extends BaseTask {
    final SignTipsTask parentTask;

    SignTipsShowTask(SignTipsTask parentTask, String name, TaskMode mode) {
        super(name, mode);
        this.parentTask = parentTask;
    }

    public final void run() {
        FrameworkFacade.getInstance().getEnvironment().showDialogFragment(SignTipsDialogFragment.class.getName(), new Bundle());
    }
}
