package cn.brivovia.star.widget;

import android.view.View;
import android.view.animation.Animation;

/**
 * When a "+N" animation ends it leaves the queue, the number hides, and the next queued one plays.
 */
final class ItemAnimationListener implements Animation.AnimationListener {
    final AddNumberHelper helper;

    ItemAnimationListener(AddNumberHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.helper.pendingQueue.poll();
        this.helper.numberText.setVisibility(View.GONE);
        AddNumberHelper.QueuedAnimation next = this.helper.pendingQueue.peek();
        if (next != null) {
            this.helper.showAddNumber(next);
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
