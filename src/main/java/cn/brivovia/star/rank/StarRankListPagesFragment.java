/*
 * Runs the star rank page: a collapsing header with a top banner slider, a top article list, a
 * navigation bar and a rank header, above a pager with one page per rank tab. onCreate reads the
 * tab list and an optional "tab" argument. onCreateView builds the views once and reuses them on
 * later calls. createFragment makes each page on first request, picks its type from the tab's
 * extension, and caches it in fragments. Header data comes from one combined request; its response
 * lands in onRequestFinished, which fills the banner and the articles. Flower refresh tasks are
 * posted on a main-thread handler, and notifications update the expect rank tab.
 */
package cn.brivovia.star.rank;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import cn.brivovia.framework.adapter.BaseViewPagerFragmentWrapper;
import cn.brivovia.gamemanager.BrivoviaBizActivity;
import cn.brivovia.gamemanager.startup.init.env.AppEnvironment;
import cn.brivovia.genericframework.basic.Notification;
import cn.brivovia.genericframework.basic.INotify;
import cn.brivovia.genericframework.basic.RegisterNotifications;
import cn.brivovia.genericframework.ui.BaseFragment;
import cn.brivovia.library.imageloader.ImageLoaderManager;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.stat.StatPageName;
import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;
import cn.brivovia.library.uilib.adapter.recyclerview.PauseOnScrollListener;
import cn.brivovia.library.uilib.adapter.title.menu.OnShareClickListener;
import cn.brivovia.library.uilib.adapter.title.menu.TitleMenuConfig;
import cn.brivovia.library.uilib.adapter.toolbar.SubToolBar;
import cn.brivovia.library.uilib.generic.CustomViewPager;
import cn.brivovia.library.uilib.generic.TabLayout;
import cn.brivovia.library.uilib.generic.TabSelectedListenerWrapper;
import cn.brivovia.library.uilib.generic.decoration.SpaceItemDecoration;
import cn.brivovia.library.util.StatusBarUtil;
import cn.brivovia.library.util.UiUtil;
import cn.brivovia.modules.star.StarModule;
import cn.brivovia.star.club.adapter.TopArticleAdapter;
import cn.brivovia.star.club.adapter.TopArticleController;
import cn.brivovia.star.club.adapter.TopBannerPagerAdapter;
import cn.brivovia.star.club.adapter.TopBannerController;
import cn.brivovia.star.club.adapter.TopBannerClickListener;
import cn.brivovia.star.club.model.StarClubBaseModel;
import cn.brivovia.star.club.model.pojo.StarClubCombineInfoEx;
import cn.brivovia.star.club.view.HeaderNavigationBar;
import cn.brivovia.star.club.view.NavigationBar;
import cn.brivovia.star.club.view.StarTabBar;
import cn.brivovia.star.rank.expect.model.ExpectRankService;
import cn.brivovia.star.rank.model.pojo.StarRankTabInfo;
import cn.brivovia.star.rank.presenter.FlowerDisplayPresenter;
import cn.brivovia.star.rank.widget.RankTabView;
import cn.brivovia.star.rank.widget.SliderBannerView;
import cn.brivovia.star.tribe.model.pojo.TopArticleInfo;
import cn.brivovia.star.tribe.model.pojo.TopBannerInfo;
import cn.brivovia.star.utils.StarHelper;
import cn.brivovia.star.utils.StarStat;
import cn.brivovia.star.widget.PanelHeaderView;

import com.aligame.gamemanager.supreme.R;
import com.nineoldandroids.view.ViewHelper;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * 明星联盟榜单tab
 */
@RegisterNotifications({"base_biz_account_status_change", "sns_relationship_follow_user_state_change", "forum_star_count_changed", "star_expect_rank_message_change", "star_expect_rank_message_show_newest"})
@StatPageName("\u660e\u661f\u8054\u76df\u9996\u9875")
public class StarRankListPagesFragment extends BaseViewPagerFragmentWrapper implements INotify, RequestManager.RequestListener,
        OnShareClickListener, StarModule.Callback {

    // Position of the selected tab, written by onTabSelected. It starts at 0 and is used as the
    // key into fragments.
    int currentIndex;
    // Created in onCreateView and shared with every StarRankListFragment and HotEventFragment
    // page. It stays null until the view is first built, so callers check it for null.
    FlowerDisplayPresenter presenter;
    // Loaded in onCreate. Its order fixes the pager positions, the tab titles and the keys of
    // fragments.
    List<StarRankTabInfo> tabInfos;
    protected CustomViewPager viewPager;
    HeaderNavigationBar tabBar;
    // Custom view of the first tab whose id is "1-3-2". It stays null when there is no such tab,
    // when tabLayout is null, or when that tab could not be fetched.
    RankTabView expectRankTab;
    // Pages keyed by pager position. createFragment fills it once per position, and the lifecycle
    // methods walk its values.
    Map<Integer, BaseFragment> fragments = new HashMap<Integer, BaseFragment>();
    private View wholeTopBanner;
    private PanelHeaderView rankHeader;
    private TopBannerController topBannerController;
    private TopArticleController topArticleController;
    // Tab index picked from the "tab" argument: 0 when there is no match or no bundle.
    // onViewCreated applies it, then sets it to -1 so it is used only once.
    private int pendingTabIndex;//依赖入口传递的数据

    private PtrFrameLayout refreshLayout;
    // Bound to the main looper, so the refresh tasks posted by scheduleRefresh run on the UI
    // thread.
    private Handler handler = new Handler(Looper.getMainLooper());
    private NGStateView stateView;
    private NavigationBar navigationBar;
    // Latest unread count from the "star_expect_rank_message_change" notification. It is read only
    // when the expect page is created, as that page's "count" argument.
    private int expectCount;
    // Built lazily the first time the expect tab is selected while the guide preference is false.
    // Because it is never reset here, the guide tip shows at most once per fragment instance.
    private PopupWindow guidePopup;
    int scrollOffset = 0;

    //以下静态方法供同包的监听器类调用
    static void applyTitleAlpha(StarRankListPagesFragment fragment, float alpha) {
        fragment.setTitleAlpha(alpha);
    }

    static void scheduleFlowerRefresh(StarRankListPagesFragment fragment, boolean delayed) {
        // Goes through scheduleRefresh(true), so the task it posts is SelectedTabRefreshTask.
        fragment.scheduleRefresh(true);
    }

    static void applyHeaderVisibility(StarRankListPagesFragment fragment, float alpha) {
        fragment.updateHeaderVisibility(alpha);
    }

    static void refreshCurrentRankList(StarRankListPagesFragment fragment, boolean flag) {
        // The header animation of the current page starts only when the presenter reports the
        // flowers full. The page must also be a StarRankListFragment with a header; any other page
        // is left alone.
        if (fragment.presenter != null && fragment.presenter.isFlowerFull()) {
            BaseFragment current = fragment.fragments.get(fragment.currentIndex);
            if (current instanceof StarRankListFragment && ((StarRankListFragment) current).headerView != null) {
                ((StarRankListFragment) current).headerView.startAnimation();
            }
        }
    }

    // Requests the header data, past the cache when refresh is set.
    static void reloadTopData(StarRankListPagesFragment fragment, boolean refresh) {
        fragment.requestTopData(refresh);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The tab list read under this key decides the number of pages. tabTitles below is built
        // from it entry by entry.
        tabInfos = StarHelper.loadRankTabs(getContext(), "sectionInfo_for_starRank", false);
        currentIndex = 0;
        pendingTabIndex = 0;

        StarRankTabInfo pendingTab = null;
        Bundle bundle = getBundleArguments();
        if (bundle != null) {
            // The "tab" argument is matched against tab ids, and the first match wins. For
            // example, "2-3" stored at index 3 gives a pendingTabIndex of 3.
            String tab = bundle.getString("tab");
            if (tab != null) {
                for (StarRankTabInfo tabInfo : tabInfos) {
                    if (tab.equals(tabInfo.getId())) {
                        pendingTab = tabInfo;
                        break;
                    }
                }
            }

            // pendingTab came from tabInfos itself, so indexOf finds it and never returns -1 here.
            pendingTabIndex = pendingTab == null ? 0 : tabInfos.indexOf(pendingTab);
        }

        // tabTitles is the inherited field the tab strip reads. It gets one entry per tab, in the
        // same order as tabInfos.
        tabTitles = new String[tabInfos.size()];
        for (int i = 0; i < tabInfos.size(); i++) {
            tabTitles[i] = tabInfos.get(i).getName();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The whole view tree is built only on the first call. Later calls detach the cached
        // rootView from its old parent, because Android refuses to add a view that still has a
        // parent.
        if (rootView == null) {

            //打点
            StarStat.sendStatAndReport("btn_ranktype", "mxbd_all", null, null);

            rootView = inflater.inflate(R.layout.ng_star_club_fragment, container, false);

            subToolBar = (SubToolBar) rootView.findViewById(R.id.toolbar);
            tabBar = (HeaderNavigationBar) rootView.findViewById(R.id.header_tab_bar);
            tabLayout = (TabLayout) rootView.findViewById(R.id.tab_layout);

            wholeTopBanner = rootView.findViewById(R.id.whole_top_banner);
            SliderBannerView topBannerView = (SliderBannerView) rootView.findViewById(R.id.image_text_top_banner);
            TopBannerController.ViewHolder topBannerParams = new TopBannerController.ViewHolder();
            topBannerParams.bannerView = topBannerView;
            topBannerController = new TopBannerController(getContext(), topBannerParams);

            this.navigationBar = (NavigationBar) rootView.findViewById(R.id.navigation_bar);
            navigationBar.fragment = this;
            // Three navigation entries are added with ids 1, 2 and 3. Each one gets a view in the
            // loop below.
            navigationBar.tabItems.add(navigationBar.new NavigationTab(1, navigationBar.getResources().getString(R.string.star_club_navigation_tab_rank),
                    navigationBar.getResources().getString(R.string.star_club_navigation_tab_rank_desc),
                    R.drawable.ng_star_club_icon_rank));
            navigationBar.tabItems.add(navigationBar.new NavigationTab(2, navigationBar.getResources().getString(R.string.star_club_navigation_tab_club),
                    navigationBar.getResources().getString(R.string.star_club_navigation_tab_club_desc),
                    R.drawable.ng_star_club_icon_club));
            navigationBar.tabItems.add(navigationBar.new NavigationTab(3, navigationBar.getResources().getString(R.string.star_club_navigation_tab_my),
                    navigationBar.getResources().getString(R.string.star_club_navigation_tab_my_desc),
                    R.drawable.ng_star_club_icon_my));
            for (NavigationBar.NavigationTab navItem : navigationBar.tabItems) {
                NavigationBar.NavigationTabView navItemView = navigationBar.new NavigationTabView(navigationBar.getContext(), navItem);
                navItemView.setOnClickListener(navigationBar);
                // A width of 0 with weight 1 splits the bar evenly among the entries.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
                params.weight = 1.0F;
                navItemView.setLayoutParams(params);
                navigationBar.addView(navItemView);
                // Only the entry with id 3 gets a StarTabBar bound to its view.
                if (navItem.tabId == 3) {
                    navigationBar.headerBar = new StarTabBar(navigationBar.fragment, navItemView);
                }
            }

            TopArticleController.ViewHolder topArticleParams = new TopArticleController.ViewHolder();
            View lvTopArticleLayout = rootView.findViewById(R.id.lv_article_top_ccontainer);
            topArticleParams.rootView = lvTopArticleLayout;
            PanelHeaderView headerTopArticle = (PanelHeaderView) lvTopArticleLayout.findViewById(R.id.panel_article_header);
            headerTopArticle.setTitle(lvTopArticleLayout.getContext().getString(R.string.star_rank_title_top_article0));
            headerTopArticle.descText.setText(lvTopArticleLayout.getContext().getString(R.string.star_rank_title_top_article));
            RecyclerView topArticleView = (RecyclerView) lvTopArticleLayout.findViewById(R.id.star_rank_image_text_banner);
            topArticleParams.headerView = headerTopArticle;
            topArticleParams.recyclerView = topArticleView;
            topArticleController = new TopArticleController(getContext(), topArticleParams);


            rankHeader = (PanelHeaderView) rootView.findViewById(R.id.panel_rank_header);
            rankHeader.setTitle(getString(R.string.star_rank_title_top_rank));
            rankHeader.arrowView.setVisibility(View.GONE);

            viewPager = (CustomViewPager) rootView.findViewById(R.id.innerViewPager);
            // pager is the base class field. Both names refer to the same CustomViewPager.
            pager = viewPager;
            viewPager.setScrollEnabled(false);// 禁掉左右手势滑动
            // With smooth scrolling off, selecting a tab jumps straight to the page.
            viewPager.smoothScrollEnabled = false;
            // An offscreen limit equal to the tab count keeps every created page alive, so the
            // pages cached in fragments stay attached.
            viewPager.setOffscreenPageLimit(tabInfos.size());

            viewPager.setAdapter(new ListPagesAdapter(this, getChildFragmentManager()));

            //最小高度加上状态栏高度
            if (Build.VERSION.SDK_INT >= 19) {
                // From API 19 the collapsed minimum height grows by the status bar height. For
                // example, a 150 px minimum with a 60 px status bar becomes 210 px.
                CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) rootView.findViewById(R.id.collapsing_toolbar);
                int statusBarHeight = StatusBarUtil.getStatusBarHeight(getContext().getResources());
                collapsingToolbarLayout.setMinimumHeight(collapsingToolbarLayout.getMinimumHeight() + statusBarHeight);
            }

            //鲜花点赞
            presenter = new FlowerDisplayPresenter(getContext());
            // The presenter registers for notifications here; onDestroy unregisters it.
            presenter.buttonStateListener = new FlowerButtonStateListener(this);
            presenter.registerNotifications();

            setupViewPager();

            if (tabLayout != null) {
                tabLayout.setTabMode(0);
                tabLayout.equalTabWidth = true;
                tabLayout.setupWithViewPager(viewPager);

                tabLayout.setOnTabSelectedListener(new TabSelectedListenerWrapper(this));

                // Only the first tab with id "1-3-2" is replaced by a RankTabView. That view
                // copies the tab's text and offers items 1, 2 and 3, with the hot icon shown
                // first.
                for (int i = 0; i < tabInfos.size(); i++) {
                    if ("1-3-2".equals(tabInfos.get(i).getId())) {
                        TabLayout.Tab tabAt = tabLayout.getTabAt(i);
                        // If the tab cannot be fetched, the loop stops and expectRankTab stays
                        // null.
                        if (tabAt == null) break;
                        CharSequence text = tabAt.text;

                        expectRankTab = new RankTabView(getContext());
                        expectRankTab.setText(text);
                        expectRankTab.addItem(1, getContext().getResources().getString(R.string.hotest), R.drawable.ng_star_expect_rank_hot_icon, null);
                        expectRankTab.addItem(2, getContext().getResources().getString(R.string.newest), R.drawable.ng_star_expect_rank_new_icon, null);
                        expectRankTab.addItem(3, getContext().getResources().getString(R.string.bursted), R.drawable.ng_star_expect_rank_burst_icon, null);
                        expectRankTab.setIconRes(R.drawable.ng_star_expect_rank_hot_icon);
                        expectRankTab.setOnItemSelectedListener(new ExpectRankItemSelectedListener(this));
                        tabAt.setCustomView(expectRankTab);

                        // The custom view starts selected when the pager already shows this page.
                        if (viewPager.getCurrentItem() == i) {
                            expectRankTab.setSelected(true);
                        }

                        break;
                    }
                }
            }

            stateView = (NGStateView) rootView.findViewById(R.id.stateview_str_rank);
            refreshLayout = (PtrFrameLayout) rootView.findViewById(R.id.load_more_grid_frame);
            refreshLayout.setPtrHandler(new ListPagesRefreshHandler(this));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // From KitKat on, the pull distance that triggers a refresh equals the distance
                // held while loading: a dimension resource plus the status bar height.
                int rootPadding = getContext().getResources().getDimensionPixelSize(R.dimen.star_rank_pull_to_refresh_content_point) +
                        StatusBarUtil.getStatusBarHeight(getContext().getResources());
                refreshLayout.setOffsetToKeepHeaderWhileLoading(rootPadding);
                refreshLayout.setOffsetToRefresh(rootPadding);
            }

            if (subToolBar != null) {
                subToolBar.showMoreButton(true);
                subToolBar.actionListener = new RankHeaderBarListener(this);
                subToolBar.showMoreButton(true);
                // The title and the header tab bar start fully transparent. AppBarOffsetListener
                // then drives their alpha as the app bar scrolls.
                setTitleAlpha(0);
                updateHeaderVisibility(0);

                AppBarLayout appBarLayout = (AppBarLayout) rootView.findViewById(R.id.appbar_layout);
                appBarLayout.addOnOffsetChangedListener(new AppBarOffsetListener(this));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    //5.0以下不做陷阵效果
                    ViewCompat.setOnApplyWindowInsetsListener(appBarLayout, new AppBarInsetsListener(this));
                    ViewCompat.setOnApplyWindowInsetsListener(rootView.findViewById(R.id.collapsing_toolbar), new CollapsingToolbarInsetsListener(this));
                }

            }

            // The first header request skips the cache because refresh is true.
            requestTopData(true);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    // Nothing is posted unless the presenter reports the flowers full. Otherwise, after 300 ms,
    // delayed=true posts SelectedTabRefreshTask and false posts FlowerStateRefreshTask.
    private void scheduleRefresh(boolean delayed) {
        if (presenter != null && presenter.isFlowerFull()) {
            if (delayed) {
                handler.postDelayed(new SelectedTabRefreshTask(this), 300);
            } else {
                handler.postDelayed(new FlowerStateRefreshTask(this), 300);
            }
        }
    }

    private void requestTopData(boolean refresh) {
        // This fragment is the request listener, so the result arrives in onRequestFinished or
        // onRequestError.
        StarClubBaseModel.getInstance().fetchCombineInfo(refresh, this);

        //当加载头部榜单数据时，去刷新期待榜未读信息。
        ExpectRankService.getInstance().requestNotificationCount();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        subToolBar.setTitle(getString(R.string.star_rank_title_top_rank));
        subToolBar.statTag = "sy_pj";

        // The pending tab is selected only when it is not already current, has not been used up
        // (-1), and is in range. With 5 tabs, index 4 is selected and index 5 is skipped.
        if (pendingTabIndex != -1 && currentIndex != pendingTabIndex && pendingTabIndex <= tabInfos.size() - 1) {
            tabLayout.getTabAt(pendingTabIndex).select();
        }

        reportTabStat();

        // Marks the argument as used, so a later onViewCreated does not switch tabs again.
        pendingTabIndex = -1;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears suppressScroll and locked on cached pages, undoing what onPause sets. Pages that
        // have not been created yet are not touched.
        for (BaseFragment f : fragments.values()) {
            if (f instanceof StarRankListFragment) {
                ((StarRankListFragment) f).suppressScroll = false;
            }
            if (f instanceof HotEventFragment) {
                ((HotEventFragment) f).locked = false;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Sets the pause flags on every cached page of the two handled types.
        for (BaseFragment f : fragments.values()) {
            if (f instanceof StarRankListFragment) {
                ((StarRankListFragment) f).suppressScroll = true;
            }
            if (f instanceof HotEventFragment) {
                ((HotEventFragment) f).locked = true;
            }
        }
    }

    // Returns the cached page when one exists and null when the position is past the last tab.
    // Extension 0 makes a rank list, 1 a hot event page with the tab's link as "url", and 2 an
    // expect list with expectCount as "count". Any other extension leaves nothing cached and
    // returns null.
    protected final BaseFragment createFragment(int position) {
        if (position >= tabInfos.size()) {
            return null;
        }
        StarRankTabInfo tabInfo = tabInfos.get(position);
        BaseFragment fragment = fragments.get(position);
        if (tabInfo != null && fragment == null) {
            String clazz = null;
            switch (tabInfo.getExtension()) {
                case 0:
                    clazz = "cn.brivovia.star.rank.StarRankListFragment";
                    // The page is instantiated by class name through the base class, then cast to
                    // the concrete type it was named for.
                    fragment = instantiateFragment(clazz);
                    StarRankListFragment sltF = (StarRankListFragment) fragment;
                    // Each rank list shares this fragment's presenter and pull-to-refresh layout.
                    sltF.bindRankTab(tabInfo, presenter, refreshLayout);
                    fragments.put(position, sltF);
                    break;
                case 1:
                    clazz = "cn.brivovia.star.rank.HotEventFragment";
                    fragment = instantiateFragment(clazz);
                    Bundle args = new Bundle();
                    args.putString("url", tabInfo.getLinkUrl());
                    fragment.bundleArguments = args;
                    HotEventFragment hef = (HotEventFragment) fragment;
                    hef.bindPresenter(tabInfo.getId(), presenter);
                    // The hot event page reports its scrolling to a checker that holds both this
                    // fragment and the page.
                    hef.scrollListener = new HotEventScrollChecker(this, hef);
                    fragments.put(position, hef);
                    break;
                case 2:
                    clazz = "cn.brivovia.star.rank.ExpectRankListFragment";
                    fragment = instantiateFragment(clazz);
                    Bundle bundle = new Bundle();
                    bundle.putInt("count", expectCount);
                    fragment.bundleArguments = bundle;
                    ExpectRankListFragment erlF = (ExpectRankListFragment) fragment;
                    // The expect list shares the same pull-to-refresh layout as the other pages.
                    erlF.ptrLayout = refreshLayout;
                    fragments.put(position, erlF);
                    break;
            }
        }
        return fragment;
    }

    protected final void onHeaderInflated(View headerView) {
    }

    public final Class getHostActivityClass() {
        return BrivoviaBizActivity.class;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {

        // currentIndex comes from the tab, but the expect-tab check below uses the pager's current
        // item.
        currentIndex = tab.position;

        if ("1-3-2".equals(tabInfos.get(viewPager.getCurrentItem()).getId())) {
            expectRankTab.resetArrow();
            // The guide needs the popup not yet built and the preference flag still false. The
            // popup is given a transparent background and made touchable outside the popup.
            if (expectRankTab != null && guidePopup == null && !AppEnvironment.getInstance().getPreferences().getBoolean("prefs_key_star_expect_rank_guide_tips_show", false)) {
                if (guidePopup == null) {
                    guidePopup = new PopupWindow(getContext());
                    guidePopup.setFocusable(true);
                    guidePopup.setOutsideTouchable(true);
                    guidePopup.setTouchable(true);
                    guidePopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    guidePopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                    guidePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                    guidePopup.setOnDismissListener(new GuideTipsDismissListener(this));
                    NGImageView tips = new NGImageView(getContext());
                    tips.setImageResource(R.drawable.ng_star_img_expect_rank_toast);
                    guidePopup.setContentView(tips);
                }
                // The guide drops below the expect tab, shifted 90 dp left and 12 dp up.
                guidePopup.showAsDropDown(expectRankTab, -UiUtil.dpToPx(getContext(), 90), -UiUtil.dpToPx(getContext(), 12));
            }

            StarStat.statClickWithSubject("pg_expect", "mxbd_all", "");
        }

        // Switching tabs ends any pull-to-refresh still in progress.
        if (refreshLayout != null) {
            refreshLayout.refreshComplete();
        }
        reportTabStat();
        // Goes through the delayed branch of scheduleRefresh, which posts SelectedTabRefreshTask.
        scheduleRefresh(true);
    }

    // A tap on the selected expect rank tab opens its menu; the arrow comes back when it closes.
    public final void onTabReselected(TabLayout.Tab tab) {
        if ("1-3-2".equals(tabInfos.get(tab.position).getId())) {
            expectRankTab.showMenu();
        }
    }

    /**
     * 顶部统计
     */
    private void reportTabStat(){
        // Maps the current tab's id to a page name for the stat call. For example, "2-2" sends
        // "pg_week", and any id not listed sends an empty name.
        StarRankTabInfo rankTab = tabInfos.get(currentIndex);
        if(rankTab!=null) {
            String subjectId = rankTab.getId();
            String pageName;
            if (subjectId.equals("1-4"))
                pageName = "pg_instant";
            else if (subjectId.equals("2-2"))
                pageName = "pg_week";
            else if (subjectId.equals("2-3"))
                pageName = "pg_month";
            else if (subjectId.equals("2-6"))
                pageName = "pg_total";
            else if (subjectId.equals("1-3-1"))
                pageName = "pg_hot";
            else
                pageName = "";

            StarStat.statMxbdAll(pageName, null, null);

        }
    }


    /**
     * 根据滚动的距离调整标题的透明度
     *
     * @param alpha 0f ~ 1f
     */
    void setTitleAlpha(float alpha) {
        // The title text and its background fade together, so the bar stays see-through until
        // alpha nears 1.
        ViewHelper.setAlpha(subToolBar.titleView, alpha);
        ViewHelper.setAlpha(subToolBar.titleBackground, alpha);
    }

    void updateHeaderVisibility(float alpha) {
        // Above 0.3 the header tab bar is shown and the banner auto play stops. At or below 0.3
        // the bar is hidden and auto play resumes. For example, 0.5 shows the bar at half opacity.
        if (alpha > 0.3f || tabBar == null) {
            tabBar.setVisibility(View.VISIBLE);
            if(topBannerController != null){
                topBannerController.stopAutoPlay();
            }
        } else {
            tabBar.setVisibility(View.GONE);
            if(topBannerController != null){
                topBannerController.startAutoPlay();
            }
        }
        // The alpha is applied in both branches, so the bar fades smoothly while it is visible.
        ViewHelper.setAlpha(tabBar, alpha);
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {

        // Responses that arrive after the fragment has left its activity are dropped before any
        // view is touched.
        if (getActivity() == null || !isAdded()) {
            return;
        }
        StarClubCombineInfoEx starRankCombineInfo = resultData.getParcelable("key_bundle_result");
        if (starRankCombineInfo != null && starRankCombineInfo.getData() != null) {
            StarClubCombineInfoEx.Data data = starRankCombineInfo.getData();
            if (data.topBannerData != null && data.topBannerData.getData() != null) {
                TopBannerController bannerController = this.topBannerController;
                List<TopBannerInfo> bannerInfos = data.topBannerData.getData().list;
                // A non-empty banner list rebuilds the adapter and the dots. An empty list hides
                // the banner.
                if (bannerInfos != null && !bannerInfos.isEmpty()) {
                    bannerController.noData = false;
                    bannerController.bannerInfos = bannerInfos;
                    bannerController.holder.bannerView.setVisibility(View.VISIBLE);
                    bannerController.adapter = new TopBannerPagerAdapter(bannerController.context);
                    bannerController.adapter.setData(bannerController.bannerInfos);
                    SliderBannerView bannerView = bannerController.holder.bannerView;
                    PagerAdapter bannerAdapter = bannerController.adapter;
                    bannerView.viewPager.setAdapter(bannerAdapter);
                    //首尾各有一页用于循环，不计入指示点
                    int indicatorCount = bannerAdapter.getCount() - 2;
                    // The first response creates the dot list. Later responses stop auto scroll
                    // and clear the old dots first, so the dots do not pile up. For example, an
                    // adapter count of 5 gives 3 dots.
                    if (bannerView.indicators == null) {
                        bannerView.indicators = new ArrayList<>(indicatorCount);
                    } else {
                        bannerView.stopAutoScroll();
                        bannerView.indicators.clear();
                        bannerView.indicatorLayout.removeAllViews();
                    }
                    // Each dot gets a 3 dp margin on both sides.
                    int margin = UiUtil.dpToPx(bannerView.context, 3.0F);
                    for (int i = 0; i < indicatorCount; i++) {
                        NGImageView indicator = new NGImageView(bannerView.context);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        params.leftMargin = margin;
                        params.rightMargin = margin;
                        indicator.setLayoutParams(params);
                        indicator.setBackgroundResource(bannerView.normalIndicatorRes);
                        bannerView.indicators.add(indicator);
                        bannerView.indicatorLayout.addView(indicator);
                    }
                    // Dot 0 is marked selected to match item 1, which is shown below as the first
                    // real page.
                    bannerView.indicatorLayout.getChildAt(0).setBackgroundResource(bannerView.selectedIndicatorRes);
                    bannerView.viewPager.setOnPageChangeListener(bannerView.new PageChangeListener());
                    bannerView.viewPager.setCurrentItem(1);
                    bannerController.startAutoPlay();
                    bannerController.adapter.setOnItemClickListener(new TopBannerClickListener(bannerController));
                } else {
                    bannerController.holder.bannerView.setVisibility(View.GONE);
                }
            }

            if (data.topArticleData != null && data.topArticleData.getData() != null) {
                TopArticleController articleController = topArticleController;
                List<TopArticleInfo> articleInfos = data.topArticleData.getData().list;
                // The article list is updated only when the holder and its RecyclerView exist. A
                // missing list hides the section just as an empty one does.
                if (articleController.holder != null && articleController.holder.recyclerView != null) {
                    articleController.articleInfos = articleInfos;
                    if (articleController.articleInfos != null && !articleController.articleInfos.isEmpty()) {
                        articleController.holder.setVisibility(View.VISIBLE);
                        articleController.adapter = new TopArticleAdapter(articleController.context, articleInfos);
                        articleController.holder.recyclerView.setAdapter(articleController.adapter);
                        // The spacing decoration is created once. It is removed before being
                        // added, so repeated responses keep exactly one copy.
                        if (articleController.itemDecoration == null) {
                            articleController.itemDecoration = new SpaceItemDecoration(articleController.context.getResources()
                                    .getDimensionPixelSize(2131165843), true, true);
                        }
                        articleController.holder.recyclerView.removeItemDecoration(articleController.itemDecoration);
                        articleController.holder.recyclerView.addItemDecoration(articleController.itemDecoration);
                        // The list's one scroll listener is replaced, so repeat responses do not
                        // pile them up.
                        articleController.holder.recyclerView.clearOnScrollListeners();
                        articleController.holder.recyclerView.addOnScrollListener(new PauseOnScrollListener(ImageLoaderManager.getInstance(),
                                true, true));
                    } else {
                        articleController.holder.setVisibility(View.GONE);
                    }
                }
            }
        }

        // After every response, with data or without, the app bar is expanded at once, without
        // animation.
        AppBarLayout appBarLayout = (AppBarLayout) rootView.findViewById(R.id.appbar_layout);
        appBarLayout.setExpanded(true, false);
    }

    // Errors are ignored, so the header keeps whatever it showed before.
    @Override
    public void onRequestError(Request request, Bundle resultData, int errorCode, int state, String msg) {

    }

    @Override
    public final TitleMenuConfig createTitleBarConfig() {
        TitleMenuConfig titleBar = super.createTitleBarConfig();
        // Share clicks from the title bar are routed to onShare.
        titleBar.shareListener = this;
        return titleBar;
    }

    @Override
    public void onNotify(Notification notification) {
        // Every notification is forwarded to the navigation bar before the checks below.
        navigationBar.onNotify(notification);

        if ("star_expect_rank_message_change".equals(notification.id)) {

            //未读数更新
            expectCount = notification.bundleData.getInt("count", 0);

            // The red dot appears only for a positive count while the expect tab is not the one on
            // screen.
            if (expectCount > 0 && expectRankTab != null && !"1-3-2".equals(tabInfos.get(viewPager.getCurrentItem()).getId())) {
                //更新上次请求到的内容，条数大于0条，则显示小红点
                expectRankTab.showRedDot();
            }
        } else if ("star_expect_rank_message_show_newest".equals(notification.id)) {
            // Without an expect tab there is nothing to switch to, so the notification is ignored.
            if (expectRankTab == null) {
                return;
            }

            int indexShowNewest = -1;
            for (int i = 0; i < tabInfos.size(); i++) {
                if ("1-3-2".equals(tabInfos.get(i).getId())) {
                    indexShowNewest = i;
                    break;
                }
            }

            if (indexShowNewest != -1) {
                // The expect tab is selected first if it is not current. Then its icon is set to
                // the selected newest icon.
                if (currentIndex != indexShowNewest) {
                    TabLayout.Tab tabAt = tabLayout.getTabAt(indexShowNewest);
                    tabAt.select();
                }
                expectRankTab.setIconRes(R.drawable.ng_star_expect_rank_new_icon_selected);
                expectRankTab.selectItem(1, 2);

                // If the page at currentIndex is the expect list, it switches to rank type 2 and
                // reloads.
                BaseFragment baseFragment = fragments.get(currentIndex);
                if (baseFragment instanceof ExpectRankListFragment) {
                    ((ExpectRankListFragment) baseFragment).switchRankType(2);
                    ((ExpectRankListFragment) baseFragment).onRetry();
                }
            }

        }
    }

    public final void onShare() {
        // Title and content come from string resources, the link from StarHelper, and the image
        // URL is a fixed constant.
        String shareTitle = getString(R.string.star_rank_share_title);
        String shareContent = getString(R.string.star_rank_share_content);
        getContext();
        String shareUrl = StarHelper.getRankShareUrl();
        final String shareImageUrl = "http://image.example/2015/12/10/11595252.png";
        share(shareTitle, shareContent, shareUrl, shareImageUrl, null, null);
    }


    @Override
    public void onDestroy() {
        // Unregisters the presenter, stops the banner auto play, and unregisters notifications on
        // each cached page. It then calls refresh on every cached page that is Refreshable.
        super.onDestroy();

        if (presenter != null) {
            presenter.unregisterNotifications();
        }

        if (topBannerController != null) {
            topBannerController.stopAutoPlay();
        }

        if (fragments != null) {
            Set<Entry<Integer, BaseFragment>> entrySet = fragments.entrySet();
            for (Entry<Integer, BaseFragment> mapEntry : entrySet) {
                BaseFragment f = mapEntry.getValue();
                if (f instanceof StarRankListFragment) {
                    ((StarRankListFragment) f).unregisterNotifications();
                }
                if (f instanceof HotEventFragment) {
                    ((HotEventFragment) f).unregisterNotifications();
                }
                if (f instanceof Refreshable) {
                    ((Refreshable) f).refresh();
                }
            }
        }
    }
}
