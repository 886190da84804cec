/*
 * Searches star groups by groupName and lists them with join buttons, and starts the create-group
 * and join flows through framework messages. The first onCreateView reads a cached location and
 * runs refreshList, whose search builds a new adapter and shows the results, an empty-result tips
 * panel with a create link, or an error state picked by the returned status. Joining runs login,
 * then an in-group check, then opens the group, opens verification or applies, and the shared
 * joinable flag stops a second join until that chain ends. Every registered notification reruns
 * the search.
 */
package cn.brivovia.star.tribe;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.framework.adapter.BaseFragmentWrapper;
import cn.brivovia.gamemanager.BrivoviaBizActivity;
import cn.brivovia.genericframework.basic.FrameworkFacade;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.Notification;
import cn.brivovia.genericframework.basic.RegisterNotifications;
import cn.brivovia.genericframework.tools.BundleBuilder;
import cn.brivovia.hybird.BaseTabFragment;
import cn.brivovia.library.network.net.error.ErrorMessageHelper;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.stat.StatPageName;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;
import cn.brivovia.library.uilib.adapter.webFragment.TabChildFragment;
import cn.brivovia.library.uilib.generic.SpinningDialog;
import cn.brivovia.library.uilib.generic.decoration.LineDivider;
import cn.brivovia.library.uilib.generic.decoration.DividerItemDecoration;
import cn.brivovia.library.util.RecyclerViewUtil;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.location.model.NGLocationInfo;
import cn.brivovia.modules.im.biz.pojo.SearchGroupInfo;
import cn.brivovia.modules.im.biz.prefs.ImPreferences;
import cn.brivovia.modules.im.common.constant.BizType;
import cn.elravo.svg.SvgLoader;

import com.aligame.gamemanager.supreme.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Each id here is also tested in onNotify, so an id added here without being added there causes no
 * refresh.
 */
@RegisterNotifications(value = {
        "im_group_created",
        "im_joind_group_success",
        "im_group_quit_group_success",
        "base_biz_account_status_change",
        "im_group_summary_update",
        "pollen_create_group_and_update_group_logo"
})
@StatPageName(name = "disable")
public class StarGroupListFragment extends BaseFragmentWrapper implements TabChildFragment, SearchGroupAdapter.OnGroupJoinListener, SearchGroupAdapter.OnGroupItemClickListener, PtrHandler {
    // Search keyword and the name put into the create-group summary; while it is null or empty,
    // refreshList and searchGroups do nothing.
    public String groupName;
    public String subtitle;
    RecyclerView recyclerView;
    SearchGroupAdapter adapter;
    LinearLayout tipsLayout;
    TextView createTextView;
    private BaseTabFragment tabFragment;
    private String title;
    // Both coordinates keep 100000.0 when no cached location is found, a value outside any real
    // longitude or latitude, and they are sent with every search.
    private double longitude = 100000.0d;
    private double latitude = 100000.0d;
    // False from the tap on a join button until the join chain ends; while false, onJoin ignores
    // further taps.
    boolean joinable = true;

    public final Class getActivityClass() {
        return BrivoviaBizActivity.class;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.ng_star_group_list_fragment, container, false);
            this.tipsLayout = (LinearLayout) rootView.findViewById(R.id.layout_tips);
            // Synchronous request with no arguments; a null reply or a reply without location_info
            // leaves the defaults in place.
            Bundle result = FrameworkFacade.getInstance().getEnvironment().sendMessageSync("fetch_cache_location_msg", (Bundle) null);
            if (result != null) {
                NGLocationInfo locationInfo = (NGLocationInfo) result.getParcelable("location_info");
                if (locationInfo != null) {
                    this.longitude = locationInfo.longitude;
                    this.latitude = locationInfo.latitude;
                }
            }
            // The first search runs only when the view is first built; later ones come from
            // notifications and retry.
            refreshList();
        }
        // Set on every view creation, so a join chain whose result came while the page was
        // detached, which leaves the flag false, no longer blocks joining.
        this.joinable = true;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    final void refreshList() {
        if (!TextUtils.isEmpty(this.groupName)) {
            this.tipsLayout.setVisibility(8);
            // Loading is shown before the request; the reply switches to content or error.
            setViewState(NGStateView.ContentState.LOADING);
            searchGroups(this.groupName);
        }
    }

    private void searchGroups(String keyword) {
        if (!TextUtils.isEmpty(keyword)) {
            // Every call builds a new adapter with a fresh header and sets it on the list, so the
            // list shows only what the new adapter holds until the reply arrives.
            createTextView = (TextView) rootView.findViewById(R.id.tv_create);
            View headerView = View.inflate(getContext(), R.layout.ng_star_group_list_header_view, null);
            headerView.setOnClickListener(new StarGroupHeaderClickListener(this));
            this.adapter = new SearchGroupAdapter(getContext());
            this.adapter.showJoinButton = true;
            this.adapter.joinListener = this;
            this.adapter.itemListener = this;
            this.adapter.headerView = headerView;
            this.adapter.notifyItemInserted(0);
            this.recyclerView = (RecyclerView) findViewById(R.id.ptr_content);
            this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            this.recyclerView.setItemAnimator(new DefaultItemAnimator());
            // One divider decoration, however often the list is searched again.
            if (this.recyclerView.getItemDecorationCount() == 0) {
                this.recyclerView.addItemDecoration(new DividerItemDecoration(new LineDivider(getContext().getResources().getColor(2131427734), 1), false, false));
            }
            this.recyclerView.setAdapter(this.adapter);
            setStateView((NGStateView) findViewById(R.id.ng_state_view));
            Bundle bundle = new Bundle();
            bundle.putInt("type", 3);
            bundle.putString("keyword", keyword);
            bundle.putDouble("bundle_longitude", this.longitude);
            bundle.putDouble("bundle_latitude", this.latitude);
            sendMessageForResult("im_group_search", bundle, new IResultListener() {
                @Override
                public void onResult(Bundle bundle) {
                    // The reply may come after the page is gone, in which case it is dropped.
                    if (isAdded()) {
                        setViewState(NGStateView.ContentState.CONTENT);
                        // The bundle needs the SearchGroupInfo class loader to unparcel the list
                        // items.
                        bundle.setClassLoader(SearchGroupInfo.class.getClassLoader());
                        ArrayList parcelableArrayList = bundle.getParcelableArrayList("list");
                        // A missing list means the search failed: the list is hidden and the
                        // status picks the message. Statuses 5000014 and 5004206 show no retry
                        // button, the others do; status 1 returns without a toast, every other
                        // status also toasts the text ErrorMessageHelper builds, if it is
                        // non-empty.
                        if (parcelableArrayList == null) {
                            recyclerView.setVisibility(8);
                            long status = bundle.getLong("status");
                            if (status == 5004245) {
                                showErrorState(getContext().getString(2131624872), false);
                            } else if (status == 5000014) {
                                showErrorState(getContext().getString(2131624869), true);
                            } else if (status == 5000004) {
                                showErrorState(getContext().getString(2131624867), false);
                            } else if (status == 5004206) {
                                showErrorState(getContext().getString(2131624870), true);
                            } else if (status == 1) {
                                showErrorState(getContext().getString(2131625793), false);
                                return;
                            } else {
                                showErrorState(getContext().getString(2131626095), false);
                            }
                            String errorMsg = ErrorMessageHelper.getMessage((int) status, bundle.getString("msgs"));
                            if (!TextUtils.isEmpty(errorMsg)) {
                                ToastUtil.show(errorMsg, 2130838388);
                            }
                            return;
                        }
                        // An empty result hides the list, shows the tips panel and gives its
                        // create text a StarGroupCreateClickListener holding this fragment; the
                        // listener is set anew on each empty result.
                        if (parcelableArrayList.size() == 0) {
                            recyclerView.setVisibility(8);
                            tipsLayout.setVisibility(0);
                            createTextView.setOnClickListener(new StarGroupCreateClickListener(StarGroupListFragment.this));
                            return;
                        }
                        // Otherwise the tips panel is hidden and the new adapter receives the list
                        // before the list view is shown again.
                        tipsLayout.setVisibility(8);
                        SearchGroupAdapter adapter = StarGroupListFragment.this.adapter;
                        if (parcelableArrayList != null) {
                            adapter.groups = parcelableArrayList;
                        } else {
                            adapter.groups = Collections.emptyList();
                        }
                        adapter.notifyDataSetChanged();
                        recyclerView.setVisibility(0);
                    }
                }
            });
        }
    }

    void openGroupInfo(int groupId) {
        // Ids of zero or below are ignored; otherwise group info opens only after a successful
        // login.
        if (groupId > 0) {
            FrameworkFacade.getInstance().getEnvironment().sendMessageForResult("im_invoke_on_login", Bundle.EMPTY, new IResultListener() {
                @Override
                public void onResult(Bundle bundle) {
                    if (bundle.getBoolean("result", false)) {
                        Bundle args = new Bundle();
                        args.putLong("group_id", groupId);
                        args.putInt("group_type", 1);
                        args.putLong("guild_id", 0);
                        // The stat info goes into the arguments under stat_info with this list's
                        // action and page tags.
                        StatInfo statInfo = new StatInfo();
                        statInfo.action = "pg_imgrpidx";
                        statInfo.a1 = "mxbd_mxpage_group";
                        args.putParcelable("stat_info", statInfo);
                        environment.startFragment("cn.brivovia.im.biz.group.fragment.GroupInfoSimpleFragment", args);
                    }
                }
            });
        }
    }

    // The tips page is shown for the first few clicks; afterwards group creation opens directly
    void startCreateGroup() {
        SharedPreferences preferences = ImPreferences.get(getContext());
        int showTimes = preferences.getInt("star_group_create_tip_show_times", 0);
        StatLogger.getInstance().log("btn_gotocreategrp", "mxbd_mxpage_group");
        // With a stored count of 0, 1 or 2 the tips page opens and the count becomes 1, 2 or 3;
        // from the fourth click on, the stored 3 fails the test and creation goes straight through
        // login.
        if (showTimes < 3) {
            showTimes++;
            // commit writes synchronously, so the new count is stored before the tips page opens.
            preferences.edit().putInt("star_group_create_tip_show_times", showTimes).commit();
            Bundle bundle = new Bundle();
            // The summary is the formatted string with groupName; the tips page passes it on
            // unchanged to the creation message, as CreateGroupLoginListener does on the direct
            // path.
            bundle.putString("bundle_group_summary", getContext().getString(2131626180, this.groupName));
            FrameworkFacade.getInstance().getEnvironment().startFragment("cn.brivovia.star.tribe.StarGroupCreateTipsFragment", bundle);
        } else {
            FrameworkFacade.getInstance().getEnvironment()
                    .sendMessageForResult("im_invoke_on_login", Bundle.EMPTY, new CreateGroupLoginListener(this));
        }
    }

    void requestCheckInGroup(SearchGroupInfo groupInfo) {
        // A detached fragment starts nothing here and leaves joinable false until the next
        // onCreateView.
        if (isAdded()) {
            // The dialog is handed to InGroupCheckListener, which, or the JoinApplyListener it
            // creates, dismisses it.
            SpinningDialog spinningDialog = new SpinningDialog(getContext(), getString(2131625925), false);
            spinningDialog.show();
            Bundle bundle = new Bundle();
            bundle.putLong("group_id", groupInfo.getId());
            sendMessageForResult("im_group_request_check_if_in_group", bundle,
                    new InGroupCheckListener(this, spinningDialog, groupInfo));
        }
    }

    // hideButton: the error cannot be resolved by reloading, so the state view shows no button
    private void showErrorState(String message, boolean hideButton) {
        // The error message is always set; only the button setup depends on hideButton.
        setViewState(NGStateView.ContentState.ERROR, message);
        NGStateView stateView = getStateView();
        if (stateView != null) {
            if (hideButton) {
                stateView.setErrorButtonVisibility(8);
                stateView.setErrorButtonListener((View.OnClickListener) null);
            } else if (stateView != null) {
                // A visible button gets an image, a text, and both a retry and an error-button
                // listener.
                stateView.setErrorImage(SvgLoader.getDrawable(2131099682));
                stateView.setErrorButtonText(getContext().getString(2131625794));
                stateView.setErrorButtonVisibility(0);
                stateView.setOnRetryClickListener(new StarGroupListReloadClickListener(this));
                stateView.setErrorButtonListener(new StarGroupListRetryClickListener(this));
            }
        }
    }

    @Override
    public final void onJoin(SearchGroupInfo groupInfo) {
        // Taps on groups already joined, or while another join is in progress, are ignored.
        if (!groupInfo.isJoined() && this.joinable) {
            StatLogger.getInstance().log("IM加入群", new String[0]);
            // Cleared before the login request so a quick second tap is dropped.
            this.joinable = false;
            FrameworkFacade.getInstance().getEnvironment().sendMessageForResult("im_invoke_on_login", Bundle.EMPTY, new JoinLoginListener(this, groupInfo));
        }
    }

    @Override
    public final void onItemClick(SearchGroupInfo groupInfo) {
        openGroupInfo(groupInfo.getId());
    }

    @Override
    public final void onRetry() {
        // Reruns the search without the LOADING state that refreshList sets first.
        searchGroups(this.groupName);
    }

    @Override
    public String getTitle() {
        return this.title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    @Override
    public final String getSubtitle() {
        return this.subtitle;
    }

    public final void setTabFragment(BaseTabFragment tabFragment) {
        this.tabFragment = tabFragment;
    }

    public final boolean isListAtTop() {
        // True when the list cannot scroll further up.
        return !RecyclerViewUtil.canScrollUp(this.recyclerView);
    }

    public final void scrollToTop() {
        this.recyclerView.scrollTo(0, 0);
    }

    @Override
    public final boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Returns true only when the list exists and can still scroll toward its top.
        return this.recyclerView != null && ViewCompat.canScrollVertically(this.recyclerView, -1);
    }

    public final void onRefreshBegin(PtrFrameLayout frame) {
    }

    public final void onPtrRefreshComplete() {
    }

    public final void onPtrScroll(int scrollY) {
    }

    public void onNotify(Notification event) {
        // Any of the six registered events reruns the search through refreshList, so nothing
        // happens while groupName is empty.
        if ("im_group_created".equals(event.id) || "im_joind_group_success".equals(event.id) || "im_group_quit_group_success".equals(event.id) || "base_biz_account_status_change".equals(event.id) || "im_group_summary_update".equals(event.id) || "pollen_create_group_and_update_group_logo".equals(event.id)) {
            refreshList();
        }
    }

    // Static listener holding the fragment; handles the login result of the direct creation path
    // taken once the tips page has been shown three times.
    static final class CreateGroupLoginListener extends IResultListener {
        final StarGroupListFragment fragment;

        CreateGroupLoginListener(StarGroupListFragment starGroupListFragment) {
            this.fragment = starGroupListFragment;
        }

        @Override
        public void onResult(Bundle result) {
            // Creation opens only when the login succeeds and the list page is still there. Unlike the
            // tips page, which logs on click, this path logs only on success.
            if (result.getBoolean("result", false) && this.fragment.isAdded()) {
                Bundle args = new Bundle();
                args.putBoolean("is_pull_up", false);
                // Same summary text and is_pull_up value as the tips page sends, so both paths
                // open creation alike.
                args.putString("bundle_group_summary", this.fragment.getContext().getString(2131626180, this.fragment.groupName));
                FrameworkFacade.getInstance().getEnvironment().sendMessage("im_chat_enter_create_group", args);
                StatLogger.getInstance().log("pg_creategrp", "mxbd_mxpage_group");
            }
        }
    }

    /**
     * Login result of a join: checks whether the user is in the group already, or ends the join flow.
     */
    static final class JoinLoginListener extends IResultListener {
        final StarGroupListFragment fragment;
        final SearchGroupInfo groupInfo;

        JoinLoginListener(StarGroupListFragment fragment, SearchGroupInfo groupInfo) {
            this.fragment = fragment;
            this.groupInfo = groupInfo;
        }

        @Override
        public void onResult(Bundle result) {
            // A failed login resets joinable so the user can tap join again.
            if (result.getBoolean("result", false)) {
                this.fragment.requestCheckInGroup(this.groupInfo);
            } else {
                this.fragment.joinable = true;
            }
        }
    }

    // Handles the in-group check for a join; each branch dismisses the dialog or hands it to
    // JoinApplyListener.
    static final class InGroupCheckListener extends IResultListener {
        final StarGroupListFragment fragment;
        final SearchGroupInfo groupInfo;
        final SpinningDialog spinningDialog;


        InGroupCheckListener(StarGroupListFragment fragment, SpinningDialog spinningDialog, SearchGroupInfo groupInfo) {
            this.fragment = fragment;
            this.spinningDialog = spinningDialog;
            this.groupInfo = groupInfo;
        }

        @Override
        public void onResult(Bundle bundle) {
            // Once the page is detached only the dialog is dismissed; joinable is left for
            // onCreateView to reset.
            if (!fragment.isAdded()) {
                this.spinningDialog.dismiss();
            } else if (bundle.getBoolean("result", false)) {
                fragment.joinable = true;
                this.spinningDialog.dismiss();
                this.groupInfo.setJoined(true);
                fragment.adapter.notifyDataSetChanged();
                fragment.openGroupInfo(this.groupInfo.getId());
            } else {
                int id = this.groupInfo.getId();
                // Permission 1 opens the verification page with the id under groupId and type 1;
                // permission 2 applies right away, keeping the dialog open until JoinApplyListener
                // ends.
                if (this.groupInfo.getJoinPermission() == 1) {
                    fragment.joinable = true;
                    this.spinningDialog.dismiss();
                    Bundle args = new Bundle();
                    args.putLong("groupId", id);
                    args.putInt("type", 1);
                    fragment.environment.startFragment("cn.brivovia.im.biz.group.fragment.GroupJoinVerificationFragment", args);
                } else if (this.groupInfo.getJoinPermission() == 2) {
                    Bundle bundle2 = new Bundle();
                    bundle2.putLong("group_id", id);
                    // The application carries no reason text.
                    bundle2.putString("reason", null);
                    fragment.sendMessageForResult("im_group_request_apply_join_group",
                            bundle2, new JoinApplyListener(fragment, this.spinningDialog, this.groupInfo, id));
                } else {
                    // No other permission can be joined from here: the join flow ends.
                    fragment.joinable = true;
                    this.spinningDialog.dismiss();
                }
            }
        }
    }

    // Ends the join chain after the apply request, success or not.
    static final class JoinApplyListener extends IResultListener {
        final StarGroupListFragment fragment;
        final SearchGroupInfo groupInfo;
        final int groupId;
        final SpinningDialog spinningDialog;

        JoinApplyListener(StarGroupListFragment fragment, SpinningDialog spinningDialog, SearchGroupInfo groupInfo, int groupId) {
            this.fragment = fragment;
            this.spinningDialog = spinningDialog;
            this.groupInfo = groupInfo;
            this.groupId = groupId;
        }

        @Override
        public void onResult(Bundle bundle) {
            // Reset and dismiss come first so both outcomes end the chain.
            fragment.joinable = true;
            this.spinningDialog.dismiss();
            // On success the row is marked joined and group chat opens for the group id widened to
            // long; on failure the server message is toasted.
            if (bundle.getBoolean("result")) {
                this.groupInfo.setJoined(true);
                fragment.adapter.notifyDataSetChanged();
                fragment.sendMessage("im_chat_enter_chat", new BundleBuilder().put("biz_type", BizType.GROUP_CHAT).put("target_id", (long) groupId).bundle);
                return;
            }
            ToastUtil.show(bundle.getString("msg"), 2130838388);
        }
    }
}
