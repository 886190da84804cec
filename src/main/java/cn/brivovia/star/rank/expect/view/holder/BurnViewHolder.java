/*
 * Holds the views of the burning area and drives the progress bar, the counters and two sliding
 * lights. Once the bar is full, setBurnProgress shows both lights and starts the looping light
 * animation. setPercentText picks the percent color from the bar's current progress, so progress
 * must be set first for the color to match. The AnimatorSet is built once in the constructor and
 * reused across calls.
 */
package cn.brivovia.star.rank.expect.view.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.brivovia.library.uilib.generic.NGBorderButton;

import com.aligame.gamemanager.supreme.R;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * 期待榜 - ViewHolder - 点燃区
 * 
 */
public final class BurnViewHolder {
    public NGBorderButton statusButton;
    public ProgressBar progressBar;
    /**
     * The bar with its percent and lights, shown while the expectation is burning.
     */
    public View progressLayout;
    /**
     * 审核中
     * */
    public TextView verifyingText;
    private TextView burnPercentText;
    private TextView burnCountText;
    private TextView shareCountText;
    private TextView voteCountText;
    private ImageView lightImage1;
    private ImageView lightImage2;

    public Context context;

    /**
     * Built by initAnimations in the constructor and reused afterwards. setBurnProgress rebuilds
     * it only if it is null.
     */
    private AnimatorSet animatorSet;

    /**
     * The light views are looked up before initAnimations runs because each ObjectAnimator takes
     * its target when it is created. Building the animators earlier would bind them to null views.
     */
    public BurnViewHolder(View v) {
        this.context = v.getContext();
        this.statusButton = (NGBorderButton) v.findViewById(R.id.btn_expect_rank_status);
        this.progressBar = (ProgressBar) v.findViewById(R.id.pb_burn);
        this.progressLayout = v.findViewById(R.id.layout_burn_progress);
        this.verifyingText = (TextView) v.findViewById(R.id.tv_verifying);
        this.burnPercentText = (TextView) v.findViewById(R.id.tv_burn_progress_percent);
        this.burnCountText = (TextView) v.findViewById(R.id.tv_burn_optimal_count);
        this.shareCountText = (TextView) v.findViewById(R.id.tv_share_count);
        this.voteCountText = (TextView) v.findViewById(R.id.tv_vote_count);

        lightImage1 = (ImageView) v.findViewById(R.id.progressbar_light_1);
        lightImage2 = (ImageView) v.findViewById(R.id.progressbar_light_2);
        initAnimations();
    }

    /**
     * Full progress means at or above the bar's max. With a max of 100, 100 or 120 shows both
     * lights and starts the set; 99 cancels it and hides them. The lights are hidden only when a set
     * exists.
     */
    public void setBurnProgress(int progress) {
        // Set before the full check, and before any setPercentText call that reads getProgress.
        this.progressBar.setProgress(progress);
        if (progress >= this.progressBar.getMax()) {
            if (animatorSet == null) {
                initAnimations();
            }
            this.lightImage1.setVisibility(View.VISIBLE);
            this.lightImage2.setVisibility(View.VISIBLE);
            animatorSet.start();
        } else {
            if (animatorSet != null) {
                animatorSet.cancel();
                this.lightImage1.setVisibility(View.GONE);
                this.lightImage2.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the count as a plain decimal number; for example, 0 shows 0 and -3 shows -3.
     * setBurnCount and setShareCount behave the same way.
     */
    public void setVoteCount(int count) {
        this.voteCountText.setText(String.valueOf(count));
    }

    public void setBurnCount(int count) {
        this.burnCountText.setText(String.valueOf(count));
    }

    /**
     * 设置百分比文字<br/>
     * 进度已满时使用另一种文字颜色
     * */
    public void setPercentText(String str) {
        this.burnPercentText.setText(str);
        // Uses the same full test as setBurnProgress. With a max of 100, a progress of 100 picks
        // the first color resource and 99 picks the second.
        if (this.progressBar.getProgress() >= this.progressBar.getMax()) {
            this.burnPercentText.setTextColor(this.context.getResources().getColor(2131427590));
        } else {
            this.burnPercentText.setTextColor(this.context.getResources().getColor(2131427453));
        }
    }

    public void setShareCount(int count) {
        this.shareCountText.setText(String.valueOf(count));
    }

    /**
     * Both lights move along translationX between the negative of one dimension and another. The
     * second light's steps carry a 1000L start delay while the first light's slide carries 0L, which
     * staggers the two lights. Both slides repeat forever (-1).
     */
    private void initAnimations() {

        // Guards against building a second set when called again.
        if (animatorSet == null) {
            List mAnimators = new ArrayList();
            // 第一道灯光动画
            // 0 fadein
            ObjectAnimator alpha = ObjectAnimator.ofFloat(
                lightImage1, "alpha", 0f, 1f);
            // A 1 ms duration makes the fade-in an almost instant jump from alpha 0 to 1.
            alpha.setDuration(1L);
            mAnimators.add(alpha);
            // 1 slide
            ObjectAnimator translateX = ObjectAnimator
                .ofFloat(
                    lightImage1, "translationX", -context.getResources().getDimension(
                        2131165949), context.getResources()
                        .getDimension(2131165913));
            translateX.setDuration(3000L);
            translateX.setStartDelay(0L);
            translateX.setRepeatCount(-1);
            mAnimators.add(translateX);

            // 第二道灯光动画
            // 0 fadein
            ObjectAnimator alpha2 = ObjectAnimator.ofFloat(
                lightImage2, "alpha", 0f, 1f);
            alpha2.setDuration(1L);
            // The second fade-in waits the same 1000 ms as the second slide, so the second light
            // appears only when it starts moving.
            alpha2.setStartDelay(1000L);
            // 1 slide
            ObjectAnimator translateX2 = ObjectAnimator
                .ofFloat(
                    lightImage2, "translationX", -context.getResources().getDimension(
                        2131165949), context.getResources()
                        .getDimension(2131165913));
            translateX2.setDuration(3000L);
            translateX2.setStartDelay(1000L);
            translateX2.setRepeatCount(-1);

            // List order does not matter here: playTogether starts every animator at once, and
            // each one applies only its own start delay.
            mAnimators.add(alpha2);
            mAnimators.add(translateX2);

            animatorSet = new AnimatorSet();
            animatorSet.playTogether(mAnimators);
        }
    }

}
