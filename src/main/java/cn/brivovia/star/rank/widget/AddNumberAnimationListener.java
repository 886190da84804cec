package cn.brivovia.star.rank.widget;

import android.view.View;
import android.view.animation.Animation;

/**
 * Shows the row's "+N" while its animation runs; at the end the animation leaves the queue and
 * the next queued one plays.
 */
final class AddNumberAnimationListener implements Animation.AnimationListener {
    final StarItemView itemView;

    AddNumberAnimationListener(StarItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        this.itemView.addNumberText.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.itemView.animationQueue.poll();
        this.itemView.addNumberText.setVisibility(View.GONE);
        StarItemView.AddNumberAnimation next = this.itemView.animationQueue.peek();
        if (next != null) {
            this.itemView.playAddNumber(next);
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
