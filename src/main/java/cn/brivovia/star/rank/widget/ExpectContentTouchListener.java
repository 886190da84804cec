package cn.brivovia.star.rank.widget;

import android.view.MotionEvent;
import android.view.View;

/**
 * Dims a quick bar button while it is pressed; the click itself still goes on.
 */
final class ExpectContentTouchListener implements View.OnTouchListener {
    final ExpectContentQuickBar bar;

    ExpectContentTouchListener(ExpectContentQuickBar bar) {
        this.bar = bar;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            v.setAlpha(0.5f);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            v.setAlpha(1.0f);
        }
        return false;
    }
}
