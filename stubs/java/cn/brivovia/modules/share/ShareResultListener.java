package cn.brivovia.modules.share;

import android.content.DialogInterface;
import android.os.Bundle;

import cn.brivovia.genericframework.basic.FrameworkFacade;
import cn.brivovia.genericframework.basic.Notification;

/**
 * Stand-in for the share module: reports the choice made in ShareHelper's dialog.
 */
final class ShareResultListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        report(which == DialogInterface.BUTTON_POSITIVE);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        report(false);
    }

    private static void report(boolean shared) {
        Bundle result = new Bundle();
        result.putBoolean("bundle_param_is_success", shared);
        result.putBoolean("bundle_param_is_cancel", !shared);
        FrameworkFacade.getInstance().getEnvironment().sendNotification(Notification.obtain("base_biz_share_result", result));
        FrameworkFacade.getInstance().getEnvironment().sendNotification(Notification.obtain(shared ? "ng_share_success" : "ng_share_cancel", result));
    }
}
