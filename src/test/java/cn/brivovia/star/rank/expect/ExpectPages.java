package cn.brivovia.star.rank.expect;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brivovia.gamemanager.BrivoviaBizActivity;
import cn.brivovia.genericframework.basic.FrameworkFacade;
import cn.brivovia.modules.account.AccountManager;
import cn.brivovia.star.StarTestSupport;

import com.alibaba.fastjson.JSONObject;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * Opens expectation pages in the host activity and finds what they show.
 */
public abstract class ExpectPages extends StarTestSupport {

    /**
     * Frames come at once without moving the clock, so a page that animates without end (the
     * lights of a burst expectation) does not keep the main looper busy.
     */
    @Before
    public void framesWithoutDelay() {
        ShadowChoreographer.setFrameDelay(Duration.ZERO);
    }

    /** The host activity with the page of the class, as the framework starts it. */
    public static BrivoviaBizActivity open(Class<? extends Fragment> page, Bundle args) {
        Intent intent = new Intent().putExtra(BrivoviaBizActivity.EXTRA_FRAGMENT, page.getName())
                .putExtra(BrivoviaBizActivity.EXTRA_ARGS, args);
        host = Robolectric.buildActivity(BrivoviaBizActivity.class, intent).setup();
        idle();
        return host.get();
    }

    /** The activity the last open() started, to end it as the system would. */
    public static ActivityController<BrivoviaBizActivity> host;

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static BrivoviaBizActivity activity() {
        return FrameworkFacade.getInstance().getEnvironment().getCurrentActivity();
    }

    /** Whether a page of the class is shown in the current activity. */
    public static boolean shows(Class<? extends Fragment> page) {
        for (Fragment fragment : activity().getSupportFragmentManager().getFragments()) {
            if (page.isInstance(fragment) && fragment.isAdded()) {
                return true;
            }
        }
        return false;
    }

    /** The page on top of the current activity. */
    public static Fragment page() {
        List<Fragment> fragments = activity().getSupportFragmentManager().getFragments();
        return fragments.isEmpty() ? null : fragments.get(fragments.size() - 1);
    }

    public static void signOut() {
        AccountManager.getInstance().setLoginUcid(0);
    }

    /** Lets StarHelper's repeat-click guard (one second) pass the next tap. */
    public static void nextTap() {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** The window on top: the dialog page's when one shows, else the activity's. */
    public static View root() {
        for (Fragment fragment : activity().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null
                    && ((DialogFragment) fragment).getDialog().isShowing()) {
                return ((DialogFragment) fragment).getDialog().getWindow().getDecorView();
            }
        }
        return activity().getWindow().getDecorView();
    }

    /** The shown views (under root) with the id, in layout order. */
    public static List<View> all(View root, int id) {
        List<View> found = new ArrayList<>();
        collect(root, id, null, found);
        return found;
    }

    /** The first shown text view (under root) with exactly this text, or null. */
    public static TextView text(View root, String text) {
        List<View> found = new ArrayList<>();
        collect(root, 0, text, found);
        return found.isEmpty() ? null : (TextView) found.get(0);
    }

    public static void click(View view) {
        assertNotNull(view);
        view.performClick();
        idle();
    }

    public static String str(int res, Object... args) {
        return FrameworkFacade.getInstance().getEnvironment().getApplicationContext().getString(res, args);
    }

    /** The expectation as the stand-in server keeps it. */
    public JSONObject expectation(long articleId) {
        synchronized (this.server) {
            for (Object item : this.server.state().getJSONArray("expectations")) {
                if (((JSONObject) item).getLongValue("articleId") == articleId) {
                    return (JSONObject) ((JSONObject) item).clone();
                }
            }
        }
        return null;
    }

    private static void collect(View view, int id, String text, List<View> found) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (id != 0 ? view.getId() == id : view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, text, found);
            }
        }
    }
}
