/*
 * Toolbar listener for StarRankListPagesFragment. A title tap broadcasts a framework notification
 * that carries the current tab's id. Back pops the fragment, and more opens the title menu with
 * the owner's toolbar, menu config and stat tag.
 */
package cn.brivovia.star.rank;

import android.os.Bundle;

import cn.brivovia.library.uilib.adapter.toolbar.ToolbarListenerAdapter;
import cn.brivovia.library.util.TitleMenuHelper;
import cn.brivovia.star.rank.model.pojo.StarRankTabInfo;

final class RankHeaderBarListener extends ToolbarListenerAdapter {
    final StarRankListPagesFragment owner;

    RankHeaderBarListener(StarRankListPagesFragment fragment) {
        this.owner = fragment;
    }

    public final void onTitleBarClick() {
        // currentIndex must be a valid index into tabInfos. A null entry sends nothing.
        if (this.owner.tabInfos.get(this.owner.currentIndex) != null) {
            String rankTabId = ((StarRankTabInfo) this.owner.tabInfos.get(this.owner.currentIndex)).getId();
            Bundle mBundle = new Bundle();
            // Listeners receive the tab id under rank_type, together with result set to true.
            mBundle.putBoolean("result", true);
            mBundle.putString("rank_type", rankTabId);
            cn.brivovia.genericframework.basic.FrameworkFacade.getInstance().getEnvironment()
                    .sendNotification(cn.brivovia.genericframework.basic.Notification.obtain("sns_star_rank_handle_click_headerbar", mBundle));
        }
    }

    public final void onBackClick() {
        this.owner.popCurrentFragment();
    }

    public final void onMoreClick() {
        TitleMenuHelper.getInstance().showMenu(this.owner.getContext(), this.owner.subToolBar, this.owner.createTitleBarConfig(), this.owner.statTag);
    }
}
