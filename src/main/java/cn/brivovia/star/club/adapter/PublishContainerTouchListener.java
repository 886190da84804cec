/*
 * Wires the publish controller's keyboard hiding to touches on the publish page container. Its
 * return value decides whether the touch is consumed.
 */
package cn.brivovia.star.club.adapter;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch on the page hides the keyboard.
 */
final class PublishContainerTouchListener implements View.OnTouchListener {
    final ExpectPublishController controller;

    PublishContainerTouchListener(ExpectPublishController controller) {
        this.controller = controller;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return this.controller.hideKeyboard();
    }
}
