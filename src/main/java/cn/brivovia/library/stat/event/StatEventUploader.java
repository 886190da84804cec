package cn.brivovia.library.stat.event;

import android.util.Log;

/**
 * Uploads statistics events under a category. There is no statistics server; each event goes to
 * the log under the tag "StatEvent".
 */
public final class StatEventUploader {

    public static void upload(String category, StatEvent event) {
        Log.i("StatEvent", category + " " + event);
    }
}
