/*
 * Custom RelativeLayout that shows a row of flowers filled up to a count, a countdown text, a buy
 * button and a tips icon. Taps on the tips icon and the buy button go to the FlowerPanelListener
 * set from outside. The buy button stays enabled only while fewer flowers are filled than the
 * total. startAnimation builds one AnimatorSet on first use: the highlight icon slides sideways
 * while each flower squashes, stretches, tilts and settles, and each flower's frame-by-frame
 * background animation starts with it. stopAnimation cancels the set and rewinds those frame
 * animations, and the set is kept for reuse.
 */
package cn.brivovia.star.rank;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brivovia.library.uilib.generic.NGBorderButton;

import com.aligame.gamemanager.supreme.R;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;

public final class FlowerStatusPanel extends RelativeLayout implements View.OnClickListener, FlowerPanelView {
    /**
     * Holds the filled and total counts, the flower image views and the highlight icon that this
     * panel reads.
     */
    private FlowerView flowerView;
    private TextView countDownText;
    TextView explainText;
    private NGBorderButton buyButton;
    /**
     * The highlight icon taken from flowerView, moved by the slide animation.
     */
    private ImageView flowerIcon;
    private View tipsIcon;
    private FlowerPanelListener listener;
    /**
     * Built once by startAnimation and reused afterwards. It stays null until a call made while
     * the context is non-null.
     */
    private AnimatorSet animatorSet;

    public FlowerStatusPanel(Context context) {
        // The only constructor callable from outside, so the panel is created in code.
        this(context, null, -1);
    }

    private FlowerStatusPanel(Context context, AttributeSet attributeSet, int i) {
        super(context, null, -1);
        // The layout is inflated into this view itself, so the ids below are looked up among its
        // own children.
        LayoutInflater.from(getContext()).inflate(R.layout.flow_status_panel_view, this);
        this.tipsIcon = findViewById(R.id.iv_tips);
        this.explainText = (TextView) findViewById(R.id.tv_explain);
        this.flowerView = (FlowerView) findViewById(R.id.flower_container);
        this.countDownText = (TextView) findViewById(R.id.tv_count_down_time);
        this.buyButton = (NGBorderButton) findViewById(R.id.cpb_buy_flower);
        // flowerView must be assigned before this line because the icon is read from it.
        this.flowerIcon = this.flowerView.highlightView;
        // Only the tips icon and the buy button get this click listener. The flowers do not.
        this.tipsIcon.setOnClickListener(this);
        this.buyButton.setOnClickListener(this);
    }

    private void setBuyEnabled(boolean z) {
        this.buyButton.setEnabled(z);
    }

    @Override
    public final void onFlowerGiven(int i) {
        this.flowerView.setTotalCount(3);
    }

    @Override
    public final void setFlowerCount(int i) {
        this.flowerView.setFilledCount(i);
        // The counts are read back from flowerView after the update. For example, 2 of 3 filled
        // keeps buying enabled, and 3 of 3 disables it.
        setBuyEnabled(this.flowerView.filledCount < this.flowerView.totalCount);
    }

    @Override
    public final void setCountDownText(String str) {
        // The given text is placed into a formatted string resource before it is shown.
        this.countDownText.setText(getContext().getString(R.string.get_flower_count_down_time_text, str));
    }

    @Override
    public final void showFlowerFull() {
        // Fills every flower, replaces the countdown with the full message and disables buying,
        // whatever the earlier count was.
        this.flowerView.setFilledCount(this.flowerView.totalCount);
        this.countDownText.setText(R.string.flower_has_fulled_text);
        setBuyEnabled(false);
    }

    @Override
    public final void setListener(FlowerPanelListener flowerPanelListener) {
        this.listener = flowerPanelListener;
    }

    @Override
    public final FlowerPanelListener getListener() {
        return this.listener;
    }

    @Override
    public final void onClick(View view) {
        // With no listener set, taps on either view are ignored.
        switch (view.getId()) {
            case R.id.iv_tips:
                if (this.listener != null) {
                    this.listener.onTips();
                    return;
                }
                return;
            case R.id.cpb_buy_flower:
                if (this.listener != null) {
                    this.listener.onBuy();
                    return;
                }
                return;
            default:
                return;
        }
    }

    public final void startAnimation() {
        // The set is built only once. Later calls reuse it, so flowers added to the container
        // afterwards get no scale or rotation animators.
        if (this.animatorSet == null) {
            ArrayList arrayList = new ArrayList();
            Context context = getContext();
            if (context != null) {
                // Slides the highlight icon from 0 to the dimension offset over 1000 ms.
                ObjectAnimator translateAnimator = ObjectAnimator.ofFloat(this.flowerIcon, "translationX", new float[]{0.0f, context.getResources().getDimension(R.dimen.flower_status_panel_selected_animator_offset)});
                translateAnimator.setDuration(1000L);
                // Holds alpha at 1 for 1 ms, so the icon is fully opaque when the set starts.
                ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(this.flowerIcon, "alpha", new float[]{1.0f, 1.0f});
                alphaAnimator.setDuration(1L);
                arrayList.add(translateAnimator);
                arrayList.add(alphaAnimator);
                // Every child index of the container gets its own animators, and all of them play
                // in the same set.
                int childCount = this.flowerView.container.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    ImageView flowerView = this.flowerView.getFlowerView(i);
                    // Each stage's start delay equals the previous stage's delay plus that stage's duration:
                    // 600 + 500 = 1100, 1100 + 150 = 1250, and for tilt 600 + 650 = 1250. Keep
                    // these sums in step when retiming.
                    ObjectAnimator shrinkX = ObjectAnimator.ofFloat(flowerView, "scaleX", new float[]{1.0f, 0.4f});
                    shrinkX.setDuration(500L);
                    shrinkX.setStartDelay(600L);
                    ObjectAnimator shrinkY = ObjectAnimator.ofFloat(flowerView, "scaleY", new float[]{1.0f, 0.7f});
                    shrinkY.setDuration(500L);
                    shrinkY.setStartDelay(600L);
                    ObjectAnimator growX = ObjectAnimator.ofFloat(flowerView, "scaleX", new float[]{0.4f, 1.15f});
                    growX.setDuration(150L);
                    growX.setStartDelay(1100L);
                    ObjectAnimator growY = ObjectAnimator.ofFloat(flowerView, "scaleY", new float[]{0.7f, 1.25f});
                    growY.setDuration(150L);
                    growY.setStartDelay(1100L);
                    ObjectAnimator tilt = ObjectAnimator.ofFloat(flowerView, "rotation", new float[]{0.0f, 5.0f});
                    tilt.setDuration(650L);
                    tilt.setStartDelay(600L);
                    arrayList.add(shrinkX);
                    arrayList.add(shrinkY);
                    arrayList.add(growX);
                    arrayList.add(growY);
                    arrayList.add(tilt);
                }
                // The second pass restores scale to 1.0 and rotation to 0, all with a delay of 1250.
                for (int i = 0; i < childCount; i++) {
                    ImageView flowerView = this.flowerView.getFlowerView(i);
                    // Each restore animator starts from the value its grow or tilt animator ended
                    // at (1.15, 1.25 and 5), and all of those end at 1250 ms, so the flowers
                    // settle without a jump.
                    ObjectAnimator restoreX = ObjectAnimator.ofFloat(flowerView, "scaleX", new float[]{1.15f, 1.0f});
                    restoreX.setDuration(300L);
                    restoreX.setStartDelay(1250L);
                    ObjectAnimator restoreY = ObjectAnimator.ofFloat(flowerView, "scaleY", new float[]{1.25f, 1.0f});
                    restoreY.setDuration(300L);
                    restoreY.setStartDelay(1250L);
                    ObjectAnimator untilt = ObjectAnimator.ofFloat(flowerView, "rotation", new float[]{5.0f, 0.0f});
                    untilt.setDuration(300L);
                    untilt.setStartDelay(1250L);
                    arrayList.add(restoreX);
                    arrayList.add(restoreY);
                    arrayList.add(untilt);
                }
                this.animatorSet = new AnimatorSet();
                // playTogether starts every animator at once, so only the start delays set the
                // order. The whole set ends after 1250 + 300 = 1550 ms.
                this.animatorSet.playTogether(arrayList);
                this.animatorSet.addListener(new FlowerAnimationListener(this));
            }
        }
        // Starts only when the set is not running, and the frame animations start along with it.
        if (this.animatorSet != null && !this.animatorSet.isRunning()) {
            this.animatorSet.start();
            startFrameAnimations();
        }
    }

    public final void stopAnimation() {
        // Stops only when the set is running, and resets the frame animations too.
        if (this.animatorSet != null && this.animatorSet.isRunning()) {
            this.animatorSet.cancel();
            stopFrameAnimations();
        }
    }

    /**
     * Starts each flower's AnimationDrawable background from its first frame. Views without such a
     * background are skipped.
     */
    private void startFrameAnimations() {
        int childCount = this.flowerView.container.getChildCount();
        for (int i = 0; i < childCount; i++) {
            ImageView flowerView = this.flowerView.getFlowerView(i);
            if (flowerView != null) {
                Drawable background = flowerView.getBackground();
                if (background instanceof AnimationDrawable) {
                    AnimationDrawable animationDrawable = (AnimationDrawable) background;
                    // A drawable that is already running is left alone, so its current frame is
                    // not reset.
                    if (animationDrawable != null && !animationDrawable.isRunning()) {
                        animationDrawable.selectDrawable(0);
                        animationDrawable.start();
                    }
                }
            }
        }
    }

    /**
     * Stops each flower's AnimationDrawable and rewinds it to frame 0, so the next start begins
     * from the first frame.
     */
    final void stopFrameAnimations() {
        int childCount = this.flowerView.container.getChildCount();
        for (int i = 0; i < childCount; i++) {
            ImageView flowerView = this.flowerView.getFlowerView(i);
            if (flowerView != null) {
                Drawable background = flowerView.getBackground();
                if (background instanceof AnimationDrawable) {
                    AnimationDrawable animationDrawable = (AnimationDrawable) background;
                    if (animationDrawable != null) {
                        animationDrawable.stop();
                        animationDrawable.selectDrawable(0);
                    }
                }
            }
        }
    }
}
