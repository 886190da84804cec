package cn.brivovia.star.rank.adapter;

import android.os.Bundle;
import android.view.View;

import cn.brivovia.genericframework.basic.FrameworkFacade;
import cn.brivovia.star.rank.model.pojo.StarRankInfo;

/**
 * The actions of one rank row: a tap on its flower goes to the list's listener; a tap on a
 * followed star's button asks the follow module to unfollow it, which then tells the list.
 */
public final class StarItemAdapter implements RankAdapter {
    final StarRankItemView holder;

    StarItemAdapter(StarRankItemView holder) {
        this.holder = holder;
    }

    @Override
    public final void onItemClick(int position, View view, Object data) {
        if (this.holder.listener instanceof RankAdapter) {
            ((RankAdapter) this.holder.listener).onItemClick(position, view, data);
        }
    }

    public final void onUnfollowClick(int position, View view, StarRankInfo info) {
        Bundle bundle = new Bundle();
        bundle.putLong("targetUcid", info.ucid);
        FrameworkFacade.getInstance().getEnvironment().sendMessage("sns_relationship_follow_unfollow_user", bundle);
    }
}
