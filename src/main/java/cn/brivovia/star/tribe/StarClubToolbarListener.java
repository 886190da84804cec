package cn.brivovia.star.tribe;

import cn.brivovia.library.uilib.adapter.toolbar.ToolbarListenerAdapter;
import cn.brivovia.library.uilib.adapter.webFragment.TabPage;
import cn.brivovia.library.util.CommonUtil;
import cn.brivovia.library.util.PopupMenuHelper;

final class StarClubToolbarListener extends ToolbarListenerAdapter {
    final StarClubFragment fragment;

    StarClubToolbarListener(StarClubFragment fragment) {
        this.fragment = fragment;
    }

    public final void onBackClick() {
        // The keyboard is hidden through the pager's window token before the fragment is popped.
        CommonUtil.hideSoftInput(this.fragment.getContext(), this.fragment.tabPager.getWindowToken());
        this.fragment.popCurrentFragment();
    }

    public final void onTitleBarClick() {
        // Acts only when canScrollUp is true. The tab is taken from tabPages at the pager's
        // current index.
        if (this.fragment.canScrollUp()) {
            int currentTabIndex = this.fragment.tabPager.getCurrentItem();
            StarClubFragment.access$200(this.fragment, (TabPage) this.fragment.tabPages.get(currentTabIndex), false);
        }
    }

    public final void onMoreClick() {
        // The menu is shown only after tabTitles has been set.
        if (this.fragment.tabTitles != null) {
            PopupMenuHelper.getInstance().showMoreMenu(this.fragment.toolbarView.getContext(), this.fragment.toolbarView, this.fragment.getPageName(), this.fragment.getPageArgs(), this.fragment.tabTitles);
        }
    }
}
