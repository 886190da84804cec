/*
 * Shows a +N number on a TextView with an entrance animation. pendingQueue holds at most four
 * QueuedAnimation items, and animationListener is an ItemAnimationListener bound to this helper;
 * showAddNumber reads the queue only to log its size.
 */
package cn.brivovia.star.widget;

import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import cn.brivovia.library.stat.log.Logger;

import com.aligame.gamemanager.supreme.R;

import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;

public final class AddNumberHelper {

    public Queue<QueuedAnimation> pendingQueue = new ArrayBlockingQueue<>(4);
    public Animation.AnimationListener animationListener = new ItemAnimationListener(this);

    TextView numberText;
    public AddNumberHelper(TextView numberText) {
        this.numberText = numberText;
    }

    /**
     * Show the added number and start its animation
     *
     * @param queuedAnimation Animation
     */
    public final void showAddNumber(QueuedAnimation queuedAnimation) {
        // A QueuedAnimation without an animation is ignored. Otherwise the text always updates,
        // but a new animation starts only when none is attached or the current one has ended, so a
        // running animation carries on showing the new number.
        if (queuedAnimation.animation != null) {
            Logger.debug("StarItemView#AnimationSize:%d", pendingQueue.size());
            numberText.setText(numberText.getResources().getString(R.string.add_number_n, queuedAnimation.addValue));
            if (numberText.getAnimation() == null || numberText.getAnimation().hasEnded()) {
                numberText.setVisibility(View.VISIBLE);
                numberText.startAnimation(queuedAnimation.animation);
            }
        }
    }
    public final class QueuedAnimation {
        public Animation animation;
        public int addValue;
    }
}
