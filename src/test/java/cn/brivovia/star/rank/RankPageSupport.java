package cn.brivovia.star.rank;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.brivovia.gamemanager.BrivoviaBizActivity;
import cn.brivovia.library.util.UiUtil;
import cn.brivovia.star.StarTestSupport;
import cn.brivovia.star.rank.model.StarRankModel;
import cn.brivovia.star.rank.model.pojo.StarRankInfo;
import cn.brivovia.star.rank.widget.StarItemView;
import cn.brivovia.star.utils.StarHelper;

import com.alibaba.fastjson.JSONArray;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The star rank page as a user reaches it: opened the way the app opens it, a tab picked, its
 * rows read off the screen.
 */
abstract class RankPageSupport extends StarTestSupport {

    @Before
    public void forgetEarlierTaps() throws Exception {
        STARTED.clear();
        // The fast-click guard keeps its last tap in a static field, on a clock each test restarts.
        Field last = UiUtil.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
    }

    @After
    public void signInDefaultUserAgain() {
        System.clearProperty("star.login.ucid");
    }

    static void signInAs(long ucid) {
        System.setProperty("star.login.ucid", String.valueOf(ucid));
        signIn();
    }

    private static final List<ActivityController<? extends BrivoviaBizActivity>> STARTED = new ArrayList<>();

    /** Starts the activity the framework asked for and returns it. */
    static FragmentActivity startRequestedActivity() {
        return startActivity(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Starts the host activity the intent names (the app's or the dialog one). */
    @SuppressWarnings("unchecked")
    static FragmentActivity startActivity(Intent intent) {
        Class<? extends BrivoviaBizActivity> type;
        try {
            type = (Class<? extends BrivoviaBizActivity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        ActivityController<? extends BrivoviaBizActivity> controller = Robolectric.buildActivity(type, intent).setup();
        STARTED.add(controller);
        waitFor(() -> true);
        return controller.get();
    }

    /** The user leaves the activity: it goes through pause, stop and destroy. */
    static void destroy(FragmentActivity activity) {
        for (ActivityController<? extends BrivoviaBizActivity> controller : STARTED) {
            if (controller.get() == activity) {
                controller.pause().stop().destroy();
            }
        }
        waitFor(() -> true);
    }

    /** Opens the star rank page the way the home's navigation bar does. */
    static StarRankShowFragment openRankPage() {
        StarHelper.openRankPage();
        return (StarRankShowFragment) page(startRequestedActivity(), StarRankShowFragment.class);
    }

    static Fragment page(FragmentActivity activity, Class<?> type) {
        return activity.getSupportFragmentManager().findFragmentByTag(type.getName());
    }

    /** Selects the tab with the id and waits for its list to show rows. */
    static StarRankListFragment showTab(StarRankShowFragment page, String tabId) {
        for (int i = 0; i < page.tabInfos.size(); i++) {
            if (page.tabInfos.get(i).getId().equals(tabId)) {
                page.viewPager.setCurrentItem(i);
                final StarRankListFragment list = (StarRankListFragment) page.fragmentCache.get(i);
                waitFor(() -> !ranks(list).isEmpty() && !rows(list).isEmpty());
                return list;
            }
        }
        throw new AssertionError("no tab " + tabId);
    }

    static List<StarRankInfo> ranks(StarRankListFragment list) {
        return ((StarRankModel) list.getListDataModel()).getAdapter().items;
    }

    /** The rows the list shows now, top first. */
    static List<StarItemView> rows(StarRankListFragment list) {
        return rows(list, 4000);
    }

    /** The rows shown when the list is laid out at the height (px). */
    static List<StarItemView> rows(StarRankListFragment list, int height) {
        RecyclerView view = list.getRecyclerView();
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, height);
        List<StarItemView> rows = new ArrayList<>();
        for (int i = 0; i < view.getChildCount(); i++) {
            if (view.getChildAt(i) instanceof StarItemView) {
                rows.add((StarItemView) view.getChildAt(i));
            }
        }
        return rows;
    }

    static StarItemView row(StarRankListFragment list, String starName) {
        for (StarItemView row : rows(list)) {
            if (row.nameText.getText().toString().equals(starName)) {
                return row;
            }
        }
        throw new AssertionError("no row of " + starName);
    }

    /** True when the server keeps that the user follows the target. */
    boolean follows(long ucid, long target) {
        for (Object pair : this.server.state().getJSONArray("follows")) {
            if (((JSONArray) pair).getLongValue(0) == ucid && ((JSONArray) pair).getLongValue(1) == target) {
                return true;
            }
        }
        return false;
    }
}
