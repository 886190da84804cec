/*
 * Base page: pushFragment sets bundleArguments and resultListener before the page is shown, and
 * getBundleArguments falls back to the fragment's own arguments. The ids of @RegisterNotifications
 * are registered in onCreate and removed in onDestroy, and onDestroy then hands the result bundle
 * to the listener.
 */
package cn.brivovia.genericframework.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.brivovia.gamemanager.BrivoviaBizActivity;
import cn.brivovia.genericframework.basic.Environment;
import cn.brivovia.genericframework.basic.FrameworkFacade;
import cn.brivovia.genericframework.basic.INotify;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.Notification;
import cn.brivovia.genericframework.basic.RegisterNotifications;

/**
 * A page of the framework: gets its arguments from the starter, hands a result bundle back to
 * the starter's listener when it goes, reaches the Environment, and hears the notification ids
 * of its @RegisterNotifications while it lives.
 */
public class BaseFragment extends Fragment implements INotify {
    public Bundle bundleArguments;
    public IResultListener resultListener;
    /**
     * Taken when the object is built; if FrameworkFacade.init later replaces the environment, this
     * page keeps the older one unless setEnvironment is called.
     */
    public Environment environment = FrameworkFacade.getInstance().getEnvironment();
    private Bundle resultBundle;

    public Bundle getBundleArguments() {
        if (this.bundleArguments == null) {
            // When pushFragment has not set it, the fragment's own arguments are used, or else an
            // empty bundle, and the choice is cached.
            this.bundleArguments = getArguments() != null ? getArguments() : new Bundle();
        }
        return this.bundleArguments;
    }

    public Class getActivityClass() {
        // Environment.startFragmentForResult compares this with the current activity's class; a
        // page that returns another host is started in a new activity of that class.
        return BrivoviaBizActivity.class;
    }

    public void setResultBundle(Bundle bundle) {
        this.resultBundle = bundle;
    }

    /** Back key: true when the page handled it itself. */
    public boolean onBackPressed() {
        return false;
    }

    public void popCurrentFragment() {
        // Only a BrivoviaBizActivity host can pop the page; in any other activity nothing happens.
        if (getActivity() instanceof BrivoviaBizActivity) {
            ((BrivoviaBizActivity) getActivity()).popFragment(this);
        }
    }

    public Environment getEnvironment() {
        return this.environment;
    }

    public void setEnvironment(Environment environment) {
        this.environment = environment;
    }

    public void sendMessage(String messageId, Bundle bundle) {
        getEnvironment().sendMessage(messageId, bundle);
    }

    public void sendMessageForResult(String messageId, Bundle bundle, IResultListener listener) {
        getEnvironment().sendMessageForResult(messageId, bundle, listener);
    }

    public void sendNotification(String id, Bundle bundle) {
        getEnvironment().sendNotification(Notification.obtain(id, bundle));
    }

    public void registerNotification(String id, INotify observer) {
        getEnvironment().registerNotification(id, observer);
    }

    public void unregisterNotification(String id, INotify observer) {
        getEnvironment().unregisterNotification(id, observer);
    }

    @Override
    public void onNotify(Notification notification) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RegisterNotifications ids = getClass().getAnnotation(RegisterNotifications.class);
        if (ids != null) {
            for (String id : ids.value()) {
                registerNotification(id, this);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RegisterNotifications ids = getClass().getAnnotation(RegisterNotifications.class);
        if (ids != null) {
            for (String id : ids.value()) {
                // Removes the ids that onCreate added, so the Environment keeps no reference to a
                // destroyed page.
                unregisterNotification(id, this);
            }
        }
        deliverResult(this.resultListener, this.resultBundle);
        // Cleared after delivery so the page no longer holds the starter's listener.
        this.resultListener = null;
    }

    static void deliverResult(IResultListener listener, Bundle bundle) {
        if (listener != null) {
            // A page that set no result still answers, with an empty bundle, so a listener never
            // receives null.
            listener.onResult(bundle != null ? bundle : new Bundle());
        }
    }
}
