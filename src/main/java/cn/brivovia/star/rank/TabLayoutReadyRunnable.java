package cn.brivovia.star.rank;

import cn.brivovia.library.uilib.generic.TabLayout;

import com.aligame.gamemanager.supreme.R;

/**
 * Once the tabs are laid out, the tab the pager starts on gets the handling of a selected tab,
 * which the tab listener set after the pager does not give it.
 */
final class TabLayoutReadyRunnable implements Runnable {
    final StarRankShowFragment fragment;

    TabLayoutReadyRunnable(StarRankShowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (this.fragment.getView() != null) {
            TabLayout tabLayout = (TabLayout) this.fragment.getView().findViewById(R.id.tabs);
            this.fragment.onTabSelected(tabLayout.getTabAt(this.fragment.viewPager.getCurrentItem()));
        }
    }
}
