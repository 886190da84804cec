/*
 * Binds one star rank row by copying a StarRankInfo from the adapter list into the StarItemView
 * root. It sets the avatar, name, follow button, rank badge, sign level, flower count and trend.
 * It also starts the flower add-number animation that a send requests through the info's
 * shouldPlayAnimation count, then clears that count so the animation is queued only once.
 */
package cn.brivovia.star.rank.adapter;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;

import cn.brivovia.library.component.adapter.data.AdapterList;
import cn.brivovia.library.component.adapter.viewholder.BaseViewHolder;
import cn.brivovia.library.imageloader.ImageOptions;
import cn.brivovia.library.stat.log.Logger;
import cn.brivovia.star.rank.model.pojo.StarRankInfo;
import cn.brivovia.star.rank.widget.StarItemView;

import com.aligame.gamemanager.supreme.R;

public class StarRankItemView extends BaseViewHolder<AdapterList<StarRankInfo>> {
    public StarRankItemView(View view) {
        super(view);
    }

    /**
     * Gives the item view a new StarItemAdapter tied to this holder each time events are bound.
     */
    @Override
    public final void bindItemEvent(AdapterList<StarRankInfo> data, int i) {
        ((StarItemView) this.rootView).adapter = new StarItemAdapter(this);
    }

    @Override
    public final void bindData(AdapterList<StarRankInfo> data, int i) {
        AdapterList<StarRankInfo> items = data;
        StarRankInfo info = (StarRankInfo) items.getItem(i);
        StarItemView starItemView = (StarItemView) this.rootView;
        // The adapter position is stored as the view's order and also picks the rank badge below.
        starItemView.order = i;
        starItemView.rankInfo = info;
        StarItemView starItemView2 = (StarItemView) this.rootView;
        String photoUrl = info.photoUrl;
        starItemView2.avatar.loadImage(photoUrl, ImageOptions.createRounded(starItemView2.getResources().getDimensionPixelOffset(2131165345)));
        StarItemView starItemView3 = (StarItemView) this.rootView;
        String userName = info.userName;
        starItemView3.nameText.setText(userName);
        StarItemView starItemView4 = (StarItemView) this.rootView;
        int followStatus = info.followStatus;
        // followStatus 0 or 2 gets one button style and text; any other value gets the other pair.
        if (followStatus == 0 || followStatus == 2) {
            starItemView4.followButton.setBackgroundStyle(2131230914);
            starItemView4.followButton.setText(2131624558);
        } else {
            starItemView4.followButton.setBackgroundStyle(2131230909);
            starItemView4.followButton.setText(2131626084);
        }
        StarItemView starItemView5 = (StarItemView) this.rootView;
        // Positions 0 to 2 get the top-three icons. Later rows hide the image and show the
        // one-based rank as text, so position 3 shows "4".
        if (i == 0) {
            starItemView5.setRankIcon(R.drawable.ng_star_icon_top1);
        } else if (i == 1) {
            starItemView5.setRankIcon(R.drawable.ng_star_icon_top2);
        } else if (i == 2) {
            starItemView5.setRankIcon(R.drawable.ng_star_icon_top3);
        } else {
            starItemView5.rankImage.setVisibility(8);
            starItemView5.rankText.setVisibility(0);
            starItemView5.rankText.setText(String.valueOf(i + 1));
        }
        StarItemView starItemView6 = (StarItemView) this.rootView;
        int signinLevel = info.signinLevel;
        starItemView6.signLevelText.setText(String.valueOf(signinLevel));
        ((View) starItemView6.signLevelText.getParent()).setVisibility(signinLevel > 0 ? 0 : 8);
        StarItemView starItemView7 = (StarItemView) this.rootView;
        int trend = info.trend;
        int flowerCount = info.flowerCount;
        starItemView7.roseCountText.setTextColor(starItemView7.getResources().getColor(2131427717));
        starItemView7.roseCountText.setText(String.valueOf(flowerCount));
        // trend 1 and trend 2 each pick their own image; every other value falls back to a third
        // one.
        if (trend == 1) {
            starItemView7.trendImage.setImageResource(2130838160);
        } else if (trend == 2) {
            starItemView7.trendImage.setImageResource(2130838158);
        } else {
            starItemView7.trendImage.setImageResource(2130838159);
        }
        // A positive value here is the flower count that FlowerSendRunnable stored, for example 5
        // after a five-flower send.
        if (info.getShouldPlayAnimation() > 0) {
            StarItemView starItemView8 = (StarItemView) this.rootView;
            Context context = super.rootView.getContext();
            int shouldPlayAnimation = info.getShouldPlayAnimation();
            StarItemView.AddNumberAnimation addNumberAnimation = starItemView8.new AddNumberAnimation();
            addNumberAnimation.animation = AnimationUtils.loadAnimation(context, R.anim.ng_star_rank_flower_send);
            addNumberAnimation.animation.setAnimationListener(starItemView8.animationListener);
            addNumberAnimation.addNumber = shouldPlayAnimation;
            // The new animation joins the view's queue. The head of the queue is then played, and
            // that head may be an earlier animation that is still waiting rather than the one just
            // added.
            starItemView8.animationQueue.offer(addNumberAnimation);
            Logger.debug("StarItemView#playAddFlowerAnimation#AnimationSize:%d", Integer.valueOf(starItemView8.animationQueue.size()));
            StarItemView.AddNumberAnimation peek = starItemView8.animationQueue.peek();
            if (peek != null) {
                starItemView8.playAddNumber(peek);
            } else {
                Logger.debug("StarItemView#AnimationSize:%d, fAnimation == null", Integer.valueOf(starItemView8.animationQueue.size()));
            }
            // Reset to 0 so that a later rebind of the same row does not queue the animation
            // again.
            info.setShouldPlayAnimation(0);
        }
    }
}
