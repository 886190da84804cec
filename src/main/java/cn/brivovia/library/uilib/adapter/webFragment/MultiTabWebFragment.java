/*
 * Builds the view once per fragment instance: a vertical stack of title bar, 40dp tab bar and
 * weighted pager. On later calls it only detaches the cached root from its old parent before
 * returning it. baseUrl is set in onCreate, before onCreateView asks the subclass for its tabs.
 * The subclass supplies the title, the tab list and the reaction to tab selection. The pager
 * adapter and tab listener read webTabs and call back into this fragment, and the toolbar's more
 * button reaches share through titleConfig.
 */
package cn.brivovia.library.uilib.adapter.webFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.brivovia.env.host.HostConfig;
import cn.brivovia.framework.adapter.BaseFragmentWrapper;
import cn.brivovia.library.uilib.adapter.title.menu.OnShareClickListener;
import cn.brivovia.library.uilib.adapter.title.menu.TitleMenuConfig;
import cn.brivovia.library.uilib.adapter.toolbar.SubToolBar;
import cn.brivovia.library.uilib.generic.CustomViewPager;
import cn.brivovia.library.uilib.generic.TabLayout;

import java.util.List;

/**
 * A page of web tabs under a title bar: one web page per tab, on a pager the tabs switch. The
 * title bar's more button shares the page.
 */
public abstract class MultiTabWebFragment extends BaseFragmentWrapper implements OnShareClickListener {
    protected TabLayout tabBar;
    protected CustomViewPager viewPager;
    /**
     * The web host the tab URLs are built on.
     */
    protected String baseUrl;
    List<WebTabInfo> webTabs;
    TitleMenuConfig titleConfig;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.baseUrl = HostConfig.Provider.getInstance().getWebHost();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (this.rootView == null) {
            LinearLayout root = new LinearLayout(getContext());
            root.setOrientation(LinearLayout.VERTICAL);
            SubToolBar toolBar = new SubToolBar(getContext());
            toolBar.setTitle(String.valueOf(getTitle()));
            toolBar.showMoreButton(true);
            // titleConfig must be set before any more-button click, because WebTabToolbarListener
            // reads its shareListener without checking the config for null.
            this.titleConfig = createTitleAdapter();
            toolBar.actionListener = new WebTabToolbarListener(this);
            root.addView(toolBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            this.tabBar = new TabLayout(getContext());
            // 40dp in pixels, truncated; at density 2.5 this is 100 px.
            int tabHeight = (int) (40 * getResources().getDisplayMetrics().density);
            root.addView(this.tabBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, tabHeight));
            this.viewPager = new CustomViewPager(getContext());
            // A generated id gives the pager a unique id, which FragmentPagerAdapter uses when
            // tagging its child fragments.
            this.viewPager.setId(View.generateViewId());
            root.addView(this.viewPager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            this.rootView = root;
            // The tabs are created before the adapter is set, so getCount sees the list on the
            // first layout.
            this.webTabs = createWebTabs();
            this.viewPager.setAdapter(new WebTabPagerAdapter(this, getChildFragmentManager()));
            this.tabBar.setupWithViewPager(this.viewPager);
            this.tabBar.setOnTabSelectedListener(new WebTabSelectedListener(this));
        } else if (this.rootView.getParent() != null) {
            ((ViewGroup) this.rootView.getParent()).removeView(this.rootView);
        }
        return this.rootView;
    }

    protected abstract CharSequence getTitle();

    protected abstract List<WebTabInfo> createWebTabs();

    protected abstract void onTabSelected(int position);

    /**
     * The title menu's config; this page handles its share item unless a subclass says otherwise.
     */
    public TitleMenuConfig createTitleAdapter() {
        TitleMenuConfig config = new TitleMenuConfig();
        config.shareListener = this;
        return config;
    }
}
