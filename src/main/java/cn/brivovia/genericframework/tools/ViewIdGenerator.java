package cn.brivovia.genericframework.tools;

import android.view.View;

/**
 * Ids for views made in code.
 */
public final class ViewIdGenerator {

    public static int generateId() {
        return View.generateViewId();
    }
}
