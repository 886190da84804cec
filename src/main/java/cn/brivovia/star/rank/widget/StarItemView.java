/*
 * A ranking row for one star, showing avatar, name, rank, flower count, trend and a follow button.
 * Child views are looked up once the layout is inflated, and clicks are dispatched by view id. A
 * row tap opens the star club page, a tap on the flower count goes to the adapter, and the follow
 * button either follows directly or asks the adapter to unfollow. The owner fills the public
 * rankInfo, order and adapter fields before the row is shown. playAddNumber shows a "+N" label
 * animation on top of the row.
 */
package cn.brivovia.star.rank.widget;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brivovia.genericframework.basic.FrameworkFacade;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.stat.log.Logger;
import cn.brivovia.library.uilib.generic.NGBorderButton;
import cn.brivovia.star.rank.adapter.StarItemAdapter;
import cn.brivovia.star.rank.model.pojo.StarRankInfo;
import cn.brivovia.star.tribe.StarClubFragment;
import cn.brivovia.star.utils.StarHelper;
import cn.brivovia.star.utils.StarStat;

import com.aligame.gamemanager.supreme.R;

import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;

public class StarItemView extends RelativeLayout implements View.OnClickListener {
    public NGImageView avatar;
    public TextView nameText;
    public TextView signLevelText;
    public TextView rankText;

    /**
     * 显示鲜花数的控件。
     */
    public TextView roseCountText;
    public ImageView rankImage;
    public ImageView trendImage;
    public NGBorderButton followButton;

    /**
     * 显示 +N 鲜花 的控件
     */
    TextView addNumberText;

    /**
     * 动画队列
     */
    public Queue<AddNumberAnimation> animationQueue = new ArrayBlockingQueue<AddNumberAnimation>(4);
    /**
     * Receives flower and unfollow clicks; those clicks are ignored while this is null.
     */
    public StarItemAdapter adapter;
    /**
     * Dereferenced without a null check on row and follow-button clicks, so it must be set before
     * the row can be tapped.
     */
    public StarRankInfo rankInfo;

    /**
     * 排名序号 0,1,2,3,4...
     */
    public int order;

    public Animation.AnimationListener animationListener = new AddNumberAnimationListener(this);

    /**
     * The constructors bind nothing. Child fields stay null until onFinishInflate, so this view
     * works only when inflated from a layout that contains those ids.
     */
    public StarItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StarItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Switches the rank display from the text to the image form by hiding rankText.
     */
    public void setRankIcon(int rankResId) {
        rankText.setVisibility(GONE);
        rankImage.setVisibility(VISIBLE);
        rankImage.setImageResource(rankResId);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        rankText = (TextView) findViewById(R.id.tv_rank_text);
        rankImage = (ImageView) findViewById(R.id.iv_rank_img);
        avatar = (NGImageView) findViewById(R.id.iv_star_rank_avatar);
        nameText = (TextView) findViewById(R.id.tv_star_name);
        roseCountText = (TextView) findViewById(R.id.tv_rose_count);
        roseCountText.setOnClickListener(this);
        signLevelText = (TextView) findViewById(R.id.tv_sign_level);
        signLevelText.setOnClickListener(this);
        trendImage = (ImageView) findViewById(R.id.iv_trend_rank);
        addNumberText = (TextView) findViewById(R.id.tv_flower_add_animation);
        followButton = (NGBorderButton) findViewById(R.id.btn_rank_button_follow);
        followButton.setOnClickListener(this);
        // The row itself, the flower count and the follow button all route to onClick and are told
        // apart by view id. signLevelText is wired too but matches no case.
        this.setOnClickListener(this);
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // The row registers itself as a click source, so this case matches only when the row's
            // own id in the layout is star_item_view.
            case R.id.star_item_view:
                // 跳转明星部落页面
                StarStat.statMxbdAll("pg_starprofile", String.valueOf(rankInfo.ucid), null);
                Bundle bundle = new Bundle();
                bundle.putLong("starUcid", rankInfo.ucid);
                bundle.putInt("order_num", order + 1);
                FrameworkFacade.getInstance().getEnvironment().startFragment(StarClubFragment.class.getName(), bundle);
                break;

            case R.id.tv_rose_count:
                // 送花
                if (adapter != null) {
                    // The row passes its position, itself and its data so the adapter can update
                    // this exact row.
                    adapter.onItemClick(order, this, rankInfo);
                }
                break;

            case R.id.btn_rank_button_follow:
                // 关注与取消关注
                if (rankInfo.followStatus == 0 || rankInfo.followStatus == 2) {
                    // 关注
                    StarHelper.followStar(rankInfo.ucid, 0, new AttentionCallback(this));
                } else {
                    // 取消
                    if (adapter != null) {
                        adapter.onUnfollowClick(order, this, rankInfo);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The +N label is hidden whenever the row leaves the window, so it is not still visible
        // when the row is attached again.
        addNumberText.setVisibility(GONE);
    }

    /**
     * Pairs the number shown in the +N label with the Animation that plays it.
     */
    public final class AddNumberAnimation {
        public int addNumber;
        public Animation animation;
    }

    /**
     * Nothing happens when the holder has no Animation. If an earlier animation is still running,
     * the label text changes to the new number but the running animation is not restarted. The
     * queue is only logged here, never read or changed.
     */
    public final void playAddNumber(AddNumberAnimation animation) {
        if (animation.animation != null) {
            Logger.debug("StarItemView#AnimationSize:%d", animationQueue.size());
            addNumberText.setText(getResources().getString(R.string.add_number_n, animation.addNumber));
            if (addNumberText.getAnimation() == null || addNumberText.getAnimation().hasEnded()) {
                addNumberText.startAnimation(animation.animation);
            }
        }
    }
}
