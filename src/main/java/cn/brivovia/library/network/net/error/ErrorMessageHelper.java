package cn.brivovia.library.network.net.error;

import android.text.TextUtils;

/**
 * The text to show for a failed request.
 */
public final class ErrorMessageHelper {

    /** The server's message for the status, or null when it sent none. */
    public static String getMessage(int status, String msg) {
        return TextUtils.isEmpty(msg) ? null : msg;
    }
}
