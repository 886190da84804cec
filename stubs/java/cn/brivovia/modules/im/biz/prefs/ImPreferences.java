package cn.brivovia.modules.im.biz.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the IM module's preferences.
 */
public final class ImPreferences {

    public static SharedPreferences get(Context context) {
        return context.getSharedPreferences("im_prefs", Context.MODE_PRIVATE);
    }
}
