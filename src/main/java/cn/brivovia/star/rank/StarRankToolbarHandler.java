/*
 * Toolbar callbacks for StarRankShowFragment that act on the tab at currentIndex. A title tap
 * broadcasts a header-bar notification carrying that tab's id. More opens the title menu, reload
 * retries the cached page and requests the notification count, and share defers to the host.
 */
package cn.brivovia.star.rank;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.FrameworkFacade;
import cn.brivovia.genericframework.basic.Notification;
import cn.brivovia.genericframework.ui.BaseFragment;
import cn.brivovia.library.uilib.adapter.toolbar.SubToolBar;
import cn.brivovia.library.uilib.adapter.toolbar.ToolbarListenerAdapter;
import cn.brivovia.library.util.TitleMenuHelper;
import cn.brivovia.star.club.adapter.ExpectCallback;
import cn.brivovia.star.rank.model.pojo.StarRankTabInfo;

import com.aligame.gamemanager.supreme.R;

final class StarRankToolbarHandler extends ToolbarListenerAdapter {
    final StarRankShowFragment fragment;

    StarRankToolbarHandler(StarRankShowFragment paramStarRankShowFragment) {
        this.fragment = paramStarRankShowFragment;
    }

    public final void onTitleBarClick() {
        // No bounds or null check is made on tabInfos here, so currentIndex must be a valid index
        // when the title bar is tapped.
        if (this.fragment.tabInfos.get(this.fragment.currentIndex) != null) {
            String id = ((StarRankTabInfo) this.fragment.tabInfos.get(this.fragment.currentIndex)).getId();
            Bundle bundle = new Bundle();
            // Listeners of the header-bar notification receive result true and the tab id under
            // rank_type.
            bundle.putBoolean("result", true);
            bundle.putString("rank_type", id);
            FrameworkFacade.getInstance().getEnvironment().sendNotification(Notification.obtain("sns_star_rank_handle_click_headerbar", bundle));
        }
    }

    public final void onMoreClick() {
        // The menu holds the host's share.
        SubToolBar toolBar = (SubToolBar) this.fragment.getView().findViewById(R.id.sub_toolbar);
        TitleMenuHelper.getInstance().showMenu(this.fragment.getContext(), toolBar, this.fragment.getMenuConfig(), toolBar.statTag);
    }

    public final void onHeaderReload() {
        // The current page loads again, and so does the expect rank's unread count.
        BaseFragment page = this.fragment.fragmentCache.get(this.fragment.currentIndex);
        // A page that is not cached or is not an ExpectCallback is skipped, but the count request
        // below still runs.
        if (page instanceof ExpectCallback) {
            ((ExpectCallback) page).onRetry();
        }
        StarRankShowFragment.requestNotificationCount(this.fragment, true);
    }

    public final void onHeaderShare() {
        // Sharing uses the host's rank share, the same as the menu's share.
        this.fragment.onShare();
    }
}
