package cn.brivovia.library.stat.log;

import android.util.Log;

import java.util.Arrays;

/**
 * Logs user events for the statistics: an action and its columns. There is no statistics server;
 * each event goes to the log under the tag "StatLogger".
 */
public final class StatLogger {
    private static final StatLogger INSTANCE = new StatLogger();

    public static StatLogger getInstance() {
        return INSTANCE;
    }

    public void log(String action, String... columns) {
        Log.i("StatLogger", action + " " + Arrays.toString(columns));
    }
}
