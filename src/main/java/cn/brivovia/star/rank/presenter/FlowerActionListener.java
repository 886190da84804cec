/*
 * Handles the giving, buying and tips actions of one flower panel on behalf of a
 * FlowerDisplayPresenter. onGiveFlower passes the time until the next automatic flower to the web
 * view layer as a "start_timer" event, but only when the panel is a HotEventFragment. onBuy asks a
 * signed-out user to sign in, and BuyLoginListener reloads the flower info after a successful
 * sign-in. A signed-in user instead gets the flower store, opened with the presenter's current
 * flower info, and BuyStoreListener reloads that info when the store returns. onTips opens the
 * help page.
 */
package cn.brivovia.star.rank.presenter;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.FrameworkFacade;
import cn.brivovia.genericframework.basic.Notification;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.stat.log.Logger;
import cn.brivovia.library.util.BrowserUtil;
import cn.brivovia.modules.account.AccountManager;
import cn.brivovia.star.rank.FlowerPanelView;
import cn.brivovia.star.rank.HotEventFragment;
import cn.brivovia.star.utils.StarStat;

import org.json.JSONException;
import org.json.JSONObject;

final class FlowerActionListener implements FlowerPanelView.FlowerPanelListener {

    final FlowerPanelView fragment;
    final FlowerDisplayPresenter presenter;

    FlowerActionListener(FlowerDisplayPresenter flowerDisplayPresenter, FlowerPanelView fragment) {
        this.presenter = flowerDisplayPresenter;
        this.fragment = fragment;
    }

    @Override
    public final void onGiveFlower(long autoGetFlowerTime) {
        // Panels of other types ignore this call, so only a HotEventFragment hears about the
        // countdown.
        if (fragment instanceof HotEventFragment) {
            Bundle bundle = new Bundle();
            bundle.putString("event_type", "start_timer");
            JSONObject jo = new JSONObject();
            try {
                // This is the same value the presenter starts its countdown timer from.
                jo.put("time", autoGetFlowerTime);
                bundle.putString("event_data", jo.toString());
            } catch (JSONException e) {
                // If the JSON fails, event_data is left out of the bundle, but the notification is
                // still sent.
                Logger.error(e);
            }

            FrameworkFacade.getInstance().getEnvironment().sendNotification(new Notification("base_biz_webview_event_triggered", bundle));
        }
    }

    @Override
    public final void onBuy() {
        // A signed-out user is sent to sign-in rather than to the store, and a successful sign-in
        // only reloads the flower info; the store is not opened afterwards.
        if(!AccountManager.getInstance().isLogin()) {
            Bundle bundle = new Bundle();
            bundle.putInt("login_from", 1);
            bundle.putString("title", presenter.context.getString(2131625643));
            bundle.putString("content", "");
            bundle.putString("type", "floatview");
            bundle.putParcelable("stat_info", new StatInfo());
            bundle.putInt("login_callback_style", 3);
            FrameworkFacade.getInstance().getEnvironment().sendMessageForResult("msg_account_login", bundle, new FlowerDisplayPresenter.BuyLoginListener(this));
        } else {
            Bundle storeBundle = new Bundle();
            // userFlowerInfo stays null until the presenter's first info request has answered, so
            // the store may receive no data.
            storeBundle.putParcelable("bundle_data", this.presenter.userFlowerInfo);
            FrameworkFacade.getInstance().getEnvironment().startFragmentForResult("cn.brivovia.star.rank.FlowerStoreFragment", storeBundle, new FlowerDisplayPresenter.BuyStoreListener(this));
            // Shows, as a toast, the time left until the next automatic flower while the store
            // opens.
            this.presenter.showRemainingTime();
            StatLogger.getInstance().log("买花" ,new String[0]);
            StarStat.statMxbdAll("btn_buy", null, null);
            StarStat.statMxbdAll("dlg_buyflower", null, "mh");
        }
    }

    @Override
    public final void onTips() {
        BrowserUtil.openUrl("http://web.portal.example/star/rank/help");
    }
}
