/*
 * Writes debug and error lines to the Android log under the tag "Logger".
 */
package cn.brivovia.library.stat.log;

import android.util.Log;

/**
 * The app's debug log.
 */
public final class Logger {
    private static final String TAG = "Logger";

    public static void debug(String format, Object... args) {
        // With no arguments the format is logged unchanged, and String.format is not called.
        Log.d(TAG, args.length == 0 ? format : String.format(format, args));
    }

    public static void error(Throwable e) {
        Log.e(TAG, e.getMessage(), e);
    }
}
