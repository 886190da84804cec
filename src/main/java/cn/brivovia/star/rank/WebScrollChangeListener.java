package cn.brivovia.star.rank;

import android.support.v4.widget.NestedScrollView;

/**
 * Tells the web page when a scroll reaches the bottom of the scroll view.
 */
final class WebScrollChangeListener implements NestedScrollView.OnScrollChangeListener {
    final NestedScrollWebViewFragment fragment;

    WebScrollChangeListener(NestedScrollWebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (scrollY > oldScrollY && !v.canScrollVertically(1)) {
            NestedScrollWebViewFragment.notifyReachBottom(true);
        }
    }
}
