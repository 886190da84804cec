package cn.brivovia.hybird;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.framework.adapter.BaseFragmentWrapper;
import cn.brivovia.library.stat.StatPageName;
import cn.brivovia.library.uilib.adapter.title.menu.TitleMenuConfig;
import cn.brivovia.library.uilib.adapter.toolbar.SubToolBar;
import cn.brivovia.library.uilib.adapter.webFragment.TabChildFragment;
import cn.brivovia.library.uilib.generic.CustomViewPager;
import cn.brivovia.library.uilib.generic.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A page with a title bar above tabs, each tab a child page in a view pager. The subclass builds
 * the views once into rootView.
 */
public class BaseTabFragment extends BaseFragmentWrapper {
    public CustomViewPager viewPager;
    public TabLayout tabLayout;
    public SubToolBar toolBar;
    public TitleMenuConfig titleAdapter;
    private final List<TabChildFragment> tabFragments = new ArrayList<>();

    public void onClick(View v) {
    }

    public void setTabFragments(List<TabChildFragment> tabs) {
        this.tabFragments.clear();
        this.tabFragments.addAll(tabs);
    }

    /** The tab at the position, or null when there is none. */
    public TabChildFragment getTabFragment(int position) {
        return position >= 0 && position < this.tabFragments.size() ? this.tabFragments.get(position) : null;
    }

    public int getTabCount() {
        return this.tabFragments.size();
    }

    public void switchTab(TabChildFragment tab, boolean smoothScroll) {
        int position = this.tabFragments.indexOf(tab);
        if (position >= 0) {
            this.viewPager.setCurrentItem(position, smoothScroll);
        }
    }

    public void setTitle(String title) {
        this.toolBar.setTitle(title);
    }

    /** True when some list or page in the current tab is scrolled away from its top. */
    public boolean canScrollUp() {
        TabChildFragment tab = getTabFragment(this.viewPager.getCurrentItem());
        return tab != null && canScrollUp(((Fragment) tab).getView());
    }

    private static boolean canScrollUp(View view) {
        if (view == null) {
            return false;
        }
        if (view.canScrollVertically(-1)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScrollUp(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The page's name in the statistics, from its @StatPageName. */
    public String getPageName() {
        StatPageName pageName = getClass().getAnnotation(StatPageName.class);
        if (pageName == null) {
            return null;
        }
        return pageName.name().length() > 0 ? pageName.name() : pageName.value();
    }
}
