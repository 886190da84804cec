/*
 * Hosts a web page and links it to a FlowerDisplayPresenter through
 * "base_biz_webview_event_triggered" notifications. Each carries an "event_type" string and
 * usually a JSON "event_data" string. Page events buy flowers, show tips, send a flower, init the
 * panel or open a counterattack dialog. The presenter's calls on the FlowerPanelView methods turn
 * into the same kind of notification back to the page. bindPresenter and the scrollListener field
 * have to be set before the view is created; the locked flag blocks buying, tips and sending.
 */
package cn.brivovia.star.rank;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.game.gamedetail.view.WebNestedScrollView;
import cn.brivovia.genericframework.basic.FrameworkFacade;
import cn.brivovia.genericframework.basic.Notification;
import cn.brivovia.library.stat.StatPageName;
import cn.brivovia.library.stat.log.Logger;
import cn.brivovia.star.rank.dialog.RankDialogLauncher;
import cn.brivovia.star.rank.presenter.FlowerDisplayPresenter;

import org.json.JSONException;
import org.json.JSONObject;

@StatPageName(value = "disable")
public class HotEventFragment extends NestedScrollWebViewFragment implements FlowerPanelView {

    private boolean initialized;
    String sourceId;
    /**
     * Used without a null check for the "init_flower_panel" and "send_flower" events, so those
     * need bindPresenter to have been called.
     */
    FlowerDisplayPresenter presenter;
    /**
     * When true, the buy, tips and send-flower events are ignored.
     */
    boolean locked = false;
    private FlowerPanelListener panelCallback;
    /**
     * Copied into the nested scroll view on each onCreateView.
     */
    WebNestedScrollView.ScrollStateProvider scrollListener;

    /**
     * Has to be called before onCreateView, which attaches this view to the presenter only if one
     * is bound.
     */
    public final void bindPresenter(String sourceId, FlowerDisplayPresenter presenter) {
        this.sourceId = sourceId;
        this.presenter = presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setupPage runs before super.onCreate. unregisterNotifications releases what it set up.
        setupPage();
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        nestedScrollView.scrollListener = scrollListener;

        // The presenter is attached once. With no presenter, initialized stays false, so onRetry
        // runs again on every view creation.
        if (!initialized) {
            if (!initialized && presenter != null) {
                presenter.attachItemView(this);
                initialized = true;
            }
            onRetry();
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releasePage();
    }

    public final void unregisterNotifications() {
        // Releases the same page resources as onDestroy, for callers that need them freed sooner.
        releasePage();
    }

    @Override
    public final void onFlowerGiven(int flowerCount) {
        Bundle data = new Bundle();
        data.putString("event_type", "set_flower_max_count");
        try {
            JSONObject originData = new JSONObject();
            originData.put("maxCount", 3);
            data.putString("event_data", originData.toString());
        } catch (JSONException jex) {
            Logger.error(jex);
        }
        FrameworkFacade.getInstance().getEnvironment().sendNotification(new Notification("base_biz_webview_event_triggered", data));
    }

    @Override
    public final void setFlowerCount(int flowerCount) {
        sendFlowerCount(flowerCount);
    }

    @Override
    public final void setCountDownText(String str) {
    }

    @Override
    public final void showFlowerFull() {
        //鲜花已满
        sendFlowerCount(3);
    }

    @Override
    public final void setListener(final FlowerPanelListener listener) {
        panelCallback = listener;
    }

    @Override
    public final FlowerPanelListener getListener() {
        return panelCallback;
    }

    @Override
    public void onNotify(Notification notification) {
        // The parent handles the notification first; this class then reacts only to web-view
        // events.
        super.onNotify(notification);
        if ("base_biz_webview_event_triggered".equals(notification.id)) {
            Bundle eventData = notification.bundleData;
            String eventType = eventData.getString("event_type");
            if ("buy_flower".equals(eventType)) {
                if (panelCallback != null && !locked) {
                    panelCallback.onBuy();
                }
            } else if ("toggle_qa_page".equals(eventType)) {
                if (panelCallback != null && !locked) {
                    panelCallback.onTips();
                }
            } else if ("init_flower_panel".equals(eventType)) {
                // Pushes the presenter's stored user flower info back into the panel.
                presenter.updateFlowerInfo(presenter.userFlowerInfo);
            } else if ("send_flower".equals(eventType)) {
                if (!locked) {
                    final String dataString = eventData.getString("event_data");
                    if (!TextUtils.isEmpty(dataString)) {
                        try {
                            JSONObject originData = new JSONObject(dataString);
                            // optLong and optInt return 0 and optString returns "" for missing
                            // keys. One flower goes to the receiver, and the callback keeps the
                            // order, position and extra for the page.
                            final long receiverId = originData.optLong("ucid");
                            final int position = originData.optInt("position");
                            final int order = originData.optInt("order");
                            final String extra = originData.optString("extra");
                            presenter.sendFlower(receiverId, 1, new HotEventSendFlowerCallback(this, receiverId, order, position, extra));
                        } catch (JSONException jex) {

                        }
                    }
                }
            } else if ("show_counterattack_dialog".equals(eventType)) {
                final String dataString = eventData.getString("event_data");
                if (!TextUtils.isEmpty(dataString)) {
                    try {
                        JSONObject originData = new JSONObject(dataString);
                        // Missing keys become empty strings, which are passed to the dialog as
                        // they are.
                        String counterAttackIconUrl = originData.optString("counterAttackIcon");
                        String beCounterAttackIconUrl = originData.optString("beCounterAttackIcon");
                        String counterAttackUserName = originData.optString("counterAttackUserName");
                        RankDialogLauncher.showBeyondDialog(counterAttackIconUrl, beCounterAttackIconUrl, counterAttackUserName);
                    } catch (JSONException jex) {
                        Logger.error(jex);
                    }
                }
            }
        }
    }

    /**
     * Example: a count of 2 sends event_data {"count":2} with the type "refresh_flower_count".
     */
    private static void sendFlowerCount(int flowerCount) {
        Bundle data = new Bundle();
        data.putString("event_type", "refresh_flower_count");
        try {
            JSONObject originData = new JSONObject();
            originData.put("count", flowerCount);
            data.putString("event_data", originData.toString());
        } catch (JSONException jex) {
            Logger.error(jex);
        }
        FrameworkFacade.getInstance().getEnvironment().sendNotification(new Notification("base_biz_webview_event_triggered", data));
    }
}
