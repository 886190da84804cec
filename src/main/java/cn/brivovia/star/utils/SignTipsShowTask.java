package cn.brivovia.star.utils;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.FrameworkFacade;
import cn.brivovia.library.taskexecutor.task.base.NamedRunnable;
import cn.brivovia.library.taskexecutor.task.base.TaskPriority;
import cn.brivovia.star.medal.sign.SignTipsDialogFragment;

/**
 * 签到xxx飘窗end
 */
final class SignTipsShowTask extends NamedRunnable {
    final SignTipsTask parentTask;

    SignTipsShowTask(SignTipsTask this$0, String arg0, TaskPriority arg1) {
        super(arg0, arg1);
        this.parentTask = this$0;
    }

    /**
     * Runs on the UI thread because SignTipsTask posts it there with runOnUiThread. The dialog
     * gets an empty Bundle.
     */
    public final void run() {
        FrameworkFacade.getInstance().getEnvironment().showDialogFragment(SignTipsDialogFragment.class.getName(), new Bundle());
    }
}
