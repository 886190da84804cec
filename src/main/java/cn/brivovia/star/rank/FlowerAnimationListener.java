package cn.brivovia.star.rank;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * When the panel's flower animation ends or is cancelled, the flowers' frame animations stop.
 */
final class FlowerAnimationListener extends AnimatorListenerAdapter {
    final FlowerStatusPanel panel;

    FlowerAnimationListener(FlowerStatusPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        this.panel.stopFrameAnimations();
    }
}
