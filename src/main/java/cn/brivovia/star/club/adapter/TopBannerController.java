/*
 * Holds the carousel's view, banners and adapter, and starts or stops the banner view's auto
 * scroll.
 */
package cn.brivovia.star.club.adapter;

import android.content.Context;

import cn.brivovia.star.rank.widget.SliderBannerView;
import cn.brivovia.star.tribe.model.pojo.TopBannerInfo;

import java.util.List;

/**
 * The banner carousel of the star alliance header: its view, its banners and their auto play.
 */
public final class TopBannerController {
    public final Context context;
    public final ViewHolder holder;
    /**
     * This starts true, so auto play stays off until code that loads banners clears it.
     */
    public boolean noData = true;
    public List<TopBannerInfo> bannerInfos;
    public TopBannerPagerAdapter adapter;

    public TopBannerController(Context context, ViewHolder holder) {
        this.context = context;
        this.holder = holder;
    }

    public void startAutoPlay() {
        if (!this.noData) {
            // The interval comes from the banner view itself.
            this.holder.bannerView.startAutoScroll(this.holder.bannerView.intervalMillis);
        }
    }

    public void stopAutoPlay() {
        // Stopping is unconditional, even when there are no banners.
        this.holder.bannerView.stopAutoScroll();
    }

    public static final class ViewHolder {
        public SliderBannerView bannerView;
    }
}
