package cn.brivovia.library.util.callback;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Callbacks pages have registered for their pending work. They are held weakly, so a page that
 * closes takes its callbacks with it.
 */
public final class CallbackRegistry {
    private static final Set<Object> CALLBACKS = Collections.newSetFromMap(new WeakHashMap<Object, Boolean>());

    public static synchronized void register(Object callback) {
        CALLBACKS.add(callback);
    }
}
