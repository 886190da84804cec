/*
 * Static entry points for the star pages: opening club, news, rank, apply and user pages through
 * the framework environment or browser, building rank tabs, formatting counts, following a star,
 * and gating actions behind login. followStar and requireLogin are asynchronous. followStar
 * reports through a ResultCallback and, on success, starts the SignTipsTask chain. requireLogin
 * runs the LoginAction at once, or later through LoginResultListener once the login message
 * returns success. isRepeatClick keeps one timestamp that all callers share.
 */
package cn.brivovia.star.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import cn.brivovia.env.host.HostConfig;
import cn.brivovia.genericframework.basic.FrameworkFacade;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.dynamicconfig.DynamicConfigCenter;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.pool.base.TaskMode;
import cn.brivovia.library.util.AppUtil;
import cn.brivovia.library.util.BrowserUtil;
import cn.brivovia.library.util.JsonUtil;
import cn.brivovia.library.util.ResultCallback;
import cn.brivovia.modules.account.AccountManager;
import cn.brivovia.star.callback.LoginAction;
import cn.brivovia.star.rank.StarRankShowFragment;
import cn.brivovia.star.rank.expect.model.ExpectRankService;
import cn.brivovia.star.rank.model.pojo.StarRankTabInfo;

import com.aligame.gamemanager.supreme.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 明星速递与明星猜想专用的Helper类
 */
public final class StarHelper {

    /**
     * Time in ms of the last click that isRepeatClick accepted. It starts at 0, so the first call
     * is never seen as a repeat.
     */
    private static long lastClickTime;

    //打开俱乐部首页
    public static void openClubHome() {
        AppUtil.openPage("common", -1, "/star/club/home.html", null);
        StarStat.statClickWithSubject("pg_clubcenter", "jlbzx_all", "grxx");
    }

    //嵌入俱乐部个人页
    public static void openPersonClubWithLogin(final Context context) {
        // Passes needUpdateMsgStat as true, so a fresh login also refreshes the notification count
        // before the personal page opens.
        requireLogin(context, true, new PersonClubAction());
    }

    //打开明星资讯
    public static void openFunNewsTab(int position) {
        // Only a query string is passed as url; for example, position 2 gives the fragment
        // "?tabIndex=2".
        String url = "?tabIndex=" + position;
        Bundle b = new Bundle();
        b.putString("url", url);
        FrameworkFacade.getInstance().getEnvironment().startFragment("cn.brivovia.star.club.StarFunNewsFragment", b);
    }

    public static void openRankPage() {
        FrameworkFacade.getInstance().getEnvironment().startFragment(StarRankShowFragment.class.getName(), null);
    }

    public static String getRankShareUrl() {
        // Result is the base share URL plus &tab=1-4&target=, followed by the target URL with
        // &tab=1-4 appended and then passed through Uri.encode. For a target T the tail is
        // Uri.encode(T + "&tab=1-4"), so its & and = become %26 and %3D and stay inside the target
        // parameter.
        return new StringBuffer(DynamicConfigCenter.getInstance().getString("star_rank_list_page_share_url"))
            .append("&tab").append("=" + "1-4")
            .append("&target=").toString()
            + Uri.encode(new StringBuffer(DynamicConfigCenter.getInstance().getString("star_rank_list_page_share_url_target"))
            .append("&tab").append("=" + "1-4")
            .toString());
    }

    public static void openStarApply(long ucId) {
        JSONObject jo = new JSONObject();
        JsonUtil.putLong(jo, "starUcid", ucId);
        JsonUtil.putString(jo, "pageType", "common");
        String url = AppUtil.buildUrl(jo, "/star/apply.html", true, false);
        BrowserUtil.openUrl(url);
    }

    /**
     * @param context          the context
     * @param apiTypeConfigKey the config key of the String which describe the list
     * @param isApiType        true for the full list of default tabs
     * @return the {@link List} of {@link StarRankTabInfo}
     */
    public static List<StarRankTabInfo> loadRankTabs(Context context, String apiTypeConfigKey, boolean isApiType) {
        List<StarRankTabInfo> tabInfoList = new ArrayList<>();
        // Tabs come from a JSON array in dynamic config under apiTypeConfigKey; a null or empty
        // parse result falls back to the built-in tabs below.
        List<StarRankTabInfo> dynamicConfigTabInfoList = com.alibaba.fastjson.JSON.parseArray(DynamicConfigCenter.getInstance().getString(apiTypeConfigKey), StarRankTabInfo.class);
        if (dynamicConfigTabInfoList == null || dynamicConfigTabInfoList.size() <= 0) {
            //configure default tab information
            StarRankTabInfo instantaneous = new StarRankTabInfo("1-4", 1, 4, 0, context.getResources().getString(R.string.star_rank_instantaneity), context.getResources().getString(R.string.star_rank_title_instantaneity), 0);
            StarRankTabInfo weekly = new StarRankTabInfo("2-2", 2, 2, 0, context.getResources().getString(R.string.star_rank_week), context.getResources().getString(R.string.star_rank_title_week), 1);
            StarRankTabInfo monthly = new StarRankTabInfo("2-3", 2, 3, 0, context.getResources().getString(R.string.star_rank_month), context.getResources().getString(R.string.star_rank_title_month), 1);
            StarRankTabInfo total = new StarRankTabInfo("2-6", 2, 6, 0, context.getResources().getString(R.string.star_rank_all), context.getResources().getString(R.string.star_rank_title_all), 1);
            StarRankTabInfo recommend = new StarRankTabInfo("1-3-1", 1, 3, 0, context.getResources().getString(R.string.star_ran_hot), context.getResources().getString(R.string.star_rank_title_hot), 0);
            recommend.setExtension(1);
            recommend.setLinkUrl(HostConfig.Provider.getInstance().getWebHost() + "/star/rank/hot");
            //star prediction page
            StarRankTabInfo gesswhoRank = new StarRankTabInfo("1-3-2", 1, 3, 0, context.getResources().getString(R.string.star_rank_expect), context.getResources().getString(R.string.star_rank_expect), 1);
            gesswhoRank.setExtension(2);

            // isApiType gives six tabs led by the expect tab. Otherwise there are four tabs
            // (instant, hot, weekly, expect), with no monthly or total tab.
            if (isApiType) {
                tabInfoList.add(gesswhoRank);
                tabInfoList.add(recommend);
                tabInfoList.add(instantaneous);
                tabInfoList.add(weekly);
                tabInfoList.add(monthly);
                tabInfoList.add(total);
            } else {
                tabInfoList.add(instantaneous);
                tabInfoList.add(recommend);
                tabInfoList.add(weekly);
                tabInfoList.add(gesswhoRank);
            }
        } else {
            // Null entries and entries whose extension is not 0, 1 or 2 are dropped, so the list
            // can come back empty even when config had entries, because the defaults are not used
            // on this branch.
            for (StarRankTabInfo info : dynamicConfigTabInfoList) {
                if (info != null) {
                    if (info.getExtension() == 0
                        || info.getExtension() == 1
                        || info.getExtension() == 2) {
                        tabInfoList.add(info);
                    }
                }
            }
        }
        return tabInfoList;
    }

    public static String formatCount(Context context, int count) {
        String fansCount = "0";
        // A count of zero or below stays "0", and 1 to 9999 are shown as is. From 10000 up, the
        // count is divided by 10000, formatted to two decimals and put into up_fans_count; for
        // example, 123456 gives "12.35".
        if (count > 0 && count < 10000) {
            fansCount = String.valueOf(count);
        } else if (count >= 10000) {
            String count10 = String.format("%.2f", count / 10000.0);
            fansCount = String.format(context.getString(R.string.up_fans_count), count10);
        }
        return fansCount;
    }

    public static void followStar(final long ucid, final int status, final ResultCallback<Boolean> callback) {
        // Status 0 and 2 fall through to the same follow request; any other status reports true at
        // once without sending a request.
        switch (status) {
            case 0:
                //add follow status
            case 2:
                //add follow status
                Bundle params = new Bundle();
                params.putLong("targetUcid", ucid);
                params.putBoolean("ignore_login_callback", true);
                FrameworkFacade.getInstance().getEnvironment().sendMessageForResult("sns_relationship_follow_star_add", params, new IResultListener() {
                    @Override
                    public final void onResult(Bundle resultData) {
                        boolean hasFollow = resultData.getBoolean("result");
                        callback.onResult(hasFollow);
                        // The callback gets the result first; only a successful follow then queues
                        // SignTipsTask through TaskExecutor, and that task shows the tips dialog
                        // only while has_show_sign_tips is unset.
                        if (hasFollow) {
                            TaskExecutor.execute(new SignTipsTask(this, "class:StarHelper,method:followStar", TaskMode.NORMAL));
                        }
                    }
                });
                break;
            default:
                callback.onResult(true);
                break;
        }
    }

    public static void openUserHomePage(long ucid, int relation, StatInfo statInfo) {
        Bundle bundle = new Bundle();
        bundle.putLong("ucid", ucid);
        bundle.putInt("type", relation);
        FrameworkFacade.getInstance().getEnvironment().sendMessage("msg_goto_user_home_page", bundle);
    }

    /**
     * When signed out, this sends msg_account_login as a float-view prompt, and the LoginAction
     * runs only if the returned result flag is true, so a cancelled login runs nothing. When
     * already signed in, the action runs at once and needUpdateMsgStat has no effect.
     */
    public static void requireLogin(final Context context, final boolean needUpdateMsgStat, LoginAction callback) {
        if (!AccountManager.getInstance().isLogin()) {
            Bundle bundle = new Bundle();
            bundle.putInt("login_from", 1);
            bundle.putString("title", context.getResources().getString(R.string.login_notice_title));
            bundle.putString("type", "floatview");
            bundle.putInt("login_callback_style", 1);
            FrameworkFacade.getInstance().getEnvironment().sendMessageForResult("msg_account_login", bundle, new LoginResultListener(callback, needUpdateMsgStat));
        } else {
            callback.onLoggedIn();
        }
    }

    public static boolean isRepeatClick() {
        long curTime = System.currentTimeMillis();
        // A click is a repeat only if it lands strictly between 0 and 1000 ms after the last
        // accepted click. Repeats do not move lastClickTime, so clicks at 0, 600 and 1100 ms give
        // false, true, false, because 1100 is measured from 0.
        if (0 < (curTime - lastClickTime) && (curTime - lastClickTime) < 1000) {
            return true;
        }
        lastClickTime = curTime;
        return false;
    }

    /**
     * Result of the sign-in asked for by StarHelper.requireLogin: once signed in, the unread notice
     * count is fetched again if asked, then the action runs.
     */
    static final class LoginResultListener extends IResultListener {
        final LoginAction callback;
        final boolean needUpdateMsgStat;

        LoginResultListener(LoginAction callback, boolean needUpdateMsgStat) {
            this.callback = callback;
            this.needUpdateMsgStat = needUpdateMsgStat;
        }

        @Override
        public final void onResult(Bundle result) {
            // The notification count is requested before the action runs; a null result or a false
            // flag ends the flow without running the action.
            if (result != null && result.getBoolean("result")) {
                if (this.needUpdateMsgStat) {
                    ExpectRankService.getInstance().requestNotificationCount();
                }
                this.callback.onLoggedIn();
            }
        }
    }
}
