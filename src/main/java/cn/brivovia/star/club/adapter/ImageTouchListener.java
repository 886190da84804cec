package cn.brivovia.star.club.adapter;

import android.view.MotionEvent;
import android.view.View;

import cn.brivovia.library.util.UiUtil;

/**
 * Touching an image hides the keyboard; the tap itself still goes on.
 */
final class ImageTouchListener implements View.OnTouchListener {
    final ExpectContentAdapter adapter;

    ImageTouchListener(ExpectContentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        UiUtil.hideSoftInput(v.getContext(), v.getWindowToken());
        return false;
    }
}
