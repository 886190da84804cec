/*
 * Opens a web address by starting SingleWebPageFragment through the framework environment, with
 * the address passed in its arguments under the key "url".
 */
package cn.brivovia.library.util;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.FrameworkFacade;
import cn.brivovia.library.uilib.adapter.webFragment.SingleWebPageFragment;

/**
 * Opens a web address in the app's browser page.
 */
public final class BrowserUtil {

    public static void openUrl(String url) {
        Bundle args = new Bundle();
        args.putString("url", url);
        FrameworkFacade.getInstance().getEnvironment().startFragment(SingleWebPageFragment.class.getName(), args);
    }
}
