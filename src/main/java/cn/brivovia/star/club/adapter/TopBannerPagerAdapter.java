/*
 * Supplies looping pages of top banners. Each page shows a banner's picture and gets a click
 * listener carrying its position, and every page instantiation reports a show statistic for the
 * banner on that page.
 */
package cn.brivovia.star.club.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.star.rank.widget.LoopPagerAdapter;
import cn.brivovia.star.tribe.model.pojo.TopBannerInfo;
import cn.brivovia.star.utils.StarStat;

import com.aligame.gamemanager.supreme.R;

/**
 * 头部广告循环翻页适配器
 */
public final class TopBannerPagerAdapter extends LoopPagerAdapter<TopBannerInfo> {

    /**
     * 头部文章循环翻页适配器
     */
    public TopBannerPagerAdapter(Context context) {
        super(context);
    }

    @Override
    protected View createItemView(LayoutInflater layoutInflater, int position) {
        TopBannerInfo item = dataList.get(position);

        // A null banner yields no view.
        if (item == null) {
            return null;
        }

        //布局
        View container = layoutInflater.inflate(R.layout.ng_star_club_top_banner_view, null);

        //点击事件
        container.setOnClickListener(new BannerViewClickListener(this, position));

        //设置内容
        NGImageView imageView = (NGImageView) container.findViewById(R.id.nim_banner_image);
        imageView.loadImage(item.picUrl, 2130837828);

        return container;
    }
    
    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
    	// Pager positions include one extra page at each end. Position 0 maps to getCount() minus
    	// 3, the last position maps to 0, and any other maps to position minus 1. With getCount()
    	// of 5, positions 0 to 4 give 2, 0, 1, 2 and 0.
    	int realPosition = position == 0 ? getCount() - 2 - 1 : position == getCount() - 1 ? 0 : position -1 ;
		final TopBannerInfo item = dataList.get(realPosition);
		if (item != null) {
			StarStat.sendStatAndReportWithAd("mxcontent_show", "syjh_ggtj", "", "1", String.valueOf(item.id), "c100");
		}
        return super.instantiateItem(container, position);
    }
    
    
}
