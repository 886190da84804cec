package cn.brivovia.genericframework.basic;

import android.os.Bundle;

/**
 * A broadcast event: its id and an optional bundle.
 */
public class Notification {
    public final String id;
    public final Bundle bundleData;

    public Notification(String id, Bundle bundleData) {
        this.id = id;
        this.bundleData = bundleData;
    }

    public static Notification obtain(String id, Bundle bundleData) {
        return new Notification(id, bundleData);
    }
}
