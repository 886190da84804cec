/*
 * Scroll listener for a StarWebFragment's NestedScrollView. Any scroll change hides the soft
 * keyboard, using the fragment's context and the scroll view's window token.
 */
package cn.brivovia.star.tribe;

import android.support.v4.widget.NestedScrollView;

import cn.brivovia.library.util.UiUtil;

final class StarWebScrollListener implements NestedScrollView.OnScrollChangeListener {

    final StarWebFragment fragment;

    StarWebScrollListener(StarWebFragment starWebFragment) {
        fragment = starWebFragment;
    }

    @Override
    public final void onScrollChange(NestedScrollView nestedScrollView, int x, int y, int oldX, int oldY) {

        UiUtil.hideSoftInput(fragment.getContext(), nestedScrollView.getWindowToken());
    }
}
