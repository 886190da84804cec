package cn.brivovia.framework.adapter;

import android.support.v4.view.ViewPager;

import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.uilib.adapter.toolbar.SubToolBar;
import cn.brivovia.library.uilib.generic.TabLayout;

/**
 * A page of tabs over a ViewPager, with a sub tool bar; the tab titles come from tabTitles.
 */
public class BaseViewPagerFragmentWrapper extends BaseFragmentWrapper implements TabLayout.OnTabSelectedListener {
    protected ViewPager pager;
    public SubToolBar subToolBar;
    protected TabLayout tabLayout;
    protected String[] tabTitles;
    public StatInfo statInfo;
    public String statTag;

    public int getTabCount() {
        return this.tabTitles != null ? this.tabTitles.length : 0;
    }

    public CharSequence getPageTitle(int position) {
        return this.tabTitles != null && position < this.tabTitles.length ? this.tabTitles[position] : null;
    }

    /** The tab layout switches the pager itself; pages add what a tab change means to them. */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    /** Shows the tab titles on the tab layout once the pager has its adapter. */
    protected void setupViewPager() {
        if (this.tabLayout != null && this.pager != null) {
            this.tabLayout.setupWithViewPager(this.pager);
        }
    }
}
