/*
 * Runs after a flower send on a star rank item completes, but only while the hosting fragment is
 * attached and has an activity. It records the rank parameters with the presenter and marks the
 * row for its add-number animation. It opens overtake dialogs when the response lists users who
 * were passed. It then sends the result out as a framework notification, a webview event, a stat
 * and an observable update. It reads the args with the same keys that
 * HandselFlowerCallback.onSuccess writes ("count", "bundle_data"), plus "rank_type".
 */
package cn.brivovia.star.rank;

import android.os.Bundle;

import cn.brivovia.library.stat.log.Logger;
import cn.brivovia.star.rank.model.StarRankModel;
import cn.brivovia.star.rank.model.pojo.OverTakeInfo;
import cn.brivovia.star.rank.model.pojo.UserFlowerInfoEx;
import cn.brivovia.star.rank.widget.StarItemView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

final class FlowerSendRunnable implements Runnable {
    /**
     * Result bundle of the send; when it is null, run does nothing.
     */
    final Bundle args;
    /**
     * Click listener that started the send; it supplies the host fragment, the row's rank info,
     * its list position and its view.
     */
    final ItemClickResultListener owner;

    FlowerSendRunnable(ItemClickResultListener flowerSendCallback, Bundle bundle) {
        this.owner = flowerSendCallback;
        this.args = bundle;
    }

    @Override
    public final void run() {
        // Skips all work when the fragment is detached or has no activity, because the presenter,
        // dialogs and stats below need a live screen.
        if (this.owner.host.fragment.isAdded() && this.owner.host.fragment.getActivity() != null && this.args != null) {
            int count = this.args.getInt("count");
            this.owner.host.fragment.presenter.putRankParams(this.args, this.owner.rankInfo.ucid, this.owner.position, count, ((StarRankModel) this.owner.host.fragment.getListDataModel()).tabInfo.getId());
            if (this.owner.view != null && this.owner.view instanceof StarItemView) {
                // StarRankItemView.bindData reads this count on the next bind, queues the
                // animation and then resets the count to 0.
                this.owner.rankInfo.setShouldPlayAnimation(count);
            }
            UserFlowerInfoEx userFlowerInfoEx = (UserFlowerInfoEx) this.args.getParcelable("bundle_data");
            // No dialog opens while the fragment's suppressScroll flag is set, or when the
            // response has no overtake entries.
            if (userFlowerInfoEx != null && userFlowerInfoEx.getData() != null && userFlowerInfoEx.getData().overtakeList != null && !userFlowerInfoEx.getData().overtakeList.isEmpty() && !this.owner.host.fragment.suppressScroll) {
                List<OverTakeInfo> list = userFlowerInfoEx.getData().overtakeList;
                String userName = this.owner.rankInfo.getUserName();
                if (list != null && !list.isEmpty()) {
                    // One entry opens one dialog. With two or more, index 1 goes to the rank
                    // dialog and index 0 to the week rank dialog, and entries past index 1 are not
                    // shown.
                    if (list.size() == 1) {
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("bundle_data", list.get(0));
                        bundle.putString("bundle_star_user_name", userName);
                        cn.brivovia.genericframework.basic.FrameworkFacade.getInstance().getEnvironment().startFragment("cn.brivovia.star.rank.UserRankBeyondDialogFragment", bundle);
                    } else if (list.size() > 1) {
                        Bundle bundle2 = new Bundle();
                        bundle2.putParcelable("bundle_data", list.get(1));
                        bundle2.putString("bundle_star_user_name", userName);
                        Bundle bundle3 = new Bundle();
                        bundle3.putParcelable("bundle_data", list.get(0));
                        bundle3.putString("bundle_star_user_name", userName);
                        cn.brivovia.genericframework.basic.FrameworkFacade.getInstance().getEnvironment().startFragments(new String[]{"cn.brivovia.star.rank.UserRankBeyondDialogFragment", "cn.brivovia.star.rank.UserWeekRankBeyondDialogFragment"}, new Bundle[]{bundle2, bundle3});
                    }
                }
            }
            cn.brivovia.genericframework.basic.FrameworkFacade.getInstance().getEnvironment().sendNotification(cn.brivovia.genericframework.basic.Notification.obtain("sns_star_rank_handle_sel_rose_operation", this.args));
            // Bundle.getString gives null when the key is absent, so the event's "id" may be null.
            String rankType = this.args.getString("rank_type");
            Bundle bundle4 = new Bundle();
            bundle4.putString("event_type", "send_flower_callback");
            // The webview event carries ucid, position, count and rank type as JSON; a five-flower
            // send on the row at position 2 gives "position":2 and "count":5.
            try {
                com.alibaba.fastjson.JSONObject eventData = new com.alibaba.fastjson.JSONObject();
                eventData.put("ucid", this.owner.rankInfo.ucid);
                eventData.put("position", this.owner.position);
                eventData.put("count", count);
                eventData.put("id", rankType);
                bundle4.putString("event_data", eventData.toString());
                cn.brivovia.genericframework.basic.FrameworkFacade.getInstance().getEnvironment().sendNotification(new cn.brivovia.genericframework.basic.Notification("base_biz_webview_event_triggered", bundle4));
            } catch (com.alibaba.fastjson.JSONException e) {
                // A serialization failure is only logged; the stat and the observable update below
                // still run.
                Logger.error(e);
            }
            StarRankListFragment.statSendFlower(this.owner.host.fragment, this.owner.rankInfo.ucid);
            Bundle bundle5 = new Bundle();
            bundle5.putString("observable", "id_flower_state");
            // flagNum 0 is sent to the "id_flower_state" observable after every send that passes
            // the attach check.
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put("flagNum", 0);
            } catch (JSONException ignored) {
            }
            bundle5.putString("data", jSONObject.toString());
            cn.brivovia.genericframework.basic.FrameworkFacade.getInstance().getEnvironment().sendMessage("set_observable_data", bundle5);
        }
    }
}
