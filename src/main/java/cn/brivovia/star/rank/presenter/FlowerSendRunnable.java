/*
 * Runs on the main thread after a flower is sent from a star's page. It acts only if the fragment
 * is still added to an activity and the send result says it succeeded. It then adds the rank
 * fields to the result bundle, broadcasts that bundle as
 * "sns_star_rank_handle_sel_rose_operation", and queues an add-flower animation on the presenter's
 * AddNumberHelper, if one is set.
 */
package cn.brivovia.star.rank.presenter;

import android.content.Context;
import android.os.Bundle;
import android.view.animation.AnimationUtils;

import cn.brivovia.genericframework.basic.FrameworkFacade;
import cn.brivovia.genericframework.basic.Notification;
import cn.brivovia.library.stat.log.Logger;
import cn.brivovia.star.widget.AddNumberHelper;

import com.aligame.gamemanager.supreme.R;

final class FlowerSendRunnable implements Runnable {
    final FlowerDisplayPresenter.StarPageSendListener owner;
    final Bundle resultData;

    FlowerSendRunnable(FlowerDisplayPresenter.StarPageSendListener listener, Bundle bundle) {
        this.owner = listener;
        this.resultData = bundle;
    }

    @Override
    public final void run() {
        // A fragment that has been detached skips everything, including the notification.
        if(this.owner.fragment.isAdded() && this.owner.fragment.getActivity() != null) {
            Bundle data = this.resultData;
            if(data != null) {
                boolean success = data.getBoolean("result");
                // A missing count reads as 0.
                int count = this.resultData.getInt("count");
                if(success) {
                    // The rank fields are written into the result bundle itself. The notification
                    // carries the original result plus star_ucid, a rank_position of -1,
                    // star_flower_count set to count, and a null rank_type.
                    FlowerDisplayPresenter.putRankParams(this.resultData, this.owner.targetUcid, -1, count, null);
                    FrameworkFacade.getInstance().getEnvironment().sendNotification(Notification.obtain("sns_star_rank_handle_sel_rose_operation", this.resultData));
                    if(this.owner.presenter.animationView != null) {
                        AddNumberHelper animationView = this.owner.presenter.animationView;
                        Context context = this.owner.fragment.getContext();
                        // 把送花动画加入队列，并播放队首的动画
                        AddNumberHelper.QueuedAnimation flowerAnimation = animationView.new QueuedAnimation();
                        flowerAnimation.animation = AnimationUtils.loadAnimation(context, R.anim.ng_star_rank_flower_send);
                        flowerAnimation.animation.setAnimationListener(animationView.animationListener);
                        flowerAnimation.addValue = count;
                        // offer appends to the end, so the head read by peek may be an earlier
                        // animation rather than this one.
                        animationView.pendingQueue.offer(flowerAnimation);
                        Logger.debug("StarItemView#playAddFlowerAnimation#AnimationSize:%d",
                                new Object[]{animationView.pendingQueue.size()});
                        AddNumberHelper.QueuedAnimation nextAnimation = animationView.pendingQueue.peek();
                        if (nextAnimation != null) {
                            // Plays the animation at the head of the queue, which may be an
                            // earlier one still waiting.
                            animationView.showAddNumber(nextAnimation);
                        } else {
                            // Reached only when the queue is empty right after an offer; it logs
                            // and plays nothing.
                            Logger.debug("StarItemView#AnimationSize:%d, fAnimation == null",
                                    new Object[]{animationView.pendingQueue.size()});
                        }
                    }
                }

            }
        }
    }
}
