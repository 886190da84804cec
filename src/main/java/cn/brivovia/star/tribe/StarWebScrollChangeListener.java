package cn.brivovia.star.tribe;

import android.view.View;

/**
 * Tells the web pages when the guild page has been scrolled to its bottom, so the page can load
 * more. It hears the scroll as a plain view, beside the scroll view's own listener.
 */
final class StarWebScrollChangeListener implements View.OnScrollChangeListener {
    final StarWebFragment fragment;

    StarWebScrollChangeListener(StarWebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrollChange(View view, int x, int y, int oldX, int oldY) {
        if (y > oldY && !view.canScrollVertically(1)) {
            StarWebFragment.notifyReachBottom(true);
        }
    }
}
