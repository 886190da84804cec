package cn.brivovia.star.rank.expect.view.holder;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * The like animation's container goes away once the animation has played.
 */
final class LikeAnimatorListener extends AnimatorListenerAdapter {
    final LikeViewHolder holder;

    LikeAnimatorListener(LikeViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.holder.likeContainer.setVisibility(View.GONE);
    }
}
