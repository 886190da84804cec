/*
 * Builds a star's club page: a header with the star's background, photo, name, fan count and rank,
 * a follow/flower button and a sign-in button, above a pager of four tabs for forum posts, fan
 * ranking, a web fans-guild page and IM groups. onCreateView inflates the layout once, wires
 * pull-to-refresh, the toolbar and its menu, and reads the star's ucid from the bundle arguments
 * into a StarClubModel. When that ucid is non-zero it starts loadStarDetail, which fetches the
 * star detail and the fan sign status in one combined request whose callback is handed the model.
 * initTabs and bindStarInfo turn a StarInfo into the tab pager and the header views. Notifications
 * keep followStatus and the shown fan count in step with follow changes and account switches. The
 * model's starInfo stays null until the detail has loaded, and several handlers check it before
 * use.
 */
package cn.brivovia.star.tribe;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aligame.gamemanager.supreme.R;

import cn.brivovia.env.host.HostConfig;
import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.BrivoviaBizActivity;
import cn.brivovia.genericframework.basic.FrameworkFacade;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.Notification;
import cn.brivovia.genericframework.basic.RegisterNotifications;
import cn.brivovia.genericframework.ui.BaseFragment;
import cn.brivovia.hybird.BaseTabFragment;
import cn.brivovia.library.dynamicconfig.DynamicConfigCenter;
import cn.brivovia.library.imageloader.ImageOptions;
import cn.brivovia.library.imageloader.ImageScheme;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.network.net.request.RequestParams;
import cn.brivovia.library.network.net.request.RequestTask;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.stat.StatPageName;
import cn.brivovia.library.stat.page.PageTracker;
import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;
import cn.brivovia.library.uilib.adapter.title.TitleMenuItem;
import cn.brivovia.library.uilib.adapter.title.TitleMenuItems;
import cn.brivovia.library.uilib.adapter.title.menu.OnAddPostListener;
import cn.brivovia.library.uilib.adapter.title.menu.OnTitleMenuListener;
import cn.brivovia.library.uilib.adapter.title.menu.TitleMenuConfig;
import cn.brivovia.library.uilib.adapter.toolbar.SubToolBar;
import cn.brivovia.library.uilib.adapter.webFragment.TabChildFragment;
import cn.brivovia.library.uilib.generic.CustomViewPager;
import cn.brivovia.library.uilib.generic.TabLayout;
import cn.brivovia.library.uilib.generic.TabSelectedListenerWrapper;
import cn.brivovia.library.util.BrowserUtil;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.library.util.UiUtil;
import cn.brivovia.modules.account.AccountManager;
import cn.brivovia.modules.star.StarModule;
import cn.brivovia.sns.user.relationship.model.FollowUserResult;
import cn.brivovia.star.medal.SignInfoDialogCallback;
import cn.brivovia.star.medal.SignLoginResultListener;
import cn.brivovia.star.medal.SignRequestListener;
import cn.brivovia.star.medal.SignStatusLoader;
import cn.brivovia.star.medal.SignStatusModel;
import cn.brivovia.star.medal.SignStatusObserver;
import cn.brivovia.star.medal.sign.SignInfoEx;
import cn.brivovia.star.medal.sign.SignViewHolder;
import cn.brivovia.star.rank.presenter.FlowerDisplayPresenter;
import cn.brivovia.star.tribe.model.FollowStatus;
import cn.brivovia.star.tribe.model.StarClubModel;
import cn.brivovia.star.tribe.model.StarCombineCallback;
import cn.brivovia.star.tribe.model.StarWebScrollDelegate;
import cn.brivovia.star.tribe.model.pojo.StarCombineInfo;
import cn.brivovia.star.tribe.model.pojo.StarInfo;
import cn.brivovia.star.utils.StarHelper;
import cn.brivovia.star.utils.StarStat;
import cn.brivovia.star.widget.AddNumberHelper;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * These are the notification ids delivered to onNotify below, which branches on each of them by
 * id.
 */
@RegisterNotifications(value = {
        "forum_star_count_changed",
        "base_biz_account_status_change",
        "sns_relationship_follow_user_state_change",
        "sns_relationship_follow_unfollow_user_state_change"
})
@StatPageName(name = "明星部落")
public class StarClubFragment extends BaseTabFragment implements View.OnClickListener,
        OnAddPostListener, OnTitleMenuListener, TabLayout.OnTabSelectedListener {

    // Tab tag the page was opened for; it starts as "star_forum_post" and onCreateView replaces it
    // with the "tag_label" argument when that is non-empty.
    String tagLabel;
    private PtrClassicDefaultHeader pendingHeader;
    // Last known follow relation between the user and the star, taken from StarInfo and updated by
    // follow notifications; onClick sends a stat only for 0 and 2, and onNotify treats 1 and 3 as
    // following.
    int followStatus;
    // Rank passed in as "order_num"; when above 0 it is shown instead of the rank from the loaded
    // StarInfo.
    int orderNum = 0;

    // Static, so it is built on the first photo load and then shared by every instance of this
    // fragment.
    static ImageOptions photoOptions;
    ArrayList<TitleMenuItem> titleItems;
    // The add-post menu item is kept on its own so onAddPostClicked can clear its badge.
    TitleMenuItem titleItem;
    PtrFrameLayout pullRefresh;
    RelativeLayout baseInfoLayout;
    NGImageView backgroundImage;
    NGImageView photoImage;
    TextView nameText;
    TextView fansCountText;
    TextView rankText;
    LinearLayout sendFlowerLayout;
    LinearLayout signInLayout;
    TextView flowerAnimText;

    // Both presenters are created only when the star ucid is non-zero; otherwise they stay null.
    FlowerDisplayPresenter rankPresenter;
    SignStatusLoader medalPresenter;
    StarClubModel starModel;
    boolean firstLoad = true;

    // Sets the same default tab tag that onCreateView falls back to when no "tag_label" argument
    // is given.
    public StarClubFragment() {
        super();
        this.tagLabel = "star_forum_post";
    }

    // Delegates to switchTab, always with false as its second argument.
    void selectTabFragment(TabChildFragment tab, boolean animate) {
        switchTab(tab, false);
    }

    // Builds the four tabs in a fixed order (posts at index 0, then rank, fans guild and IM
    // groups) and hands them to the base class. Their tab tags are the ones onTabSelected maps to
    // stat pages and selectTab matches against. setTabFragments must run before setAdapter,
    // because the adapter reads the tab list through getTabFragment and getTabCount.
    void initTabs(StarInfo info) {
        Context context = getContext();
        int forumId = info.forumId;
        long ucid = info.ucid;
        String userName = info.userName;
        List<TabChildFragment> tabs = new ArrayList<>();

        String postTitle = context.getString(R.string.title_forum_post);
        Bundle postBundle = new Bundle();
        postBundle.putString("title", postTitle);
        postBundle.putString("tag_label", "star_forum_post");
        // The post tab gets the forum id and the star's ucid and name through its bundle
        // arguments.
        postBundle.putInt("type", 3);
        postBundle.putInt("fid", forumId);
        postBundle.putLong("ucid", ucid);
        postBundle.putString("bundle_star_user_name", userName);
        BaseFragment postFragment = instantiateFragment(StarModule.Fragments.Forum.THREAD_LIST);
        postFragment.bundleArguments = postBundle;
        tabs.add((TabChildFragment) postFragment);

        // The forum id is widened to long so the rank tab can read it back with getLong as
        // "boardId".
        long boardId = forumId;
        String rankTitle = context.getString(R.string.title_star_rank);
        StarListFragment rankFragment = (StarListFragment) instantiateFragment("cn.brivovia.star.tribe.StarListFragment");
        rankFragment.setTitle(rankTitle);
        rankFragment.tabTag = "star_rank";
        Bundle rankBundle = new Bundle();
        rankBundle.putLong("boardId", boardId);
        rankBundle.putLong("ucid", ucid);
        rankBundle.putString("bundle_star_user_name", userName);
        rankFragment.bundleArguments = rankBundle;
        tabs.add(rankFragment);

        String guildTitle = context.getString(R.string.title_fans_guild);
        // The guild page URL is the web host plus the star's ucid and user name; the name is
        // URI-encoded so spaces or "&" in it cannot break the query, e.g. "A B" becomes "A%20B".
        String guildUrl = HostConfig.Provider.getInstance().getWebHost()
                + "/star/guild/base.html?starUcid=" + ucid + "&starUserName=" + Uri.encode(userName);
        StarWebFragment guildFragment = (StarWebFragment) instantiateFragment("cn.brivovia.star.tribe.StarWebFragment");
        Bundle guildBundle = new Bundle();
        guildBundle.putString("url", guildUrl);
        guildFragment.bundleArguments = guildBundle;
        guildFragment.setTitle(guildTitle);
        guildFragment.tabTag = "star_fans_guild";
        // The URL is given both in the bundle and as pendingUrl, and a StarWebScrollDelegate links
        // the web page's scrolling with this fragment.
        guildFragment.pendingUrl = guildUrl;
        guildFragment.scrollListener = new StarWebScrollDelegate(this, guildFragment);
        tabs.add(guildFragment);

        StarGroupListFragment groupFragment =
                (StarGroupListFragment) instantiateFragment("cn.brivovia.star.tribe.StarGroupListFragment");
        groupFragment.setTitle(context.getString(R.string.title_im_group));
        groupFragment.tabTag = "star_im_group";
        // The IM group tab is keyed by the star's user name, not by the ucid.
        groupFragment.groupName = userName;
        tabs.add(groupFragment);

        setTabFragments(tabs);
        // Child fragment manager, because the tab fragments are nested inside this fragment.
        viewPager.setAdapter(new TabPagerAdapter(getChildFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);
    }

    // Fills the header from a loaded StarInfo. An empty background URL clears the image and shows
    // transparent; an empty photo URL loads a bundled drawable, otherwise the photo loads with
    // photoOptions built on first use. The rank shows orderNum when it is above 0, else
    // info.orderNo: orderNum 5 with orderNo 12 shows 5, orderNum 0 shows 12. It also caches
    // followStatus and uses the star's name as the page title.
    void bindStarInfo(StarInfo info) {
        if (TextUtils.isEmpty(info.backgroundUrl)) {
            backgroundImage.loadImage(null);
            backgroundImage.setImageResource(android.R.color.transparent);
        } else {
            backgroundImage.loadImage(info.backgroundUrl, ImageOptions.defaultOptions());
        }
        if (TextUtils.isEmpty(info.photoUrl)) {
            photoImage.loadImage(ImageScheme.DRAWABLE.wrap("2130838409"));
        } else {
            if (photoOptions == null) {
                photoOptions = ImageOptions.createOptions(2130838409, 0, 0,
                        (int) getContext().getResources().getDimension(2131165808));
            }
            photoImage.loadImage(info.photoUrl, photoOptions);
        }
        nameText.setText(info.userName);
        sendFlowerLayout = (LinearLayout) findViewById(R.id.ll_send_flower);
        signInLayout = (LinearLayout) findViewById(R.id.ll_sign_in);
        flowerAnimText = (TextView) findViewById(R.id.tv_flower_add_animation);
        rankText.setText(getContext().getString(R.string.rank_text, orderNum > 0 ? orderNum : info.orderNo));
        followStatus = info.followStatus;
        setTitle(info.userName);
        // The fan count is formatted by StarHelper before being put into the localized string.
        fansCountText.setText(getContext().getString(R.string.star_fans_count,
                StarHelper.formatCount(getContext(), info.fansCount)));
    }

    // Shows the error state and attaches a retry listener that gets this fragment.
    void showLoadError() {
        setViewState(NGStateView.ContentState.ERROR);
        stateView.setOnRetryClickListener(new StarClubClickListener(this));
    }

    // Menu order is share, add post, my threads; the add-post item is also kept in titleItem for
    // badge handling.
    void initTitleMenuItems() {
        titleItems = new ArrayList<>();
        titleItem = TitleMenuItems.createAddPostItem();
        titleItems.add(TitleMenuItems.createShareItem());
        titleItems.add(titleItem);
        titleItems.add(TitleMenuItems.createMyThreadsItem());
    }

    @Override
    public final Class getActivityClass() {
        return BrivoviaBizActivity.class;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view and all setup below are built only once; when the fragment's view is recreated
        // the same rootView and fields are reused and only super.onCreateView runs again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.ng_star_home_fragment, null);
            baseInfoLayout = (RelativeLayout) findViewById(R.id.star_home_base_info);
            stateView = (NGStateView) findViewById(R.id.state_view);
            pullRefresh = (PtrFrameLayout) findViewById(R.id.ptr_fl_container);

            pendingHeader = new PtrClassicDefaultHeader(getContext());
            // Full width (-1 is MATCH_PARENT) and 300dp high.
            pendingHeader.setLayoutParams(new ViewGroup.LayoutParams(-1, UiUtil.dpToPx(getContext(), 300.0F)));

            // The header is both the header view and a UI handler, so it receives pull progress
            // and refresh state changes.
            pullRefresh.setHeaderView(pendingHeader);
            pullRefresh.addPtrUIHandler(pendingHeader);
            pullRefresh.setKeepHeaderWhenRefresh(true);
            // The same dimension serves as the pull distance that starts a refresh and as the
            // height kept open while loading.
            pullRefresh.setOffsetToRefresh(getContext().getResources().getDimensionPixelSize(2131165846));
            pullRefresh.setOffsetToKeepHeaderWhileLoading(getContext().getResources().getDimensionPixelSize(2131165846));

            pullRefresh.setPtrHandler(new StarClubRefreshHandler(this));

            backgroundImage = (NGImageView) findViewById(R.id.star_home_background);
            photoImage = (NGImageView) findViewById(R.id.iv_star_img);
            photoImage.setOnClickListener(this);
            nameText = (TextView) findViewById(R.id.tv_star_home_name);
            fansCountText = (TextView) findViewById(R.id.tv_star_home_fans_count);
            rankText = (TextView) findViewById(R.id.tv_star_rank);

            sendFlowerLayout = (LinearLayout) findViewById(R.id.ll_send_flower);
            signInLayout = (LinearLayout) findViewById(R.id.ll_sign_in);
            flowerAnimText = (TextView) findViewById(R.id.tv_flower_add_animation);


            sendFlowerLayout.setOnClickListener(this);
            signInLayout.setOnClickListener(this);
            viewPager = (CustomViewPager) findViewById(R.id.vp_home_tab_content);
            // Swiping between pages is turned off, so tabs change only through the tab layout or
            // switchTab.
            viewPager.setScrollEnabled(false);
            viewPager.smoothScrollEnabled = false;
            tabLayout = (TabLayout) findViewById(R.id.tl_home_tab_layout);
            // The wrapper forwards tab events to this fragment's onTabSelected and
            // onTabUnselected.
            tabLayout.setOnTabSelectedListener(new TabSelectedListenerWrapper(this));

            toolBar = (SubToolBar) findViewById(R.id.home_sub_tool_bar);
            toolBar.statTag = "mxlm_xbldy";
            toolBar.actionListener = new StarClubToolbarListener(this);
            toolBar.showMoreButton(true);
            titleAdapter = new TitleMenuConfig();
            // This fragment handles the add-post, share and my-threads menu actions itself.
            titleAdapter.addPostListener = this;
            titleAdapter.shareListener = this;
            titleAdapter.myThreadsListener = this;

            Bundle arguments = getBundleArguments();
            // The star ucid is read from "starUcid", falling back to "ucid" and then 0; e.g.
            // arguments holding only ucid=42 give starUcid 42.
            long ucid = arguments.getLong("ucid", 0);
            starModel = new StarClubModel(arguments.getLong("starUcid", ucid));
            orderNum = arguments.getInt("order_num", 0);
            tagLabel = arguments.getString("tag_label");
            if (TextUtils.isEmpty(tagLabel)) {
                tagLabel = "star_forum_post";
            }
            // A zero ucid means there is no star to show: the page goes empty, nothing is
            // requested and both presenters stay null.
            if (starModel.starUcid == 0) {
                setViewState(NGStateView.ContentState.EMPTY);
            } else {
                stateView.setState(NGStateView.ContentState.LOADING);

                rankPresenter = new FlowerDisplayPresenter(getContext());
                rankPresenter.registerNotifications();
                // Flower count changes are animated on the text view above the send-flower button.
                rankPresenter.animationView = new AddNumberHelper(flowerAnimText);

                medalPresenter = new SignStatusLoader();
                SignStatusLoader signPresenter = medalPresenter;
                // The sign presenter works on the model's own SignStatusModel, and the observer
                // reports changes of that model back to the presenter.
                signPresenter.model = starModel.signStatusModel;
                signPresenter.model.addObserver(new SignStatusObserver(signPresenter));
                medalPresenter.signView = new SignViewHolder(signInLayout);

                // Loading starts at once; the page-view stat is sent with the star's ucid right
                // after.
                loadStarDetail();

                StarStat.sendStatAndReport("pg_starprofile",
                        "fx_mxbd_mxldy",
                        String.valueOf(starModel.starUcid),
                        null);
            }
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    // 判断toolbar是否吸顶
    public final boolean isToolbarStuck() {
        // The toolbar counts as stuck when the pager's top edge lines up with the toolbar's bottom
        // edge; before the views exist it returns false.
        return (viewPager != null && toolBar != null && viewPager.getTop() == toolBar.getBottom());
    }

    @Override
    public void onResume() {
        super.onResume();

        // Posting to the pager defers the runnable until the pager's message queue runs it, after
        // the current layout pass.
        viewPager.post(new StarClubPostRunnable(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Null when the page was opened without a star ucid, since the presenter is never created
        // then.
        if (rankPresenter != null) {
            rankPresenter.unregisterNotifications();
        }
    }

    // Sends one request to "/combine" carrying two APIs keyed by the same starUcid: the star
    // detail, returned under "starInfo", and the fans' sign status, returned under "signInfo".
    // Each API gets its own parameter map. The reply is parsed as StarCombineInfo and passed to a
    // StarCombineCallback, which holds the model and the StarInfoLoadCallback for this fragment.
    final void loadStarDetail() {
        long starUcid = starModel.starUcid;
        StarInfoLoadCallback callback = new StarInfoLoadCallback(this);

        RequestTask request = new RequestTask();

        Map<String, Object> map = new HashMap<>();
        map.put("starUcid", starUcid);
        Map<String, Object> params = new HashMap<>();
        params.put("starUcid", starUcid);
        request.params = new RequestParams.Builder()
                .addApi("profile.star.detail", "starInfo", map)
                .addApi("star.signin.fans.statusByStarUcid", "signInfo", params)
                .setPath("/combine")
                .setStrategy(5)
                .setResultClass(StarCombineInfo.class)
                .build();

        request.execute(new StarCombineCallback(starModel, callback));
    }

    @Override
    public void onNotify(Notification notification) {
        if ("forum_star_count_changed".equals(notification.id)) {
        } else if (notification.id.equals("sns_relationship_follow_user_state_change")) {
            // A follow change counts only when its target is this star and a result is present.
            long targetUcid = notification.bundleData.getLong("targetUcid", 0);
            FollowUserResult result = notification.bundleData.getParcelable("key_bundle_relationship_result");
            if (result != null && targetUcid == starModel.starUcid) {
                followStatus = result.getFollowStatus();
            }
        } else if ("base_biz_account_status_change".equals(notification.id)) {
            // After an account change, follow status is queried again for the new account, the
            // user's flowers are loaded again and sign status is reloaded for the star's forum.
            Bundle bundle = new Bundle();
            bundle.putLong("targetUcid", starModel.starUcid);
            // Asks for the follow status again for the account now signed in and stores it when a
            // result comes back.
            sendMessageForResult("sns_relationship_follow_user_status", bundle, new IResultListener() {
                @Override
                public void onResult(Bundle resultBundle) {
                    FollowUserResult result = resultBundle.getParcelable("key_bundle_relationship_result");
                    if (result != null) {
                        followStatus = result.getFollowStatus();
                    }
                }
            });
            if (rankPresenter != null) {
                rankPresenter.reloadFlowerInfo();
            }
            // The star's board is known only once its detail has loaded.
            if (starModel.starInfo != null) {
                medalPresenter.loadSignStatus(starModel.starInfo.forumId);
            }
        } else if ("sns_relationship_follow_unfollow_user_state_change".equals(notification.id)) {
            // Follow or unfollow of this star changes the shown fan count locally instead of
            // reloading the detail.
            long targetUcid = notification.bundleData.getLong("targetUcid", 0);
            FollowUserResult result = notification.bundleData.getParcelable("key_bundle_relationship_result");
            if (result != null && targetUcid == starModel.starUcid) {
                int status = result.getFollowStatus();
                if (starModel.starInfo != null) {
                    // Statuses 1 and 3 count as following and add a fan; any other status removes
                    // one.
                    if (status != 1 && status != 3) {
                        starModel.starInfo.fansCount--;
                    } else {
                        starModel.starInfo.fansCount++;
                    }
                    // Only the displayed value is clamped at 0: a stored count of 0 that loses a
                    // fan is kept as -1 but shown as 0.
                    int count = starModel.starInfo.fansCount < 0 ? 0 : starModel.starInfo.fansCount;
                    fansCountText.setText(getContext().getString(R.string.star_fans_count, StarHelper.formatCount(getContext(), count)));
                }
            }
        }
    }

    // Builds share text from the star's name, or "" before the detail has loaded. The share URL
    // comes from a config template formatted with the ucid and a URI-encoded target URL, which
    // comes from a second template also formatted with the ucid. The content has its tags stripped
    // with a non-greedy pattern that also spans newlines, so "<b>Hi</b>" becomes "Hi", and the
    // image is null until the photo URL is known.
    public final void onShare() {
        String title = getString(R.string.star_home_share_title, starModel.starInfo == null ? "" : starModel.starInfo.userName);
        String content = getString(R.string.star_home_share_content);
        String shareUrl = String.format(DynamicConfigCenter.getInstance().getString("star_detail_page_share_url"), starModel.starUcid, Uri.encode(String.format(DynamicConfigCenter.getInstance().getString("star_detail_page_share_url_target"), starModel.starUcid)));
        String imgUrl = starModel.starInfo == null ? null : starModel.starInfo.photoUrl;
        share(title, content.replaceAll("<(.|\n)*?>", ""), shareUrl, imgUrl, null, null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_star_img:
                if (starModel.starInfo != null) {
                    Bundle bundle = new Bundle();
                    // The stat is sent only when the star's ucid is the signed-in user's own.
                    if (starModel.starInfo.ucid == AccountManager.getInstance().getUcid()) {
                        // 我的首页->明星资料
                        StarStat.sendStatAndReport("detail_myhome", "wdzy_all_mxbl_all", null, null);
                    }
                    bundle.putString("title", starModel.starInfo.userName);
                    bundle.putLong("ucid", starModel.starUcid);
                    bundle.putInt("type", 16);

                    FrameworkFacade.getInstance().getEnvironment().sendMessage("msg_goto_user_home_page", bundle);
                }
                break;
            case R.id.ll_send_flower:
                // The button stat is sent only for follow statuses 0 and 2, but followStar is
                // called for every status with the current followStatus.
                switch (followStatus) {
                    case 0:
                    case 2:
                        String buttonName = FollowStatus.toStatAction(followStatus);
                        String buttonParam = FollowStatus.toStatValue(followStatus);
                        StarStat.sendStatAndReport("btn_attention", "mxbl_all", buttonName, buttonParam);
                        break;
                    default:
                        break;
                }
                StarHelper.followStar(starModel.starUcid, followStatus, new FlowerSendCallback(this));

                break;
            case R.id.ll_sign_in: {
                SignStatusLoader signPresenter = medalPresenter;
                Context context = getContext();
                // The forum id is taken from the loaded StarInfo before the login check, so this
                // branch needs the detail to have loaded.
                long forumId = starModel.starInfo.forumId;
                // When the user is not logged in, a login float view is shown, and
                // SignLoginResultListener gets the presenter and forum id to go on once the login
                // result returns.
                if (!AccountManager.getInstance().isLogin()) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("login_from", 1);
                    bundle.putString("title", BrivoViaClientApplication.getInstance().getString(2131625643));
                    bundle.putString("content", "");
                    bundle.putString("type", "floatview");
                    bundle.putParcelable("stat_info", new StatInfo());
                    bundle.putInt("login_callback_style", 3);
                    FrameworkFacade.getInstance().getEnvironment()
                            .sendMessageForResult("msg_account_login", bundle, new SignLoginResultListener(signPresenter, forumId));
                    break;
                }
                // already signed in today: open the sign calendar if configured, else just tell the user
                if (signPresenter.model.signInfo != null && signPresenter.model.signInfo.status) {
                    String calendarUrl = DynamicConfigCenter.getInstance().getString("sign_calendar_url");
                    // The calendar URL must be non-empty and start with "http"; boardId is joined
                    // with "?" or with "&" if the URL already has a query, so forum 7 gives
                    // "...?boardId=7" or "...&boardId=7".
                    if (!TextUtils.isEmpty(calendarUrl) && calendarUrl.startsWith("http")) {
                        StringBuilder builder = new StringBuilder(calendarUrl);
                        if (calendarUrl.contains("?")) {
                            builder.append("&");
                        } else {
                            builder.append("?");
                        }
                        builder.append("boardId=").append(forumId);
                        BrowserUtil.openUrl(builder.toString());
                        break;
                    }
                    ToastUtil.showToast(
                            "\u4eca\u5929\u5df2\u7ecf\u7b7e\u8fc7\u5230\u5566\uff0c\u660e\u5929\u518d\u6765\u5427");
                    break;
                }
                // Not yet signed in today: the sign request is sent with the forum id as boardId,
                // and SignRequestListener gets the sign model, the forum id and a
                // SignInfoDialogCallback for the result.
                StarStat.statClickWithSubject("btn_signin", "mxldy_all", String.valueOf(forumId));
                SignStatusModel signModel = signPresenter.model;
                SignInfoDialogCallback signCallback = new SignInfoDialogCallback(signPresenter, forumId, context);
                RequestTask request = new RequestTask();
                request.params = new RequestParams.Builder()
                        .put("boardId", forumId)
                        .setPath("/api/star.signin.fans.sign")
                        .setResultClass(SignInfoEx.class)
                        .setStrategy(5)
                        .build();
                request.execute(new SignRequestListener(signModel, forumId, signCallback, context));
                break;
            }
        }
        super.onClick(v);
    }

    // Sends the message with a null bundle, so the threads page is not tied to this star.
    public final void gotoMyThreads() {
        FrameworkFacade.getInstance().getEnvironment().sendMessage("forum_goto_my_threads_page", null);
    }

    @Override
    public final void onAddPostClicked(TitleMenuConfig titleAdapter) {
        TitleMenuItems.gotoAddPost(titleAdapter, starModel.starInfo.forumId, starModel.starInfo.userName + "-贴子动态", 2);
        titleItem.badgeCount = 0;
        titleItem.showBadge = false;
        Bundle bundle = new Bundle();
        bundle.putInt("fid", starModel.starInfo.forumId);
        sendNotification("star_detail_click_post_new_message", bundle);
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        TabChildFragment tabFragment = getTabFragment(tab.position);
        if (tabFragment instanceof TabLayout.OnTabSelectedListener) {
            ((TabLayout.OnTabSelectedListener) tabFragment).onTabSelected(tab);
        }
        int curTabPosition = tab.position;
        String spmA = null;
        UiUtil.hideSoftInput(getContext(), viewPager.getWindowToken());
        String tabTag = getTabFragment(curTabPosition).getTabTag();
        if ("star_forum_post".equals(tabTag)) {
            spmA = "pg_bbs";
        } else if ("star_rank".equals(tabTag)) {
            spmA = "pg_topfans";
        } else if ("star_fans_guild".equals(tabTag)) {
            spmA = "pg_guild";
        } else if ("star_im_group".equals(tabTag)) {
            spmA = "pg_group";
        }
        PageTracker.getInstance().enterPage(tabTag, new String[0]);
        // spma_d
        String d = String.valueOf(starModel.starUcid);
        StarStat.sendStat(spmA, "mxldy_all", d, null);
        StarStat.sendStatWithPosition(spmA, "mxldy_all", d, null, null, null);
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
        TabChildFragment tabFragment = getTabFragment(tab.position);
        if (tabFragment instanceof TabLayout.OnTabSelectedListener) {
            ((TabLayout.OnTabSelectedListener) tabFragment).onTabUnselected(tab);
        }
    }

    public final void onTabReselected(TabLayout.Tab tab) {

    }

    // Selects the tab with the tag the page was opened on.
    final void selectTab(String tabTag) {
        // Every tab is checked, and each whose tag matches is switched to; tabTag must not be
        // null, as equals is called on it.
        for (int i = 0; i < getTabCount(); i++) {
            if (tabTag.equals(getTabFragment(i).getTabTag())) {
                switchTab(getTabFragment(i), false);
            }
        }
    }

    // Reads the tabs from the fragment on every call, so it shows whatever list setTabFragments
    // last stored.
    private final class TabPagerAdapter extends FragmentPagerAdapter {
        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return (Fragment) StarClubFragment.this.getTabFragment(position);
        }

        @Override
        public int getCount() {
            return StarClubFragment.this.getTabCount();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // A missing tab fragment gets an empty title.
            TabChildFragment item = StarClubFragment.this.getTabFragment(position);
            return (item != null ? item.getTitle() : "");
        }
    }

}
