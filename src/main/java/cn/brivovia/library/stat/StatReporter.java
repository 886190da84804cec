package cn.brivovia.library.stat;

import android.util.Log;

/**
 * Reports page statistics: a page, its column and item, a keyword and an ad with its position.
 * There is no statistics server; each record goes to the log under the tag "StatReporter".
 */
public final class StatReporter {
    private static final String TAG = "StatReporter";

    public static void report(StatInfo info) {
        report(info, null, null, null, null, null, null);
    }

    /** Fields given here come before the record's own action and a1. */
    public static void report(StatInfo info, String page, String column, String item, String keyword, String ad, String adPosition) {
        String action = page != null ? page : info != null ? info.action : null;
        String a1 = column != null ? column : info != null ? info.a1 : null;
        Log.i(TAG, "action=" + action + " a1=" + a1 + " a2=" + item + " a3=" + keyword + " ad=" + ad + " ad_position=" + adPosition);
    }
}
