package cn.brivovia.star.rank.expect.view.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brivovia.star.rank.expect.view.OperationListener;

import com.aligame.gamemanager.supreme.R;
import com.d.a.m;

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
     * Built once in the constructor, with a LikeAnimatorListener that holds this holder.
     */
    public com.d.a.d animatorSet;

    /**
     * While this is null, taps on comment, share and like do nothing.
     */
    public OperationCallback listener;

    /**
     * All three texts send their clicks to onClick, which needs listener to be set before it acts.
     */
    public LikeViewHolder(View v) {
        this.context = v.getContext();

        this.commentText = (TextView) v.findViewById(R.id.tv_operation_comment);
        this.shareText = (TextView) v.findViewById(R.id.tv_operation_share);
        this.likeText = (TextView) v.findViewById(R.id.tv_operation_like);

        this.likeContainer = (ViewGroup) v.findViewById(R.id.container_like_animation);
        this.likeBackground = (ImageView) v.findViewById(R.id.img_like_background);
        this.unlikeBackground = (ImageView) v.findViewById(R.id.img_like_unlike_background);
        this.likedBackground = (ImageView) v.findViewById(R.id.img_like_like_background);
        this.motionBackground = (ImageView) v.findViewById(R.id.img_like_motion_background);

        this.commentText.setOnClickListener(this);
        this.shareText.setOnClickListener(this);
        this.likeText.setOnClickListener(this);

        // 初始化动画
        initAnimations();
    }

    public void updateLikeIcon(int likeStatus) {
        // Only 1 means liked. Every other value, including 0 and negatives, shows the unlike icon.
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
        // Every step goes into one set across four stacked images: the like background, the liked
        // and unliked backgrounds, and the motion background.
        if (animatorSet == null) {
            List mAnimators = new ArrayList();
            // = 喜欢这篇文章 =
            // 0 放大缩小背景
            m likeScalaY = m.a(
                likeBackground, "scaleY", 1f, 0.9f);
            // The like background's scaleY drops to 0.9 with h 0, and its scaleX drops with h 100.
            likeScalaY
                .b(100L);
            m likeScalaX = m.a(
                likeBackground, "scaleX", 1f, 0.9f);
            likeScalaX.b(100L);
            likeScalaX.h = 100L;
            m likeScalaX2 = m.a(
                likeBackground, "scaleX", 0.9f, 1f);
            likeScalaX2.b(300L);
            // Both axes return to 1 at h 200, which is 100 + 100, the sum of the two shrink steps'
            // b values.
            likeScalaX2.h = 200L;

            m likeScalaY2 = m.a(
                likeBackground, "scaleY", 0.9f, 1f);
            likeScalaY2.b(300L);
            likeScalaY2.h = 200L;

            m likeAlpha = m.a(
                unlikeBackground, "alpha", 0f, 0f);
            likeAlpha.b(1L);
            m likeAlpha2 = m.a(
                likedBackground, "alpha", 0f, 1f);
            likeAlpha2.b(1L);
            m likeAlpha3 = m.a(
                likeBackground, "alpha", 0f, 1f);
            likeAlpha3.b(1L);
            mAnimators.add(likeScalaY);
            mAnimators.add(likeScalaX);
            mAnimators.add(likeScalaX2);
            mAnimators.add(likeScalaY2);
            mAnimators.add(likeAlpha);
            mAnimators.add(likeAlpha2);
            mAnimators.add(likeAlpha3);
            // = 已经喜欢这篇文章的背景动画 =
            m likeAlpha4 = m.a(
                likedBackground, "rotation", 0f, 15f);
            // These three stages set h to the sum of the b values before them: 0, then 150, then
            // 150 + 200 = 350. If you change a b value, shift the later h values to match.
            likeAlpha4.b(150L);
            m likeAlpha5 = m.a(
                likedBackground, "scaleX", 1f, 0.6f);
            likeAlpha5.b(150L);
            m likeAlpha6 = m.a(
                likedBackground, "scaleY", 1f, 0.6f);
            likeAlpha6.b(150L);

            m likeAlpha7 = m.a(
                likedBackground, "scaleX", 0.6f, 1.2f);
            likeAlpha7.b(200L);
            // Second stage: scale 0.6 to 1.2 and rotation 15 to -5, starting at h 150.
            likeAlpha7.h = 150L;
            m likeAlpha8 = m.a(
                likedBackground, "scaleY", 0.6f, 1.2f);
            likeAlpha8.b(200L);
            likeAlpha8.h = 150L;
            m likeAlpha9 = m.a(
                likedBackground, "rotation", 15f, -5f);
            likeAlpha9.b(200L);
            likeAlpha9.h = 150L;

            m likeAlpha10 = m.a(
                likedBackground, "scaleX", 1.2f, 1f);
            likeAlpha10.b(300L);
            // Third stage at h 350: scale settles from 1.2 to 1, and rotation goes from -5 to 0.
            likeAlpha10.h = 350L;

            m likeAlpha11 = m.a(
                likedBackground, "scaleY", 1.2f, 1f);
            likeAlpha11.b(300L);
            likeAlpha11.h = 350L;

            m likeAlpha12 = m.a(
                likedBackground, "rotation", -5f, 0f);
            likeAlpha12.b(150L);
            likeAlpha12.h = 350L;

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
            m unlikeAlpha = m.a(
                unlikeBackground, "alpha", 0f, 15f);
            unlikeAlpha.b(1L);
            unlikeAlpha.h = 150L;
            m unlikeAlpha2 = m.a(
                unlikeBackground, "rotation", 0f, 15f);
            // The unliked background runs the same rotation and scale stages as the liked one,
            // with the same b and h values.
            unlikeAlpha2.b(150L);

            m unlikeAlpha3 = m.a(
                unlikeBackground, "scaleX", 1f, 0.6f);
            unlikeAlpha3.b(150L);
            m unlikeAlpha4 = m.a(
                unlikeBackground, "scaleY", 1f, 0.6f);
            unlikeAlpha4.b(150L);

            m unlikeAlpha5 = m.a(
                unlikeBackground, "scaleX", 0.6f, 1.2f);
            unlikeAlpha5.b(200L);
            unlikeAlpha5.h = 150L;
            m unlikeAlpha6 = m.a(
                unlikeBackground, "scaleY", 0.6f, 1.2f);
            unlikeAlpha6.b(200L);
            unlikeAlpha6.h = 150L;
            m unlikeAlpha7 = m.a(
                unlikeBackground, "rotation", 15f, -5f);
            unlikeAlpha7.b(200L);
            unlikeAlpha7.h = 150L;

            m unlikeAlpha8 = m.a(
                unlikeBackground, "scaleX", 1.2f, 1f);
            unlikeAlpha8.b(300L);
            unlikeAlpha8.h = 350L;

            m unlikeAlpha9 = m.a(
                unlikeBackground, "scaleY", 1.2f, 1f);
            unlikeAlpha9.b(300L);
            unlikeAlpha9.h = 350L;

            m unlikeAlpha10 = m.a(
                unlikeBackground, "rotation", -5f, 0f);
            unlikeAlpha10.b(150L);
            unlikeAlpha10.h = 350L;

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
            m motionAlpha = m.a(
                motionBackground, "alpha", 1f, 0f);
            // The motion background grows from 0 to 1.2 on both axes while alpha falls from 1 to
            // 0. All three steps use b 400 and no h.
            motionAlpha.b(400L);
            m motionScaleX = m.a(
                motionBackground, "scaleX", 0f, 1.2f);
            motionScaleX.b(400L);
            m motionScaleY = m.a(
                motionBackground, "scaleY", 0f, 1.2f);
            motionScaleY.b(400L);
            mAnimators.add(motionAlpha);
            mAnimators.add(motionScaleX);
            mAnimators.add(motionScaleY);
            // = 消失 =
            m likeBGUnvisibility = m.a(
                likeBackground, "alpha", 1f, 0f);
            likeBGUnvisibility.b(1L);
            // h 650 is 350 + 300, the end of the last scale stage. All three backgrounds switch to
            // alpha 0 there.
            likeBGUnvisibility.h = 650L;

            m unlikeBGUnvisibility = m.a(
                unlikeBackground, "alpha", 1f, 0f);
            unlikeBGUnvisibility.b(1L);
            unlikeBGUnvisibility.h = 650L;

            m likedBGUnvisibility = m.a(
                likedBackground, "alpha", 1f, 0f);
            likedBGUnvisibility.b(1L);
            likedBGUnvisibility.h = 650L;

            mAnimators.add(likeBGUnvisibility);
            mAnimators.add(unlikeBGUnvisibility);
            mAnimators.add(likedBGUnvisibility);

            animatorSet = new com.d.a.d();
            animatorSet.a(mAnimators);
            // The listener is added after the step list is set.
            animatorSet.a(new LikeAnimatorListener(this));
        }

    }

    @Override
    public void onClick(final View v) {
        if (listener != null) {
            // Ids other than the three texts fall through with no action.
            switch (v.getId()) {
                case R.id.tv_operation_comment:
                    listener.onComment();
                    break;
                case R.id.tv_operation_share:
                    // 分享

                    listener.onShare();
                    break;
                case R.id.tv_operation_like:
                    listener.onLike();
                    break;
            }
        }
    }
}
