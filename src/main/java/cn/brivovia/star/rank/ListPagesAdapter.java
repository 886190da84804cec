/*
 * Pager adapter that asks StarRankListPagesFragment for each page and its title, with the page
 * count taken from the owner's tab list. As a FragmentStatePagerAdapter it can drop pages that are
 * out of range and request them again, so getItem may run more than once for a position.
 */
package cn.brivovia.star.rank;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.brivovia.genericframework.ui.BaseFragment;

final class ListPagesAdapter extends FragmentStatePagerAdapter {
    final StarRankListPagesFragment owner;

    ListPagesAdapter(StarRankListPagesFragment fragment, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.owner = fragment;
    }

    public final Fragment getItem(int position) {
        // Every page gets the owner's environment before the pager adds it. createFragment must
        // not return null here.
        BaseFragment fragment = this.owner.createFragment(position);
        // The page receives the owner's environment through the BaseFragment field.
        fragment.setEnvironment(((BaseFragment) this.owner).environment);
        return fragment;
    }

    @Override
    public final int getCount() {
        // If tabInfos changes without the pager being notified, this count falls out of step with
        // the pages ViewPager already holds.
        return this.owner.tabInfos.size();
    }

    public final CharSequence getPageTitle(int position) {
        return this.owner.getPageTitle(position);
    }
}
