package cn.brivovia.star.rank;

import android.os.Bundle;

import cn.brivovia.framework.adapter.BaseViewPagerFragmentWrapper;
import cn.brivovia.genericframework.basic.FrameworkFacade;
import cn.brivovia.genericframework.basic.Notification;
import cn.brivovia.library.uilib.adapter.toolbar.SimpleToolbarListener;
import cn.brivovia.library.util.ShareUtil;
import cn.brivovia.star.rank.model.pojo.StarRankTabInfo;

final class StarRankToolbarHandler extends SimpleToolbarListener {
    final StarRankShowFragment fragment;

    StarRankToolbarHandler(StarRankShowFragment paramStarRankShowFragment) {
        this.fragment = paramStarRankShowFragment;
    }

    public final void onHeaderBarClick() {
        // Expects tabInfos to be set and currentIndex to be within it. Only a null entry is
        // skipped.
        if (this.fragment.tabInfos.get(this.fragment.currentIndex) != null) {
            String id = ((StarRankTabInfo) this.fragment.tabInfos.get(this.fragment.currentIndex)).getId();
            Bundle bundle = new Bundle();
            // The notification carries result=true and the current tab's id as rank_type.
            bundle.putBoolean("result", true);
            bundle.putString("rank_type", id);
            FrameworkFacade.getInstance().getEnvironment().sendNotification(Notification.obtain("sns_star_rank_handle_click_headerbar", bundle));
        }
    }

    public final void onHeaderReload() {
        this.fragment.reload();
    }

    public final void onHeaderShare() {
        // Sharing uses the host's share info and URL, plus statInfo from its wrapper superclass.
        ShareUtil.getInstance().share(this.fragment.getContext(), this.fragment.shareInfo, this.fragment.getShareUrl(), ((BaseViewPagerFragmentWrapper) this.fragment).statInfo);
    }
}
