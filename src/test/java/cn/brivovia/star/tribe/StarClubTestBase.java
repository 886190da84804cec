package cn.brivovia.star.tribe;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brivovia.gamemanager.BrivoviaBizActivity;
import cn.brivovia.genericframework.basic.FrameworkFacade;
import cn.brivovia.star.StarTestSupport;

import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Opens the star home page the way the app does and reads what it shows.
 */
public abstract class StarClubTestBase extends StarTestSupport {
    protected BrivoviaBizActivity activity;

    /** Opens the star's home page by StarController's message, in a new host activity. */
    protected StarClubFragment openStar(long starUcid, String tag) {
        Bundle args = new Bundle();
        args.putLong("starUcid", starUcid);
        args.putString("tag_label", tag);
        return openStar(args);
    }

    protected StarClubFragment openStar(Bundle args) {
        FrameworkFacade.getInstance().getEnvironment().sendMessage("star_open_detail_fragment", args);
        this.activity = Robolectric.buildActivity(BrivoviaBizActivity.class, startedActivity()).setup().get();
        return (StarClubFragment) top();
    }

    /** Opens the page and waits until its header shows the star. */
    protected StarClubFragment openLoaded(long starUcid, String tag) {
        StarClubFragment page = openStar(starUcid, tag);
        waitFor(() -> page.starModel.starInfo != null && page.getTabCount() == 4);
        return page;
    }

    protected static Intent startedActivity() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The page on top of the host activity's stack. */
    protected Fragment top() {
        List<Fragment> fragments = this.activity.getSupportFragmentManager().getFragments();
        return fragments.get(fragments.size() - 1);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Whether a shown text view under the root reads the text. */
    protected static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Whether the signed-in user follows the target on the backend stand-in. */
    protected boolean follows(long ucid, long target) {
        synchronized (this.server) {
            for (Object pair : this.server.state().getJSONArray("follows")) {
                if (((List<?>) pair).get(0).toString().equals(String.valueOf(ucid)) && ((List<?>) pair).get(1).toString().equals(String.valueOf(target))) {
                    return true;
                }
            }
        }
        return false;
    }
}
