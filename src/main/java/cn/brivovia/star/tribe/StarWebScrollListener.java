package cn.brivovia.star.tribe;

import android.support.v4.widget.NestedScrollView;

import cn.brivovia.library.util.UiUtil;

final class StarWebScrollListener implements NestedScrollView.b {

    final StarWebFragment fragment;

    StarWebScrollListener(StarWebFragment starWebFragment) {
        fragment = starWebFragment;
    }

    /**
     * Each call hides the soft keyboard using the scroll view's window token; x and y are ignored.
     */
    @Override
    public final void a(NestedScrollView nestedScrollView, int x, int y) {

        UiUtil.hideSoftInput(fragment.getContext(), nestedScrollView.getWindowToken());
    }
}
