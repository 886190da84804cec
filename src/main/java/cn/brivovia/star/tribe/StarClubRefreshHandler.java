package cn.brivovia.star.tribe;

import android.view.View;

import cn.brivovia.library.uilib.adapter.webFragment.TabPage;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Pull-refresh handling for StarClubFragment that defers to whichever tab is current.
 */
final class StarClubRefreshHandler implements in.srain.cube.views.ptr.o {
    final StarClubFragment fragment;

    StarClubRefreshHandler(StarClubFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Returns true only when baseInfoLayout sits at top 0 and the current tab's own a(...) returns
     * false. A missing tab, or one without that method, counts as true and so yields false.
     */
    @Override
    public final boolean a(PtrFrameLayout frame, View content, View header) {
        int currentTabIndex = this.fragment.tabPager.getCurrentItem();
        TabPage page = this.fragment.getTabPage(currentTabIndex);
        boolean isCurrentTabCanDo = page != null && page instanceof in.srain.cube.views.ptr.o
                ? ((in.srain.cube.views.ptr.o) page).a(frame, content, header) : true;
        return this.fragment.baseInfoLayout.getTop() == 0 && !isCurrentTabCanDo;
    }

    /**
     * Web tabs refresh inside the page and other tabs go through onRetry. The star detail reloads
     * in every case, even when no tab is found.
     */
    public final void a(PtrFrameLayout frame) {
        int currentTabIndex = this.fragment.tabPager.getCurrentItem();
        TabPage page = this.fragment.getTabPage(currentTabIndex);
        if (page != null) {
            if (page instanceof StarWebFragment) {
                ((StarWebFragment) page).tryLoadData();
            } else {
                page.onRetry();
            }
        }
        this.fragment.loadStarDetail();
    }

    public final void c_(int i) {
    }

    public final void w_() {
    }
}
