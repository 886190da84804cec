/*
 * Wires the publish controller's keyboard hiding to touches on the block list. The listener's
 * result is whatever the controller's hideKeyboard returns.
 */
package cn.brivovia.star.club.adapter;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch on the block list hides the keyboard.
 */
final class BannerListTouchListener implements View.OnTouchListener {
    final ExpectPublishController controller;

    BannerListTouchListener(ExpectPublishController controller) {
        this.controller = controller;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A true result consumes the touch, so the list sees no more of it.
        return this.controller.hideKeyboard();
    }
}
