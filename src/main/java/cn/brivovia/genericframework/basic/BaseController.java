package cn.brivovia.genericframework.basic;

import android.content.Context;
import android.os.Bundle;

/**
 * A controller registered with the Environment: it handles the message and command ids of its
 * annotations and hears the notification ids of @RegisterNotifications.
 */
public abstract class BaseController implements INotify {

    public abstract void handleRequest(String messageId, Bundle bundle, IResultListener listener);

    @Override
    public void onNotify(Notification notification) {
    }

    public Context getContext() {
        return FrameworkFacade.getInstance().getEnvironment().getApplicationContext();
    }

    public void sendNotification(String id, Bundle bundle) {
        FrameworkFacade.getInstance().getEnvironment().sendNotification(Notification.obtain(id, bundle));
    }
}
