/*
 * Pager adapter that asks StarRankShowFragment for each tab's page fragment, the page count and
 * the titles.
 */
package cn.brivovia.star.rank;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.brivovia.genericframework.ui.BaseFragment;

final class StarRankPagerAdapter extends FragmentStatePagerAdapter {
    final StarRankShowFragment fragment;

    StarRankPagerAdapter(StarRankShowFragment fragment, FragmentManager fm) {
        super(fm);
        this.fragment = fragment;
    }

    public final Fragment getItem(int i) {
        // Each page created here gets the host fragment's environment before the pager adds it.
        BaseFragment item = this.fragment.createFragment(i);
        item.setEnvironment(((BaseFragment) this.fragment).environment);
        return item;
    }

    @Override
    public final int getCount() {
        // The count is asked of the host on every call, so it follows the host's current tab
        // count.
        return fragment.getTabCount();
    }

    public final CharSequence getPageTitle(int i) {
        return fragment.getPageTitle(i);
    }
}
