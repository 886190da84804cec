/*
 * Shows a star's rank boards in a RecyclerView backed by a StarHonorModel, which is built once
 * from the ucid and boardId arguments. loadContent shows the loading state and issues one combined
 * request whose StarListCombineCallback fills the model, and onRetry reissues that request without
 * the loading state. Row and title clicks, keyed by section index 0 to 4, open user, guild or web
 * pages and send stats. Follow clicks ask the framework to follow a user and write the answer back
 * into the clicked row. Registered notifications reload the whole list or refresh only the
 * sections that hold a changed user.
 */
package cn.brivovia.star.tribe;

import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.framework.adapter.BaseFragmentWrapper;
import cn.brivovia.gamemanager.BrivoviaBizActivity;
import cn.brivovia.genericframework.basic.FrameworkFacade;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.Notification;
import cn.brivovia.genericframework.basic.RegisterNotifications;
import cn.brivovia.hybird.BaseTabFragment;
import cn.brivovia.library.component.adapter.ModelListAdapter;
import cn.brivovia.library.network.net.request.RequestParams;
import cn.brivovia.library.network.net.request.RequestTask;
import cn.brivovia.library.stat.StatPageName;
import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;
import cn.brivovia.library.uilib.adapter.webFragment.TabChildFragment;
import cn.brivovia.library.util.JsonUtil;
import cn.brivovia.library.util.AppUtil;
import cn.brivovia.library.util.RecyclerViewUtil;
import cn.brivovia.library.util.UrlUtil;
import cn.brivovia.library.util.callback.CallbackRegistry;
import cn.brivovia.modules.account.AccountManager;
import cn.brivovia.sns.user.relationship.model.FollowUserResult;
import cn.brivovia.star.tribe.model.BoardUserList;
import cn.brivovia.star.tribe.model.FollowStatus;
import cn.brivovia.star.tribe.model.StarHonorModel;
import cn.brivovia.star.tribe.model.StarListCombineCallback;
import cn.brivovia.star.tribe.model.holder.BoardBaseHolder;
import cn.brivovia.star.tribe.model.pojo.BlogActiveInfoEx;
import cn.brivovia.star.tribe.model.pojo.BoardBaseUserInfoEx;
import cn.brivovia.star.tribe.model.pojo.DieHardFansInfoEx;
import cn.brivovia.star.tribe.model.pojo.GuildRankInfoEx;
import cn.brivovia.star.tribe.model.pojo.PostBarAdminInfoEx;
import cn.brivovia.star.tribe.model.pojo.StarListCombineData;
import cn.brivovia.star.tribe.model.pojo.UserRankInfoEx;
import cn.brivovia.star.utils.StarHelper;
import cn.brivovia.star.utils.StarStat;

import com.aligame.gamemanager.supreme.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * Each id listed here is handled by a branch in onNotify.
 */
@RegisterNotifications(value = {"guild_state_change", "guild_approve_join_guild_success", "guild_info_setting_change", "guild_info_change", "guild_info_logo_change", "base_biz_account_status_change", "BOARD_SIGN_IN", "sns_relationship_follow_user_state_change"})
@StatPageName(name = "disable")
public class StarListFragment extends BaseFragmentWrapper implements TabChildFragment, BoardBaseHolder.BoardItemListener, PtrHandler {

    private String title;
    private RecyclerView recyclerView;
    public String pageUrl;
    // Created in onCreateView; every method that reads it assumes the view was created first.
    StarHonorModel rankModel;
    private BaseTabFragment tabFragment;

    public final Class getActivityClass() {
        return BrivoviaBizActivity.class;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        // rootView is kept across calls, so the model, the list setup and the first load happen
        // only on the first creation.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.ng_star_honor_fragment, null);
            setStateView((NGStateView) findViewById(R.id.state_view));
            Bundle args = getBundleArguments();
            long ucid = args.getLong("ucid");
            long boardId = args.getLong("boardId");
            // Both ids come from the arguments, and a missing key reads as 0.
            this.rankModel = new StarHonorModel();
            this.rankModel.starUcid = ucid;
            this.rankModel.boardId = boardId;
            this.recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), 1, false);
            this.recyclerView.setLayoutManager(linearLayoutManager);
            this.recyclerView.setItemAnimator(new DefaultItemAnimator());
            // The adapter draws from rankModel, so later updates go through the model.
            this.recyclerView.setAdapter(new ModelListAdapter(getContext(), this.rankModel));
            loadContent();
        }
        return super.onCreateView(inflater, viewGroup, bundle);
    }

    @Override
    public final boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // True while the list can still scroll up (direction -1). StarClubRefreshHandler negates
        // its current tab's answer, so with this page as that tab, pull-to-refresh starts only
        // when the list is at its top.
        return this.recyclerView != null && ViewCompat.canScrollVertically(this.recyclerView, -1);
    }

    // Left empty; StarClubRefreshHandler reloads this tab through onRetry instead.
    public final void onRefreshBegin(PtrFrameLayout frame) {

    }

    public final void onPtrRefreshComplete() {
    }

    public final void onPtrScroll(int scrollY) {
    }

    final void loadContent() {
        setViewState(NGStateView.ContentState.LOADING);
        fetchRankData();
    }

    // The callback is registered in CallbackRegistry before the request runs, and the combined
    // result is handed to StarListCombineCallback together with the model.
    private void fetchRankData() {
        StarHonorModel model = this.rankModel;
        long starUcid = this.rankModel.starUcid;
        StarListRequestCallback callback = new StarListRequestCallback(this);
        CallbackRegistry.register(callback);
        RequestTask request = new RequestTask();
        Map<String, Object> args = new HashMap<>();
        args.put("starUcid", starUcid);
        // one combined request fetches all five rank sections
        request.params = new RequestParams.Builder()
                .addApi("star.rank.getUserRank", "userRankData", args).addApi("star.rank.getGuildRank", "guildRankData", args)
                .addApi("star.signin.fans.rankByStarUcid", "dieHardFansData", args)
                .addApi("star.user.getTribeHotList", "blogActiveData", args)
                .addApi("star.user.getManagerList", "postBarAdminData", args).setPath("/combine").setCacheEnabled(false).setEncrypted(false)
                .setResultClass(StarListCombineData.class).setRetryCount(5).build();
        // The five entries are keyed userRankData, guildRankData, dieHardFansData, blogActiveData
        // and postBarAdminData, and all take the same starUcid argument.
        request.execute(new StarListCombineCallback(model, callback));
    }

    // Codes -1 and 5006600 hide the club button (8 is View.GONE) and set no retry listener. Any
    // other code shows it (0 is View.VISIBLE) and sets StarListClickListener for retry. If the
    // error view has no club button, neither happens.
    protected final void showLoadError(int code, String message) {
        setViewState(NGStateView.ContentState.ERROR, message);
        View clubButton = stateView.getErrorView().findViewById(R.id.star_all_club_btn);
        if (clubButton != null) {
            if (code == -1 || code == 5006600) {
                clubButton.setVisibility(8);
                return;
            }
            clubButton.setVisibility(0);
            this.stateView.setOnRetryClickListener(new StarListClickListener(this));
        }
    }

    @Override
    public final void onItemClick(Object obj, int i) {
        // i is the section index: 0 UserRankInfoEx, 1 GuildRankInfoEx, 2 DieHardFansInfoEx, 3
        // BlogActiveInfoEx, 4 PostBarAdminInfoEx. obj is cast to that section's type, so a
        // mismatched index fails the cast.
        if (i == 0) {
            StarStat.sendStatAndReport("detail_myhome", "wdzy_all_mxbl_mrtgrb", null, null);
            UserRankInfoEx userRankInfo = (UserRankInfoEx) obj;
            Bundle bundle = new Bundle();
            bundle.putLong("ucid", userRankInfo.ucid);
            bundle.putInt("type", 17);
            FrameworkFacade.getInstance().getEnvironment().sendMessage("msg_goto_user_home_page", bundle);
        } else if (i == 1) {
            GuildRankInfoEx guildRankInfo = (GuildRankInfoEx) obj;
            String url = UrlUtil.buildPageUrl("/guild/home.html", "guild_home", "ghzy_all_mrt_ghb", "", "", String.valueOf(guildRankInfo.guildId), "", null);
            StarStat.statMrtAll("pg_guildidx", String.valueOf(this.rankModel.starUcid), String.valueOf(guildRankInfo.guildId));
            AppUtil.openPage("guild_home", -1, url, null);
        } else if (i == 2) {
            DieHardFansInfoEx dieInfoEx = (DieHardFansInfoEx) obj;
            // The stat is sent only when the clicked fan is the signed-in account; navigation
            // happens either way.
            if (AccountManager.getInstance().getUcid() == dieInfoEx.ucid) {
                StarStat.sendStatAndReport("detail_myhome", "wdzy_all_mxbl_mrttgfsb", null, null);
            }

            Bundle bundle = new Bundle();
            bundle.putLong("ucid", dieInfoEx.ucid);
            bundle.putInt("type", 32);
            FrameworkFacade.getInstance().getEnvironment().sendMessage("msg_goto_user_home_page", bundle);
        } else if (i == 3) {
            BlogActiveInfoEx blogActiveInfoEx = (BlogActiveInfoEx) obj;
            if (AccountManager.getInstance().getUcid() == blogActiveInfoEx.ucid) {
                StarStat.sendStatAndReport("detail_myhome", "wdzy_all_mxbl_mrthyb", null, null);
            }
            Bundle bundle = new Bundle();
            bundle.putLong("ucid", blogActiveInfoEx.ucid);
            bundle.putInt("from", 30);
            FrameworkFacade.getInstance().getEnvironment().sendMessage("view_user_home_page", bundle);
        } else if (i == 4) {
            PostBarAdminInfoEx postBarAdminInfoEx = (PostBarAdminInfoEx) obj;
            if (AccountManager.getInstance().getUcid() == postBarAdminInfoEx.ucid) {
                StarStat.sendStatAndReport("detail_myhome", "wdzy_all_mxbl_mrtgly", null, null);
            }
            // A ucid of -99 opens the star apply page for this star instead of a user home page.
            if (-99 != postBarAdminInfoEx.ucid) {
                Bundle bundle = new Bundle();
                bundle.putLong("ucid", postBarAdminInfoEx.ucid);
                bundle.putInt("from", 31);
                FrameworkFacade.getInstance().getEnvironment().sendMessage("view_user_home_page", bundle);
            } else {
                StarHelper.openStarApply(this.rankModel.starUcid);
            }
        }

    }

    @Override
    public final void onFollowClick(Object data, final int position) {
        BoardBaseUserInfoEx boardBaseUserInfoEx = (BoardBaseUserInfoEx) data;
        String str = null;
        if (-99 != boardBaseUserInfoEx.ucid) {
            long targetUcid = boardBaseUserInfoEx.ucid;

            if (position == 0) {
                str = FollowStatus.toStatValue(((UserRankInfoEx) boardBaseUserInfoEx).followStatus);
            } else if (position == 3) {
                str = FollowStatus.toStatValue(((BlogActiveInfoEx) boardBaseUserInfoEx).followStatus);
            } else if (position == 2) {
                str = FollowStatus.toStatValue(((DieHardFansInfoEx) boardBaseUserInfoEx).followStatus);
            } else if (position == 4) {
                str = FollowStatus.toStatValue(((PostBarAdminInfoEx) boardBaseUserInfoEx).followStatus);
            }
            StarStat.sendStatAndReport("btn_attention", "mxbl_mrtgrb", "y", str);

            Bundle bundle = new Bundle();
            bundle.putLong("targetUcid", targetUcid);
            bundle.putBoolean("ignore_login_callback", true);
            // The reply goes to FollowResultListener along with this row's position and data.
            this.environment.sendMessageForResult("sns_relationship_follow_user_add", bundle, new FollowResultListener(this, position, data));
            return;
        }
        if (position == 4) {
            StarHelper.openStarApply(this.rankModel.starUcid);
        }
    }

    @Override
    public final void onTitleClick(int i) {
        String str = null;
        if (i == 0) {
            str = "fsgrb";
            openH5Page("/star/hall/personrank.html");
        } else if (i == 1) {
            str = "fsghb";
            openH5Page("/star/hall/guildrank.html");
        } else if (i == 2) {
            str = "tgfsb";
            openH5Page("/star/hall/fansrank.html");
        } else if (i == 3) {
            str = "tbhyb";
            openH5Page("/star/postbar/userlist.html");
        } else if (i == 4) {
            str = "tbgly";
            openH5Page("/star/postbar/managerlist.html");
        }
        StarStat.statMrtAll("btn_all", String.valueOf(this.rankModel.starUcid), str);
    }

    public void onNotify(Notification notification) {
        // Guild changes reload the whole list 1.5 s later through StarListReloadRunnable, and only
        // once the view exists.
        if ("guild_state_change".equals(notification.id) || "guild_approve_join_guild_success".equals(notification.id) || "guild_info_logo_change".equals(notification.id) || "guild_info_change".equals(notification.id) || "guild_info_setting_change".equals(notification.id)) {
            if (rootView != null) {
                rootView.postDelayed(new StarListReloadRunnable(this), 1500);
            }
        } else if ("base_biz_account_status_change".equals(notification.id)) {
            // An account change reloads at once, showing the loading state.
            loadContent();
        } else if ("sns_relationship_follow_user_state_change".equals(notification.id)) {
            long followUcid = notification.bundleData.getLong("targetUcid");
            StarHonorModel starHonorModel = this.rankModel;
            long starUcid = this.rankModel.starUcid;
            // positions of the sections that list the followed user
            Set<Integer> positions;
            // A ucid of 0 or below refreshes nothing. Otherwise, each model item that is a
            // BoardUserList containing the user adds its index.
            if (followUcid <= 0L) {
                positions = null;
            } else {
                positions = new HashSet<>();
                for (int i = 0; i < starHonorModel.getCount(); i++) {
                    Object item = starHonorModel.getItem(i);
                    if (item instanceof BoardUserList && ((BoardUserList) item).containUser(followUcid)) {
                        positions.add(i);
                    }
                }
            }
            // One hit reloads just that section, while several are fetched together. For example,
            // a user in sections 0 and 3 leads to requestCombine with {0, 3}; no hit does nothing.
            if (positions != null && (!positions.isEmpty())) {
                if (positions.size() == 1) {
                    starHonorModel.requestFollowRank(starUcid, positions.iterator().next().intValue());
                } else {
                    starHonorModel.requestCombine(starUcid, positions);
                }
            }
        } else if ("BOARD_SIGN_IN".equals(notification.id) && notification.bundleData.getLong("boardId") == this.rankModel.boardId) {
            // A sign-in on this board refreshes section 2 only; sign-ins on other boards are
            // ignored.
            this.rankModel.requestFollowRank(this.rankModel.starUcid, 2);
        }
    }

    @Override
    public final void onRetry() {
        // Unlike loadContent, this does not switch the state view to loading.
        fetchRankData();
    }

    @Override
    public String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    @Override
    public final String getSubtitle() {
        return this.pageUrl;
    }

    public final void setTabFragment(BaseTabFragment tabFragment) {
        this.tabFragment = tabFragment;
    }

    public final boolean canScrollUp() {
        return RecyclerViewUtil.canScrollUp(this.recyclerView);
    }

    public final void scrollToTop() {
        // recyclerView is set only in onCreateView, so this must come after the view is created.
        this.recyclerView.scrollToPosition(0);
    }

    private void openH5Page(String url) {
        // The page receives the star's ucid as starUcid in its JSON argument.
        JSONObject json = new JSONObject();
        JsonUtil.putLong(json, "starUcid", this.rankModel.starUcid);
        AppUtil.openPage("common", -1, url, json);
    }

    /**
     * Result of a follow asked for from a board cell: the followed user's cell shows the new relation.
     */
    static final class FollowResultListener extends IResultListener {
        /**
         * These fields keep the row's section index and data object for the reply.
         */
        final StarListFragment fragment;
        final int position;
        final Object data;

        FollowResultListener(StarListFragment fragment, int position, Object data) {
            this.fragment = fragment;
            this.position = position;
            this.data = data;
        }

        @Override
        public void onResult(Bundle result) {
            FollowUserResult relation = result.getParcelable("key_bundle_relationship_result");
            // The row is updated only when the result flag is true and a relationship result is
            // present; otherwise the old status stays.
            if (result.getBoolean("result") && relation != null) {
                ((BoardBaseUserInfoEx) this.data).followStatus = relation.getFollowStatus();
                // The status was changed in place on the row object the model holds, so observers
                // of rankModel are told to redraw.
                this.fragment.rankModel.notifyObservers();
            }
        }
    }
}
