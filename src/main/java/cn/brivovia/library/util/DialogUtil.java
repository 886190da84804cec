/*
 * Creates the SpinningDialog shown while the user waits. It shows or dismisses a dialog only when
 * that changes the dialog's state, so repeated calls do nothing.
 */
package cn.brivovia.library.util;

import android.app.Dialog;
import android.content.Context;

import cn.brivovia.library.uilib.generic.SpinningDialog;

/**
 * The progress dialog shown while the user waits.
 */
public final class DialogUtil {

    public static SpinningDialog createLoadingDialog(Context context, String message) {
        return new SpinningDialog(context, message, false);
    }

    public static void showDialog(Dialog dialog) {
        // Checked first so that a dialog already on screen is not shown a second time.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public static void dismiss(Dialog dialog) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
