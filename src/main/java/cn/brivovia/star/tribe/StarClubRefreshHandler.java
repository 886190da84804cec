package cn.brivovia.star.tribe;

import android.view.View;

import cn.brivovia.library.uilib.adapter.webFragment.TabChildFragment;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * Pull-refresh handling for StarClubFragment that defers to whichever tab is current.
 */
final class StarClubRefreshHandler implements PtrHandler {
    final StarClubFragment fragment;

    StarClubRefreshHandler(StarClubFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Returns true only when baseInfoLayout sits at top 0 and the current tab's own check returns
     * false. A missing tab, or one without that method, counts as true and so yields false.
     */
    @Override
    public final boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        int currentTabIndex = this.fragment.viewPager.getCurrentItem();
        TabChildFragment page = this.fragment.getTabFragment(currentTabIndex);
        boolean isCurrentTabCanDo = page != null && page instanceof PtrHandler
                ? ((PtrHandler) page).checkCanDoRefresh(frame, content, header) : true;
        return this.fragment.baseInfoLayout.getTop() == 0 && !isCurrentTabCanDo;
    }

    /**
     * Web tabs refresh inside the page and other tabs go through onRetry. The star detail reloads
     * in every case, even when no tab is found.
     */
    public final void onRefreshBegin(PtrFrameLayout frame) {
        int currentTabIndex = this.fragment.viewPager.getCurrentItem();
        TabChildFragment page = this.fragment.getTabFragment(currentTabIndex);
        if (page != null) {
            if (page instanceof StarWebFragment) {
                ((StarWebFragment) page).tryLoadData();
            } else {
                page.onRetry();
            }
        }
        this.fragment.loadStarDetail();
    }

    public final void onPtrScroll(int scrollY) {
    }

    public final void onPtrRefreshComplete() {
    }
}
