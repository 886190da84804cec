/*
 * Central router of the framework. Controllers register through their annotations: message and
 * command ids share one id-to-controller map, and notification ids add the controller as an
 * observer. sendMessage calls the controller's handleRequest on the caller's thread, while
 * sendNotification always delivers on the main thread to a copy of the observer list. A page is
 * started by instantiating its fragment to learn its host activity, then pushing it into the
 * current activity when the classes match, or else starting the host with an intent.
 */
package cn.brivovia.genericframework.basic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.util.Log;

import cn.brivovia.gamemanager.BrivoviaBizActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The framework's environment: routes messages to the registered controllers, dispatches
 * notifications to their observers on the main thread, and starts pages in the host activity.
 */
public class Environment {
    private static final String TAG = "Environment";
    /**
     * One controller per id: registering another controller with the same id replaces the earlier
     * one.
     */
    private final Map<String, BaseController> controllers = new HashMap<>();
    private final Map<String, List<INotify>> observers = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Context applicationContext;
    /**
     * Set by the host activity on create and resume; null before any host is created or after the
     * current one is destroyed, which sends page starts through an intent.
     */
    private BrivoviaBizActivity currentActivity;

    public Context getApplicationContext() {
        return this.applicationContext;
    }

    void setApplicationContext(Context context) {
        this.applicationContext = context;
    }

    public BrivoviaBizActivity getCurrentActivity() {
        return this.currentActivity;
    }

    public void setCurrentActivity(BrivoviaBizActivity activity) {
        this.currentActivity = activity;
    }

    public void registerController(BaseController controller) {
        RegisterMessages messages = controller.getClass().getAnnotation(RegisterMessages.class);
        RegisterCommands commands = controller.getClass().getAnnotation(RegisterCommands.class);
        RegisterNotifications notifications = controller.getClass().getAnnotation(RegisterNotifications.class);
        for (String[] ids : new String[][]{messages != null ? messages.value() : null, commands != null ? commands.value() : null}) {
            if (ids != null) {
                for (String id : ids) {
                    this.controllers.put(id, controller);
                }
            }
        }
        if (notifications != null) {
            for (String id : notifications.value()) {
                registerNotification(id, controller);
            }
        }
    }

    public void sendMessage(String messageId, Bundle bundle) {
        sendMessageForResult(messageId, bundle, null);
    }

    public void sendMessageForResult(String messageId, Bundle bundle, IResultListener listener) {
        BaseController controller = this.controllers.get(messageId);
        if (controller == null) {
            Log.w(TAG, "no controller for message " + messageId);
            return;
        }
        controller.handleRequest(messageId, bundle, listener);
    }

    /** Sends a message whose controller answers at once and returns its result (null if none). */
    public Bundle sendMessageSync(String messageId, Bundle bundle) {
        // The one-element array lets the anonymous listener write the result back; it is read as
        // soon as the call returns, so only a controller that calls onResult before handleRequest
        // returns yields a bundle.
        final Bundle[] result = new Bundle[1];
        sendMessageForResult(messageId, bundle, new IResultListener() {
            @Override
            public void onResult(Bundle data) {
                result[0] = data;
            }
        });
        return result[0];
    }

    public synchronized void registerNotification(String id, INotify observer) {
        List<INotify> list = this.observers.get(id);
        if (list == null) {
            list = new ArrayList<>();
            this.observers.put(id, list);
        }
        // Registering the same observer twice for an id keeps one entry, so it is notified once.
        if (!list.contains(observer)) {
            list.add(observer);
        }
    }

    public synchronized void unregisterNotification(String id, INotify observer) {
        List<INotify> list = this.observers.get(id);
        if (list != null) {
            list.remove(observer);
        }
    }

    public void sendNotification(String id) {
        sendNotification(Notification.obtain(id, null));
    }

    public void sendNotification(final Notification notification) {
        // Off the main thread the notification is reposted to the main looper and dispatched there
        // after this call returns, so observers always run on the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            this.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    sendNotification(notification);
                }
            });
            return;
        }
        List<INotify> list;
        synchronized (this) {
            List<INotify> registered = this.observers.get(notification.id);
            // Observers are copied under the lock and called outside it, so an observer can
            // register or unregister during dispatch without a ConcurrentModificationException.
            list = registered == null ? new ArrayList<INotify>() : new ArrayList<>(registered);
        }
        for (INotify observer : list) {
            observer.onNotify(notification);
        }
    }

    public void startFragment(String className, Bundle bundle) {
        startFragmentForResult(className, bundle, null);
    }

    /**
     * flags 2 keeps one page of the class: an existing one comes back to the top, or, when a bundle
     * asks for other content, is cleared with the pages above it and started anew with the bundle.
     */
    public void startFragmentWithFlags(String className, Bundle bundle, boolean forResult, int flags) {
        // With flag 2, no bundle and an existing page, popBackTo pops the pages above it and
        // returns true, so nothing new starts. With a bundle the old page is popped too
        // (inclusive) and startFragment pushes a fresh one. With no such page, no current
        // activity, or bit 2 clear, the page is simply started.
        if ((flags & 2) != 0 && this.currentActivity != null && this.currentActivity.popBackTo(className, bundle != null) && bundle == null) {
            return;
        }
        startFragment(className, bundle);
    }

    public void startFragments(String[] classNames, Bundle[] bundles) {
        for (int i = 0; i < classNames.length; i++) {
            startFragment(classNames[i], bundles != null && i < bundles.length ? bundles[i] : null);
        }
    }

    public void showDialogFragment(String className, Bundle bundle) {
        startFragment(className, bundle);
    }

    public void startFragmentForResult(String className, Bundle bundle, IResultListener listener) {
        Fragment fragment;
        try {
            // The fragment is made here to ask for its host; on the intent path it is dropped, and
            // the started activity makes its own from the class name.
            fragment = Fragment.instantiate(this.applicationContext, className, null);
        } catch (Fragment.InstantiationException e) {
            Log.e(TAG, "no page " + className, e);
            return;
        }
        Class<?> host = BrivoviaBizActivity.hostOf(fragment);
        if (this.currentActivity != null && host == this.currentActivity.getClass()) {
            this.currentActivity.pushFragment(fragment, bundle, listener);
            return;
        }
        Intent intent = new Intent(this.applicationContext, host);
        intent.putExtra(BrivoviaBizActivity.EXTRA_FRAGMENT, className);
        intent.putExtra(BrivoviaBizActivity.EXTRA_ARGS, bundle);
        // An application context is not an activity, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BrivoviaBizActivity.pendingListener = listener;
        this.applicationContext.startActivity(intent);
    }
}
