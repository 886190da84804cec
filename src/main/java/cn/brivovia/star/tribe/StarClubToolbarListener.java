package cn.brivovia.star.tribe;

import cn.brivovia.library.uilib.adapter.toolbar.ToolbarListenerAdapter;
import cn.brivovia.library.util.UiUtil;
import cn.brivovia.library.util.TitleMenuHelper;

final class StarClubToolbarListener extends ToolbarListenerAdapter {
    final StarClubFragment fragment;

    StarClubToolbarListener(StarClubFragment fragment) {
        this.fragment = fragment;
    }

    public final void onBackClick() {
        // The keyboard is hidden through the pager's window token before the fragment is popped.
        UiUtil.hideSoftInput(this.fragment.getContext(), this.fragment.viewPager.getWindowToken());
        this.fragment.popCurrentFragment();
    }

    public final void onTitleBarClick() {
        // Acts only when canScrollUp is true. The tab is taken from the tab list at the pager's
        // current index.
        if (this.fragment.canScrollUp()) {
            int currentTabIndex = this.fragment.viewPager.getCurrentItem();
            this.fragment.selectTabFragment(this.fragment.getTabFragment(currentTabIndex), false);
        }
    }

    public final void onMoreClick() {
        // The menu is shown only after titleItems has been set.
        if (this.fragment.titleItems != null) {
            TitleMenuHelper.getInstance().showMenu(this.fragment.toolBar.getContext(), this.fragment.toolBar, this.fragment.titleAdapter, this.fragment.getPageName());
        }
    }
}
