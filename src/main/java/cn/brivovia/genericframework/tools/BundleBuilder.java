/*
 * Picks the Bundle setter from the value's runtime type, tested in order, so a String goes in as a
 * string although it is also Serializable. A null value, or one of none of the listed types,
 * leaves the bundle unchanged; put returns this for chaining.
 */
package cn.brivovia.genericframework.tools;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Fills a Bundle in one chain: new BundleBuilder().put(k, v)...bundle.
 */
public class BundleBuilder {
    public final Bundle bundle = new Bundle();

    public BundleBuilder put(String key, Object value) {
        if (value instanceof String) {
            this.bundle.putString(key, (String) value);
        } else if (value instanceof Integer) {
            this.bundle.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            this.bundle.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            this.bundle.putBoolean(key, (Boolean) value);
        } else if (value instanceof Parcelable) {
            this.bundle.putParcelable(key, (Parcelable) value);
        } else if (value instanceof Serializable) {
            this.bundle.putSerializable(key, (Serializable) value);
        }
        return this;
    }
}
