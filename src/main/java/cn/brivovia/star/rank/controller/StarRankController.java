/*
 * Framework controller for the star rank feature. handleRequest dispatches registered messages by
 * id: it opens the rank pages, and it loads, buys or handsels flowers through FlowerModel with
 * callback objects that answer the caller's listener. It also looks up one star in the rank cache.
 * onNotify listens for share results and completes a pending article share tracked in the static
 * pendingShareId.
 */
package cn.brivovia.star.rank.controller;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.FrameworkFacade;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.Notification;
import cn.brivovia.genericframework.basic.RegisterMessages;
import cn.brivovia.genericframework.basic.RegisterNotifications;
import cn.brivovia.star.rank.cache.RankCache;
import cn.brivovia.star.rank.expect.model.ExpectRankService;
import cn.brivovia.star.rank.model.FlowerModel;
import cn.brivovia.star.rank.model.pojo.StarRankInfo;

import com.alibaba.fastjson.JSON;

import java.util.Iterator;

@RegisterMessages(value = {"get_star_rank_cache_data", "to_star_rank_fragment", "get_user_flower_info", "buy_flower", "handsel_flower", "star_rank_controller_inited"})
@RegisterNotifications(value = {"base_biz_share_result"})
public class StarRankController extends cn.brivovia.genericframework.basic.BaseController {
    // -1 means no share is pending; onNotify uses a set value once and then resets it to -1.
    public static long pendingShareId = -1;

    public final void handleRequest(String messageId, Bundle bundle, IResultListener iResultListener) {
        if ("to_star_rank_fragment".equals(messageId)) {
            FrameworkFacade.getInstance().getEnvironment().startFragmentWithFlags("cn.brivovia.star.rank.StarRankListPagesFragment", bundle, false, 2);
        } else if ("get_user_flower_info".equals(messageId)) {
            long ucid = 0;
            if (bundle != null) {
                // The ucid is read with getInt and widened to long; without a bundle it stays 0.
                ucid = bundle.getInt("ucid");
            }
            FlowerModel.getInstance().loadUserFlowerInfo(ucid, new UserFlowerInfoCallback(this, iResultListener));
        } else if ("buy_flower".equals(messageId)) {
            int count = bundle.getInt("count");
            FlowerModel.getInstance().buyFlower(count, new BuyFlowerCallback(this, iResultListener, count));
        } else if ("handsel_flower".equals(messageId)) {
            // Direct requests never ask for a refresh; the binding retry in HandselFlowerCallback
            // calls handselFlower again and passes its own needRefresh.
            handselFlower(bundle, false, iResultListener);
        } else if ("get_star_rank_cache_data".equals(messageId)) {
            long starUcid = bundle.getLong("star_ucid");
            RankCache rankCache = new RankCache(bundle.getString("type_index"));
            boolean found = false;
            String rankData = null;
            // The default message is kept only when a match is found. It is replaced by one string
            // when ranks exist but none match, and by another when there is no cache.
            String message = getContext().getString(2131625713);
            if (rankCache.hasCache()) {
                Iterator<StarRankInfo> it = rankCache.getRanks().iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    StarRankInfo next = it.next();
                    // The first rank with a matching ucid is serialized with fastjson and the loop
                    // stops; if star_ucid 42 matches the third rank, only that entry is returned.
                    if (next.ucid == starUcid) {
                        rankData = JSON.toJSONString(next);
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    message = getContext().getString(2131625715);
                }
            } else {
                message = getContext().getString(2131625712);
            }
            // Whenever nothing matched, the caller gets result false with no "bundle_data",
            // together with the chosen message.
            if (iResultListener != null) {
                Bundle bundle2 = new Bundle();
                bundle2.putBoolean("result", found);
                if (rankData != null) {
                    bundle2.putString("bundle_data", rankData);
                }
                bundle2.putString("msgs", message);
                iResultListener.onResult(bundle2);
            }
        }
    }

    public void onNotify(Notification notification) {
        if ("base_biz_share_result".equals(notification.id) && notification.bundleData != null) {
            boolean success = notification.bundleData.getBoolean("bundle_param_is_success", false);
            boolean cancelled = notification.bundleData.getBoolean("bundle_param_is_cancel", false);
            // The article is shared only for a success that was not cancelled. The id is cleared
            // in every case, so a later share result cannot reuse it.
            if (pendingShareId != -1) {
                if (success && !cancelled) {
                    ExpectRankService.getInstance().shareArticle(pendingShareId, null);
                }
                pendingShareId = -1;
            }
        }
    }

    void handselFlower(Bundle bundle, boolean needRefresh, IResultListener iResultListener) {
        long ucid = bundle.getLong("ucid");
        int count = bundle.getInt("count");
        // needBuyFlower defaults to 0 when the bundle lacks it; a missing ucid or count reads as 0
        // by Bundle's own defaults.
        int needBuyFlower = bundle.getInt("bundle_needBuyFlower", 0);
        FlowerModel.getInstance().addFlower(ucid, count, needBuyFlower, new HandselFlowerCallback(this, needBuyFlower, ucid, count, needRefresh, iResultListener));
    }
}
