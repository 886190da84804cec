/*
 * Reads and writes strings and booleans in the "app_prefs" SharedPreferences file, looking the
 * file up from the Environment's application context on each call, so it works only after
 * FrameworkFacade.init has set that context.
 */
package cn.brivovia.gamemanager.startup.init.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import cn.brivovia.genericframework.basic.FrameworkFacade;

/**
 * The app's key/value preferences, kept in SharedPreferences.
 */
public final class PrefsManager {
    private static final PrefsManager INSTANCE = new PrefsManager();

    public static PrefsManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return FrameworkFacade.getInstance().getEnvironment().getApplicationContext().getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public void putString(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after sees the new value.
        prefs().edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }
}
