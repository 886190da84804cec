/*
 * Wires the create controller's keyboard hiding to touches on the create form's container. Its
 * return value is passed on unchanged, so it decides whether the touch is consumed.
 */
package cn.brivovia.star.club.adapter;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch outside the form hides the keyboard.
 */
final class CreateContainerTouchListener implements View.OnTouchListener {
    final ExpectCreateController controller;

    CreateContainerTouchListener(ExpectCreateController controller) {
        this.controller = controller;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return this.controller.hideKeyboard();
    }
}
