/*
 * Broadcasts a web view event after a flower send succeeds. The captured star, order, position and
 * extra, plus the result's count, are packed into JSON under "event_data" with "event_type"
 * send_flower_callback. The bundle goes out as notification base_biz_webview_event_triggered.
 */
package cn.brivovia.star.rank;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.FrameworkFacade;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.Notification;
import cn.brivovia.library.stat.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tells the hot event page that its flower reached the star: the star, its order and position on
 * the page, the page's extra and the count sent.
 */
final class HotEventSendFlowerCallback extends IResultListener {
    final HotEventFragment fragment;
    final long ucid;
    final int order;
    final int position;
    final String extra;

    HotEventSendFlowerCallback(HotEventFragment fragment, long ucid, int order, int position, String extra) {
        this.fragment = fragment;
        this.ucid = ucid;
        this.order = order;
        this.position = position;
        this.extra = extra;
    }

    @Override
    public final void onResult(Bundle result) {
        // A result that arrives after the fragment is detached, a null result or a false "result"
        // sends nothing.
        if (this.fragment.isAdded() && result != null && result.getBoolean("result")) {
            Bundle data = new Bundle();
            data.putString("event_type", "send_flower_callback");
            try {
                JSONObject eventData = new JSONObject();
                eventData.put("ucid", this.ucid);
                eventData.put("order", this.order);
                eventData.put("position", this.position);
                eventData.put("extra", this.extra);
                // Bundle.getInt gives 0 when the result holds no "count".
                eventData.put("count", result.getInt("count"));
                data.putString("event_data", eventData.toString());
            } catch (JSONException e) {
                // A JSON failure is only logged; the notification below still goes out, but
                // without event_data, because putString comes after the last put.
                Logger.error(e);
            }
            FrameworkFacade.getInstance().getEnvironment().sendNotification(new Notification("base_biz_webview_event_triggered", data));
        }
    }
}
