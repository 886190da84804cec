/*
 * Gives the star module the application context, read on each call through the framework's
 * environment rather than stored.
 */
package cn.brivovia.star.app;

import android.content.Context;

import cn.brivovia.genericframework.basic.FrameworkFacade;

/**
 * The star module's hold on the application.
 */
public final class StarApp {
    private static final StarApp INSTANCE = new StarApp();

    public static StarApp getInstance() {
        return INSTANCE;
    }

    public Context getAppContext() {
        return FrameworkFacade.getInstance().getEnvironment().getApplicationContext();
    }
}
