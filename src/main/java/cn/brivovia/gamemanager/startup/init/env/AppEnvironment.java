/*
 * A single process-wide holder that reaches the app's preferences; getPreferences returns the
 * PrefsManager singleton on each call.
 */
package cn.brivovia.gamemanager.startup.init.env;

import cn.brivovia.gamemanager.startup.init.prefs.PrefsManager;

/**
 * The app's environment values: its preferences.
 */
public final class AppEnvironment {
    private static final AppEnvironment INSTANCE = new AppEnvironment();

    public static AppEnvironment getInstance() {
        return INSTANCE;
    }

    public PrefsManager getPreferences() {
        return PrefsManager.getInstance();
    }
}
