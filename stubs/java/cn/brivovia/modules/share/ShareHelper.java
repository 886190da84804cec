package cn.brivovia.modules.share;

import android.app.Activity;
import android.app.AlertDialog;

import cn.brivovia.genericframework.basic.FrameworkFacade;

/**
 * Stand-in for the share module's share sheet: a dialog over the current page that shows what
 * would be shared. "Share" reports a successful share, "Cancel" a cancelled one, through the
 * notifications the share module sends: "base_biz_share_result" (bundle_param_is_success,
 * bundle_param_is_cancel) and "ng_share_success" / "ng_share_cancel".
 */
public final class ShareHelper {

    public static void share(String title, String content, String url, String imageUrl, Object platforms, Object statInfo, Object callback) {
        Activity activity = FrameworkFacade.getInstance().getEnvironment().getCurrentActivity();
        if (activity == null) {
            return;
        }
        ShareResultListener listener = new ShareResultListener();
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(content + "\n" + url + (imageUrl != null ? "\n" + imageUrl : ""))
                .setPositiveButton("分享", listener)
                .setNegativeButton("取消", listener)
                .setOnCancelListener(listener)
                .show();
    }
}
