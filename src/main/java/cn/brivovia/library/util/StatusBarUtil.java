/*
 * Reads the status bar height from the platform's dimension resource.
 */
package cn.brivovia.library.util;

import android.content.res.Resources;

/**
 * The system status bar.
 */
public final class StatusBarUtil {

    public static int getStatusBarHeight(Resources resources) {
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        // Returns 0 when the platform has no such resource.
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
