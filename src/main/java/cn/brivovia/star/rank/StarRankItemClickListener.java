/*
 * Turns a tap on a star rank item into a request, through the list fragment's presenter, to send
 * one flower to that star's ucid after a stat event is logged.
 */
package cn.brivovia.star.rank;

import android.view.View;

import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.util.UiUtil;
import cn.brivovia.star.rank.adapter.RankAdapter;
import cn.brivovia.star.rank.model.pojo.StarRankInfo;

final class StarRankItemClickListener implements RankAdapter {
    final StarRankListFragment fragment;

    StarRankItemClickListener(StarRankListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(int i, View view, Object obj) {
        StarRankInfo starRankInfo = (StarRankInfo) obj;
        // Null items and taps that UiUtil treats as too fast are ignored, so nothing is logged or
        // sent for them.
        if (starRankInfo != null && !UiUtil.isFastClick()) {
            StatLogger.getInstance().log("\u9001\u82b1", new String[0]);
            // The stat event is logged first. The result goes to ItemClickResultListener with the
            // item, position and view.
            this.fragment.presenter.sendFlower(starRankInfo.ucid, 1, new ItemClickResultListener(this, starRankInfo, i, view));
        }
    }
}
