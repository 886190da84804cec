/*
 * Holds the action row's comment, share and like views and the layered like animation. Clicks on
 * the three texts go to the OperationCallback in listener. updateLikeIcon switches the like icon
 * between the liked and unliked drawables. initAnimations builds one AnimatorSet over four stacked
 * backgrounds: the base background squeezes, the liked and unliked layers rotate and pulse, and
 * the motion layer bursts outward. The base, liked and unliked layers then drop to alpha 0 at 650
 * ms. Nothing in this class starts the set; other code reaches it through the public animatorSet
 * field, and it carries a LikeAnimatorListener bound to this holder.
 */
package cn.brivovia.star.rank.expect.view.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brivovia.star.rank.expect.view.OperationListener;

import com.aligame.gamemanager.supreme.R;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * 期待榜 - ViewHolder - 动作区
 * 
 */
public final class LikeViewHolder implements View.OnClickListener, OperationListener {

    public Context context;
    /** 评论文字 */
    public TextView commentText;
    /** 分享文字 */
    public TextView shareText;
    /** 点赞文字 */
    public TextView likeText;

    /** 点赞动画需要的容器 */
    public ViewGroup likeContainer;
    /** 默认的背景 */
    private ImageView likeBackground;
    /** 喜欢这篇文章背景 */
    private ImageView unlikeBackground;
    /** 已经喜欢这篇文章背景 */
    private ImageView likedBackground;
    /** 运动背景 */
    private ImageView motionBackground;

    /**
     * Built once by initAnimations. With playTogether, every animator starts with the set and
     * waits only its own start delay, so a whole run ends at 651 ms: the 650 ms delay plus 1 ms
     * for the final alpha steps.
     */
    public AnimatorSet animatorSet;

    /**
     * Clicks do nothing while this is null, so set it before the row can be clicked.
     */
    public OperationCallback listener;

    /**
     * The four background views are found before initAnimations runs because each ObjectAnimator
     * takes its target when it is created.
     */
    public LikeViewHolder(View v) {
        this.context = v.getContext();

        this.commentText = (TextView) v.findViewById(R.id.tv_operation_comment);
        this.shareText = (TextView) v.findViewById(R.id.tv_operation_share);
        this.likeText = (TextView) v.findViewById(R.id.tv_operation_like);

        this.likeContainer = (ViewGroup) v.findViewById(R.id.container_like_animation);
        this.likeBackground = (ImageView) v.findViewById(R.id.img_like_background);
        this.unlikeBackground = (ImageView) v.findViewById(R.id.img_like_unlike_background);
        // likedBackground fades in at the start and rotates, unlikeBackground is revealed at 150
        // ms, and motionBackground carries the outward burst.
        this.likedBackground = (ImageView) v.findViewById(R.id.img_like_like_background);
        this.motionBackground = (ImageView) v.findViewById(R.id.img_like_motion_background);

        // This holder is the click listener for all three texts, so onClick tells them apart by
        // view id.
        this.commentText.setOnClickListener(this);
        this.shareText.setOnClickListener(this);
        this.likeText.setOnClickListener(this);

        // 初始化动画
        initAnimations();
    }

    /**
     * Only 1 selects the liked drawable; any other value, such as 0 or -1, shows the unliked one.
     * The icon goes in the top slot, the second of the left, top, right, bottom arguments, and the
     * other three slots are cleared with 0.
     */
    public void updateLikeIcon(int likeStatus) {
        if (likeStatus == 1) {
            this.likeText.setCompoundDrawablesWithIntrinsicBounds(0,
                R.drawable.ng_star_expect_rank_liked_icon, 0, 0);
        } else {
            this.likeText.setCompoundDrawablesWithIntrinsicBounds(0,
                R.drawable.ng_star_expect_rank_unlike_icon, 0, 0);
        }
    }

    /**
     * 初始化动画
     * */
    private void initAnimations() {
        // Guards so that a second call keeps the existing set.
        if (animatorSet == null) {
            // Every animator goes into this raw list and all are played together at the end, so
            // the order of the adds has no effect on timing.
            List mAnimators = new ArrayList();
            // = 喜欢这篇文章 =
            // 0 放大缩小背景
            ObjectAnimator likeScalaY = ObjectAnimator.ofFloat(
                likeBackground, "scaleY", 1f, 0.9f);
            // The like background's scaleY drops to 0.9 with delay 0, and its scaleX drops with
            // delay 100.
            likeScalaY
                .setDuration(100L);
            ObjectAnimator likeScalaX = ObjectAnimator.ofFloat(
                likeBackground, "scaleX", 1f, 0.9f);
            likeScalaX.setDuration(100L);
            likeScalaX.setStartDelay(100L);
            ObjectAnimator likeScalaX2 = ObjectAnimator.ofFloat(
                likeBackground, "scaleX", 0.9f, 1f);
            likeScalaX2.setDuration(300L);
            // Both axes return to 1 at delay 200, which is 100 + 100, the sum of the two shrink steps'
            // durations.
            likeScalaX2.setStartDelay(200L);

            // These two 300 ms steps from delay 200 bring the base background back to full size at
            // 500 ms.
            ObjectAnimator likeScalaY2 = ObjectAnimator.ofFloat(
                likeBackground, "scaleY", 0.9f, 1f);
            likeScalaY2.setDuration(300L);
            likeScalaY2.setStartDelay(200L);

            // Runs from 0 to 0 over 1 ms, so the unliked layer is held at alpha 0 at the start.
            // unlikeAlpha shows it later, at delay 150.
            ObjectAnimator likeAlpha = ObjectAnimator.ofFloat(
                unlikeBackground, "alpha", 0f, 0f);
            likeAlpha.setDuration(1L);
            // The liked layer here and the base background in the next step both jump to alpha 1
            // at the start, over 1 ms each.
            ObjectAnimator likeAlpha2 = ObjectAnimator.ofFloat(
                likedBackground, "alpha", 0f, 1f);
            likeAlpha2.setDuration(1L);
            ObjectAnimator likeAlpha3 = ObjectAnimator.ofFloat(
                likeBackground, "alpha", 0f, 1f);
            likeAlpha3.setDuration(1L);
            mAnimators.add(likeScalaY);
            mAnimators.add(likeScalaX);
            mAnimators.add(likeScalaX2);
            mAnimators.add(likeScalaY2);
            mAnimators.add(likeAlpha);
            mAnimators.add(likeAlpha2);
            mAnimators.add(likeAlpha3);
            // = 已经喜欢这篇文章的背景动画 =
            ObjectAnimator likeAlpha4 = ObjectAnimator.ofFloat(
                likedBackground, "rotation", 0f, 15f);
            // These three stages set delay to the sum of the durations before them: 0, then 150,
            // then 150 + 200 = 350. If you change a duration, shift the later delays to match.
            likeAlpha4.setDuration(150L);
            // The first stage shrinks the liked layer to 0.6 on both axes while rotating it to 15
            // degrees, all within 150 ms from the start.
            ObjectAnimator likeAlpha5 = ObjectAnimator.ofFloat(
                likedBackground, "scaleX", 1f, 0.6f);
            likeAlpha5.setDuration(150L);
            ObjectAnimator likeAlpha6 = ObjectAnimator.ofFloat(
                likedBackground, "scaleY", 1f, 0.6f);
            likeAlpha6.setDuration(150L);

            ObjectAnimator likeAlpha7 = ObjectAnimator.ofFloat(
                likedBackground, "scaleX", 0.6f, 1.2f);
            likeAlpha7.setDuration(200L);
            // Second stage: scale 0.6 to 1.2 and rotation 15 to -5, starting at delay 150.
            likeAlpha7.setStartDelay(150L);
            ObjectAnimator likeAlpha8 = ObjectAnimator.ofFloat(
                likedBackground, "scaleY", 0.6f, 1.2f);
            likeAlpha8.setDuration(200L);
            likeAlpha8.setStartDelay(150L);
            ObjectAnimator likeAlpha9 = ObjectAnimator.ofFloat(
                likedBackground, "rotation", 15f, -5f);
            likeAlpha9.setDuration(200L);
            likeAlpha9.setStartDelay(150L);

            ObjectAnimator likeAlpha10 = ObjectAnimator.ofFloat(
                likedBackground, "scaleX", 1.2f, 1f);
            likeAlpha10.setDuration(300L);
            // Third stage at delay 350: scale settles from 1.2 to 1, and rotation goes from -5 to 0.
            likeAlpha10.setStartDelay(350L);

            ObjectAnimator likeAlpha11 = ObjectAnimator.ofFloat(
                likedBackground, "scaleY", 1.2f, 1f);
            likeAlpha11.setDuration(300L);
            likeAlpha11.setStartDelay(350L);

            ObjectAnimator likeAlpha12 = ObjectAnimator.ofFloat(
                likedBackground, "rotation", -5f, 0f);
            // Rotation settles in 150 ms and ends at 500, while the two scale steps beside it run
            // 300 ms and end at 650.
            likeAlpha12.setDuration(150L);
            likeAlpha12.setStartDelay(350L);

            // Each stage ends on the value the next stage starts from (0.6, then 1.2, and 15, then
            // -5), so the layer moves without jumps. Keep these pairs equal when editing.
            mAnimators.add(likeAlpha4);
            mAnimators.add(likeAlpha5);
            mAnimators.add(likeAlpha6);
            mAnimators.add(likeAlpha7);
            mAnimators.add(likeAlpha8);
            mAnimators.add(likeAlpha9);
            mAnimators.add(likeAlpha10);
            mAnimators.add(likeAlpha11);
            mAnimators.add(likeAlpha12);
            // = 喜欢这篇文章的背景动画 =
            ObjectAnimator unlikeAlpha = ObjectAnimator.ofFloat(
                unlikeBackground, "alpha", 0f, 1f);
            unlikeAlpha.setDuration(1L);
            // Shown at 150, when the second stage starts. The unliked layer's first rotation and
            // shrink, from 0 to 150, therefore run while it is still at alpha 0.
            unlikeAlpha.setStartDelay(150L);
            ObjectAnimator unlikeAlpha2 = ObjectAnimator.ofFloat(
                unlikeBackground, "rotation", 0f, 15f);
            // The unliked background runs the same rotation and scale stages as the liked one,
            // with the same durations and delays.
            unlikeAlpha2.setDuration(150L);

            ObjectAnimator unlikeAlpha3 = ObjectAnimator.ofFloat(
                unlikeBackground, "scaleX", 1f, 0.6f);
            unlikeAlpha3.setDuration(150L);
            ObjectAnimator unlikeAlpha4 = ObjectAnimator.ofFloat(
                unlikeBackground, "scaleY", 1f, 0.6f);
            unlikeAlpha4.setDuration(150L);

            ObjectAnimator unlikeAlpha5 = ObjectAnimator.ofFloat(
                unlikeBackground, "scaleX", 0.6f, 1.2f);
            unlikeAlpha5.setDuration(200L);
            unlikeAlpha5.setStartDelay(150L);
            ObjectAnimator unlikeAlpha6 = ObjectAnimator.ofFloat(
                unlikeBackground, "scaleY", 0.6f, 1.2f);
            unlikeAlpha6.setDuration(200L);
            unlikeAlpha6.setStartDelay(150L);
            ObjectAnimator unlikeAlpha7 = ObjectAnimator.ofFloat(
                unlikeBackground, "rotation", 15f, -5f);
            unlikeAlpha7.setDuration(200L);
            unlikeAlpha7.setStartDelay(150L);

            ObjectAnimator unlikeAlpha8 = ObjectAnimator.ofFloat(
                unlikeBackground, "scaleX", 1.2f, 1f);
            unlikeAlpha8.setDuration(300L);
            unlikeAlpha8.setStartDelay(350L);

            ObjectAnimator unlikeAlpha9 = ObjectAnimator.ofFloat(
                unlikeBackground, "scaleY", 1.2f, 1f);
            unlikeAlpha9.setDuration(300L);
            unlikeAlpha9.setStartDelay(350L);

            ObjectAnimator unlikeAlpha10 = ObjectAnimator.ofFloat(
                unlikeBackground, "rotation", -5f, 0f);
            unlikeAlpha10.setDuration(150L);
            unlikeAlpha10.setStartDelay(350L);

            mAnimators.add(unlikeAlpha);
            mAnimators.add(unlikeAlpha2);
            mAnimators.add(unlikeAlpha3);
            mAnimators.add(unlikeAlpha4);
            mAnimators.add(unlikeAlpha5);
            mAnimators.add(unlikeAlpha6);
            mAnimators.add(unlikeAlpha7);
            mAnimators.add(unlikeAlpha8);
            mAnimators.add(unlikeAlpha9);
            mAnimators.add(unlikeAlpha10);
            // = 运动效果 =
            ObjectAnimator motionAlpha = ObjectAnimator.ofFloat(
                motionBackground, "alpha", 1f, 0f);
            // The motion background grows from 0 to 1.2 on both axes while alpha falls from 1 to
            // 0. All three steps use duration 400 and no delay.
            motionAlpha.setDuration(400L);
            ObjectAnimator motionScaleX = ObjectAnimator.ofFloat(
                motionBackground, "scaleX", 0f, 1.2f);
            motionScaleX.setDuration(400L);
            ObjectAnimator motionScaleY = ObjectAnimator.ofFloat(
                motionBackground, "scaleY", 0f, 1.2f);
            motionScaleY.setDuration(400L);
            // The motion burst ends at 400 ms, before the other layers' final fade at 650.
            mAnimators.add(motionAlpha);
            mAnimators.add(motionScaleX);
            mAnimators.add(motionScaleY);
            // = 消失 =
            ObjectAnimator likeBGUnvisibility = ObjectAnimator.ofFloat(
                likeBackground, "alpha", 1f, 0f);
            likeBGUnvisibility.setDuration(1L);
            // delay 650 is 350 + 300, the end of the last scale stage. All three backgrounds switch to
            // alpha 0 there.
            likeBGUnvisibility.setStartDelay(650L);

            ObjectAnimator unlikeBGUnvisibility = ObjectAnimator.ofFloat(
                unlikeBackground, "alpha", 1f, 0f);
            unlikeBGUnvisibility.setDuration(1L);
            unlikeBGUnvisibility.setStartDelay(650L);

            ObjectAnimator likedBGUnvisibility = ObjectAnimator.ofFloat(
                likedBackground, "alpha", 1f, 0f);
            likedBGUnvisibility.setDuration(1L);
            likedBGUnvisibility.setStartDelay(650L);

            // The motion layer is not in this group because its own alpha step has already taken
            // it to 0 by 400 ms.
            mAnimators.add(likeBGUnvisibility);
            mAnimators.add(unlikeBGUnvisibility);
            mAnimators.add(likedBGUnvisibility);

            animatorSet = new AnimatorSet();
            animatorSet.playTogether(mAnimators);
            // Attached once, since the set is built once and reused for every run.
            animatorSet.addListener(new LikeAnimatorListener(this));
        }

    }

    @Override
    public void onClick(final View v) {
        // Routes by view id to onComment, onShare or onLike. Any other id falls through the switch
        // without a call.
        if (listener != null) {
            switch (v.getId()) {
                case R.id.tv_operation_comment:
                    listener.onComment();
                    break;
                case R.id.tv_operation_share:
                    // 分享

                    listener.onShare();
                    break;
                case R.id.tv_operation_like:
                    // Only notifies the callback; this holder does not start the like animation
                    // itself.
                    listener.onLike();
                    break;
            }
        }
    }
}
