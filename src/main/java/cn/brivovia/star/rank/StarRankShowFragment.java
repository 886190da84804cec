/*
 * Shows the star rank tabs in a pager that cannot be swiped, one page per tab from the rank tab
 * list loaded in onCreate. createFragment picks a page class from each tab's extension value and
 * caches the page by position. It hands pages the shared FlowerDisplayPresenter or pull-to-refresh
 * layout. The lifecycle callbacks then walk that cache to lock, unlock or unregister pages. The
 * tab with id "1-3-2" gets a custom RankTabView, whose red dot and menu selection are driven by
 * framework notifications and by reselect taps. Helper classes in the package call back in through
 * the static entry points and postRefresh.
 */
package cn.brivovia.star.rank;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.framework.adapter.BaseViewPagerFragmentWrapper;
import cn.brivovia.gamemanager.BrivoviaBizActivity;
import cn.brivovia.genericframework.basic.INotify;
import cn.brivovia.genericframework.basic.Notification;
import cn.brivovia.genericframework.basic.RegisterNotifications;
import cn.brivovia.genericframework.ui.BaseFragment;
import cn.brivovia.library.stat.StatPageName;
import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;
import cn.brivovia.library.uilib.adapter.title.menu.OnShareClickListener;
import cn.brivovia.library.uilib.adapter.title.menu.TitleMenuConfig;
import cn.brivovia.library.uilib.adapter.toolbar.SubToolBar;
import cn.brivovia.library.uilib.generic.CustomViewPager;
import cn.brivovia.library.uilib.generic.TabLayout;
import cn.brivovia.library.uilib.generic.TabSelectedListenerWrapper;
import cn.brivovia.star.rank.expect.model.ExpectRankService;
import cn.brivovia.star.rank.model.pojo.StarRankTabInfo;
import cn.brivovia.star.rank.presenter.FlowerDisplayPresenter;
import cn.brivovia.star.rank.widget.RankTabView;
import cn.brivovia.star.utils.StarHelper;
import cn.brivovia.star.utils.StarStat;

import com.aligame.gamemanager.supreme.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RegisterNotifications(value = {"base_biz_account_status_change", "forum_star_count_changed", "sns_relationship_follow_user_state_change", "star_expect_rank_message_change", "star_expect_rank_message_show_newest"})
@StatPageName(value = "明星榜单页面")
public class StarRankShowFragment extends BaseViewPagerFragmentWrapper implements INotify, OnShareClickListener {
    // Loaded in onCreate and read by every later callback, so onCreate must run before
    // onCreateView. Position i of this list is both page i and tab i.
    List<StarRankTabInfo> tabInfos;
    // Keyed by pager position. createFragment returns the cached page for a position, so a pager
    // that asks again gets the same instance.
    Map<Integer, BaseFragment> fragmentCache = new HashMap<>();
    // Set only in onTabSelected. It starts at 0, matching the first tab before any selection
    // event.
    int currentIndex;
    // Holds the last count from a message-change notification. It is copied into
    // ExpectRankListFragment arguments only when that page is first built, so later counts do not
    // reach an existing page.
    private int newMessageCount;
    // Stays null unless onCreateView finds a "1-3-2" tab that has a Tab object. onNotify checks
    // for null before using it.
    RankTabView expectRankTab;
    // Bound to the main looper, so the flower runnables queued by postRefresh run on the UI
    // thread.
    private Handler handler = new Handler(Looper.getMainLooper());
    private NGStateView stateView;
    private PtrFrameLayout refreshLayout;
    FlowerDisplayPresenter presenter;
    protected CustomViewPager viewPager;

    // Entry points for the helper classes of this package.
    static void scheduleFlowerRefresh(StarRankShowFragment fragment, boolean delayed) {
        // Forwards true, so when flowers are full the tab-switch runnable is the one queued.
        fragment.postRefresh(true);
    }

    static void refreshCurrentRankList(StarRankShowFragment fragment, boolean flag) {
        // Starts the header animation only on a cached StarRankListFragment at currentIndex. Other
        // page types and uncached positions do nothing.
        if (fragment.presenter != null && fragment.presenter.isFlowerFull()) {
            BaseFragment current = fragment.fragmentCache.get(fragment.currentIndex);
            if (current instanceof StarRankListFragment && ((StarRankListFragment) current).headerView != null) {
                ((StarRankListFragment) current).headerView.startAnimation();
            }
        }
    }

    static void requestNotificationCount(StarRankShowFragment fragment, boolean refresh) {
        ExpectRankService.getInstance().requestNotificationCount();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.tabInfos = StarHelper.loadRankTabs(getContext(), "star_rank_total", true);
        // tabTitles mirrors tabInfos one-to-one by name, so title i labels page i.
        this.tabTitles = new String[this.tabInfos.size()];
        for (int i = 0; i < this.tabInfos.size(); i++) {
            this.tabTitles[i] = ((StarRankTabInfo) this.tabInfos.get(i)).getName();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are built only once. A retained rootView is detached from its previous parent and
        // reused, because Android throws when a view that already has a parent is added again.
        if (this.rootView == null) {
            View v = inflater.inflate(R.layout.ng_star_rank_show_fragment, container, false);
            this.subToolBar = (SubToolBar) v.findViewById(R.id.sub_toolbar);
            this.tabLayout = (TabLayout) v.findViewById(R.id.tabs);
            this.viewPager = (CustomViewPager) v.findViewById(R.id.pager);
            // Swiping is off, so pages change only through the tabs. The offscreen limit equals
            // the tab count, so every page stays alive once it has been created.
            this.viewPager.setScrollEnabled(false);
            this.viewPager.setOffscreenPageLimit(this.tabInfos.size());
            this.viewPager.smoothScrollEnabled = false;
            this.viewPager.setAdapter(new StarRankPagerAdapter(this, getChildFragmentManager()));
            this.rootView = v;
            // createFragment reads presenter and refreshLayout at the moment a page is built and
            // hands them to list and hot event pages.
            this.presenter = new FlowerDisplayPresenter(getContext());
            this.presenter.buttonStateListener = new StarRankButtonStateListener(this);
            this.presenter.registerNotifications();
            setupViewPager();
            if (this.tabLayout != null) {
                this.tabLayout.equalTabWidth = true;
                this.tabLayout.setTabMode(0);
                this.tabLayout.setupWithViewPager(this.viewPager);
                this.tabLayout.setOnTabSelectedListener(new TabSelectedListenerWrapper(this));
                // Only the first tab whose id is "1-3-2" gets the RankTabView. The break ends the
                // search even when that tab's Tab object is null.
                for (int i = 0; i < this.tabInfos.size(); i++) {
                    if ("1-3-2".equals(((StarRankTabInfo) this.tabInfos.get(i)).getId())) {
                        TabLayout.Tab tab = this.tabLayout.getTabAt(i);
                        if (tab != null) {
                            // The custom view takes the tab's text and starts with the hot icon.
                            // Items 1, 2 and 3 are the hottest, newest and burst entries, and
                            // selecting one reports to ExpectRankMenuListener.
                            CharSequence name = tab.text;
                            this.expectRankTab = new RankTabView(getContext());
                            this.expectRankTab.setText(name);
                            this.expectRankTab.addItem(1, getContext().getResources().getString(R.string.hotest), R.drawable.ng_star_expect_rank_hot_icon, null);
                            this.expectRankTab.addItem(2, getContext().getResources().getString(R.string.newest), R.drawable.ng_star_expect_rank_new_icon, null);
                            this.expectRankTab.addItem(3, getContext().getResources().getString(R.string.bursted), R.drawable.ng_star_expect_rank_burst_icon, null);
                            this.expectRankTab.setIconRes((int) R.drawable.ng_star_expect_rank_hot_icon);
                            this.expectRankTab.setOnItemSelectedListener(new ExpectRankMenuListener(this));
                            tab.setCustomView(this.expectRankTab);
                            // Marks the view selected only when its tab is the pager's current
                            // page at this point.
                            if (this.viewPager.getCurrentItem() == i) {
                                this.expectRankTab.setSelected(true);
                            }
                        }
                        break;
                    }
                }
                // The posted TabLayoutReadyRunnable runs later on the UI thread, after this method
                // has returned.
                this.tabLayout.post(new TabLayoutReadyRunnable(this));
            }
            this.stateView = (NGStateView) this.rootView.findViewById(R.id.stateview_str_rank);
            this.refreshLayout = (PtrFrameLayout) this.rootView.findViewById(R.id.ptr_layout);
            // Every page's pull-to-refresh decisions go through StarRankRefreshHandler on this
            // single shared layout.
            this.refreshLayout.setPtrHandler(new StarRankRefreshHandler(this));
            if (this.subToolBar != null) {
                this.subToolBar.showMoreButton(true);
                this.subToolBar.actionListener = new StarRankToolbarHandler(this);
                this.subToolBar.showMoreButton(true);
            }
            // Each first view build asks ExpectRankService for a fresh message count.
            ExpectRankService.getInstance().requestNotificationCount();
        } else {
            ViewGroup parent = (ViewGroup) this.rootView.getParent();
            if (parent != null) {
                parent.removeView(this.rootView);
            }
        }
        return this.rootView;
    }

    // Does nothing unless flowers are full. Both paths wait 300 ms on the main handler, and delayed
    // picks the tab-switch runnable over the plain refresh one.
    void postRefresh(final boolean delayed) {
        if (this.presenter != null && this.presenter.isFlowerFull()) {
            if (delayed) {
                this.handler.postDelayed(new FlowerTabSwitchRunnable(this), 300);
            } else {
                this.handler.postDelayed(new FlowerRefreshRunnable(this), 300);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.subToolBar.setTitle(getContext().getResources().getString(R.string.star_rank_title_top_rank));
        this.subToolBar.statTag = "sy_pj";
    }

    protected final BaseFragment createFragment(int position) {
        // Returns null for a position past the tab list, for a null tab entry, or for an extension
        // other than 0, 1 or 2. Otherwise it returns the cached page or a new one.
        if (position >= this.tabInfos.size()) {
            return null;
        }
        StarRankTabInfo info = (StarRankTabInfo) this.tabInfos.get(position);
        BaseFragment fragment = (BaseFragment) this.fragmentCache.get(Integer.valueOf(position));
        // The condition reduces to "info is not null and no page is cached". Example: a tab with
        // extension 2 at position 3 builds an ExpectRankListFragment once and stores it under 3.
        if (!(info == null || fragment != null || info == null)) {
            switch (info.getExtension()) {
                case 0:
                    // Pages are created from class-name strings and then cast, so the name and the
                    // cast type must match or the cast throws.
                    fragment = instantiateFragment("cn.brivovia.star.rank.StarRankListFragment");
                    StarRankListFragment starRankListFragment = (StarRankListFragment) fragment;
                    PtrFrameLayout ptrFrameLayout = this.refreshLayout;
                    starRankListFragment.bindRankTab(info, this.presenter, ptrFrameLayout);
                    this.fragmentCache.put(Integer.valueOf(position), fragment);
                    break;
                case 1:
                    fragment = instantiateFragment("cn.brivovia.star.rank.HotEventFragment");
                    Bundle bundle = new Bundle();
                    // The tab's link URL goes into the page arguments under url.
                    bundle.putString("url", info.getLinkUrl());
                    fragment.bundleArguments = bundle;
                    ((HotEventFragment) fragment).bindPresenter(info.getId(), this.presenter);
                    this.fragmentCache.put(Integer.valueOf(position), fragment);
                    break;
                case 2:
                    fragment = instantiateFragment("cn.brivovia.star.rank.ExpectRankListFragment");
                    bundle = new Bundle();
                    bundle.putInt("count", this.newMessageCount);
                    fragment.bundleArguments = bundle;
                    ExpectRankListFragment expectRankListFragment = (ExpectRankListFragment) fragment;
                    PtrFrameLayout ptrFrameLayout2 = this.refreshLayout;
                    // The expectation list page gets the shared refresh layout through a field,
                    // not through bindRankTab.
                    expectRankListFragment.ptrLayout = ptrFrameLayout2;
                    this.fragmentCache.put(Integer.valueOf(position), fragment);
                    break;
            }
        }
        return fragment;
    }

    protected final void onHeaderInflated(View header) {
    }

    public final Class getActivityClass() {
        return BrivoviaBizActivity.class;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-enables scrolling on list pages and unlocks hot event pages; onPause sets the same
        // flags the other way. Pages not yet in fragmentCache are untouched.
        for (BaseFragment fragment : this.fragmentCache.values()) {
            if (fragment instanceof StarRankListFragment) {
                ((StarRankListFragment) fragment).suppressScroll = false;
            }
            if (fragment instanceof HotEventFragment) {
                ((HotEventFragment) fragment).locked = false;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        for (BaseFragment fragment : this.fragmentCache.values()) {
            if (fragment instanceof StarRankListFragment) {
                ((StarRankListFragment) fragment).suppressScroll = true;
            }
            if (fragment instanceof HotEventFragment) {
                ((HotEventFragment) fragment).locked = true;
            }
        }
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        // currentIndex comes from the tab, while the check below reads the pager's current item.
        // The two match only once tabLayout is bound to the pager.
        this.currentIndex = tab.position;
        boolean newTab = "1-3-2".equals(((StarRankTabInfo) this.tabInfos.get(this.viewPager.getCurrentItem())).getId());
        if (newTab) {
            // Selecting the "1-3-2" tab resets its arrow and sends its own click stat before the
            // general stat below.
            this.expectRankTab.resetArrow();
            StarStat.statClickWithSubject("pg_expect", "mxbd_all", "");
        }
        if (this.refreshLayout != null) {
            // Ends any refresh still showing from the previous tab, because all pages share one
            // refresh layout.
            this.refreshLayout.refreshComplete();
        }
        StarRankTabInfo rankTabInfo = (StarRankTabInfo) this.tabInfos.get(this.currentIndex);
        if (rankTabInfo != null) {
            // Maps known tab ids to stat page names; for example, "2-3" gives "pg_month". Unlisted
            // ids, including "1-3-2", report an empty name.
            String str = "";
            if (rankTabInfo.getId().equals("1-4")) {
                str = "pg_instant";
            } else if (rankTabInfo.getId().equals("2-2")) {
                str = "pg_week";
            } else if (rankTabInfo.getId().equals("2-3")) {
                str = "pg_month";
            } else if (rankTabInfo.getId().equals("2-6")) {
                str = "pg_total";
            } else if (rankTabInfo.getId().equals("1-3-1")) {
                str = "pg_hot";
            }
            StarStat.statMxbdAll(str, null, null);
        }
        // Queues the tab-switch flower runnable, which happens only when flowers are full.
        postRefresh(true);
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
        // A tap on the selected "1-3-2" tab opens its menu. Other tabs are ignored.
        if ("1-3-2".equals(((StarRankTabInfo) this.tabInfos.get(tab.position)).getId())) {
            this.expectRankTab.showMenu();
        }
    }

    @Override
    public final TitleMenuConfig getMenuConfig() {
        // Reuses the base menu and routes its share action to onShare.
        TitleMenuConfig subBar = super.getMenuConfig();
        subBar.shareListener = this;
        return subBar;
    }

    public void onNotify(Notification notification) {
        if ("star_expect_rank_message_change".equals(notification.id)) {
            // A count of 0 or less is stored but leaves the red dot as it is. A positive count
            // shows the dot only while another tab is on screen.
            this.newMessageCount = notification.bundleData.getInt("count", 0);
            if (this.newMessageCount > 0) {
                boolean newTab = "1-3-2".equals(((StarRankTabInfo) this.tabInfos.get(this.viewPager.getCurrentItem())).getId());
                if (!newTab && this.expectRankTab != null) {
                    this.expectRankTab.showRedDot();
                }
            }
        } else if ("star_expect_rank_message_show_newest".equals(notification.id) && this.expectRankTab != null) {
            // Finds the first "1-3-2" tab. If none exists, position stays -1 and nothing changes.
            int position = -1;
            for (int i = 0; i < this.tabInfos.size(); i++) {
                if ("1-3-2".equals(((StarRankTabInfo) this.tabInfos.get(i)).getId())) {
                    position = i;
                    break;
                }
            }
            if (position != -1) {
                if (this.currentIndex != position) {
                    // Switches tabs only when needed. The cache lookup below reads currentIndex
                    // after this call, so it depends on the selection having already updated
                    // currentIndex.
                    this.tabLayout.getTabAt(position).select();
                }
                // Shows the newest state on the tab view. Then, if the current cached page is an
                // ExpectRankListFragment, it switches that page to type 2 and reloads it.
                this.expectRankTab.setIconRes((int) R.drawable.ng_star_expect_rank_new_icon_selected);
                this.expectRankTab.selectItem(1, 2);
                BaseFragment fragment = (BaseFragment) this.fragmentCache.get(Integer.valueOf(this.currentIndex));
                if (fragment instanceof ExpectRankListFragment) {
                    ((ExpectRankListFragment) fragment).switchRankType(2);
                    ((ExpectRankListFragment) fragment).onRetry();
                }
            }
        }
    }

    public final void onShare() {
        // Shares the rank title and content with a fixed image and the link from StarHelper.
        String subject = getString(R.string.star_rank_share_title);
        String content = getString(R.string.star_rank_share_content);
        getContext();
        String jumpUrl = StarHelper.getRankShareUrl();
        share(subject, content, jumpUrl, "http://img.example/2015/12/10/11595252.png", null, null);
    }

    @Override
    public void onDestroy() {
        // Unregisters the presenter, then each cached page by its type. One page can match more
        // than one check, and Refreshable pages are also refreshed here.
        super.onDestroy();
        if (this.presenter != null) {
            this.presenter.unregisterNotifications();
        }
        if (this.fragmentCache != null) {
            for (BaseFragment fragment : this.fragmentCache.values()) {
                if (fragment instanceof StarRankListFragment) {
                    ((StarRankListFragment) fragment).unregisterNotifications();
                }
                if (fragment instanceof HotEventFragment) {
                    ((HotEventFragment) fragment).unregisterNotifications();
                }
                if (fragment instanceof Refreshable) {
                    ((Refreshable) fragment).refresh();
                }
            }
        }
    }
}
