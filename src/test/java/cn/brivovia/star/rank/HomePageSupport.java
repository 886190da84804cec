package cn.brivovia.star.rank;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.BrivoviaBizActivity;
import cn.brivovia.star.StarTestSupport;
import cn.brivovia.star.rank.widget.SliderBannerView;

import com.aligame.gamemanager.supreme.R;

import java.time.Duration;
import java.util.List;

/**
 * Starts the app on the star alliance home and waits until its header has come from the server.
 */
public abstract class HomePageSupport extends StarTestSupport {
    protected BrivoviaBizActivity activity;
    protected StarRankListPagesFragment home;

    protected StarRankListPagesFragment openHome() {
        this.activity = startApp();
        this.home = (StarRankListPagesFragment) this.activity.getSupportFragmentManager().findFragmentByTag(StarRankListPagesFragment.class.getName());
        SliderBannerView banner = this.home.getView().findViewById(R.id.image_text_top_banner);
        waitFor(() -> banner.viewPager.getAdapter() != null);
        settle();
        return this.home;
    }

    /** Lets the requests still under way (the header is asked for twice) end and their replies arrive. */
    protected static void settle() {
        waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> "request".equals(t.getName()) && t.isAlive()));
        waitFor(() -> true);
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The first view of the class in the tree, depth first. */
    protected static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The page on top of the activity. */
    protected Fragment top() {
        List<Fragment> fragments = this.activity.getSupportFragmentManager().getFragments();
        return fragments.get(fragments.size() - 1);
    }
}
