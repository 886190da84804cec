package cn.brivovia.library.uilib.generic;

import android.support.v4.view.ViewPager;

/**
 * Selects the tab of the page the pager moved to.
 */
final class TabPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    private final TabLayout tabLayout;

    TabPageChangeListener(TabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    @Override
    public void onPageSelected(int position) {
        this.tabLayout.onPageSelected(position);
    }
}
