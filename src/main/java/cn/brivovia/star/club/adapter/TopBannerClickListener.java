package cn.brivovia.star.club.adapter;

import cn.brivovia.hybird.link.LinkHandler;
import cn.brivovia.library.util.BrowserUtil;
import cn.brivovia.library.util.VideoUtil;
import cn.brivovia.star.rank.widget.OnPageItemClickListener;
import cn.brivovia.star.tribe.model.pojo.TopBannerInfo;
import cn.brivovia.star.utils.StarStat;

/**
 * 点击事件
 */
public final class TopBannerClickListener implements OnPageItemClickListener {

    /**
     * 控制器
     */
    final TopBannerController controller;


    /**
     * 点击事件
     */
    public TopBannerClickListener(TopBannerController controller) {
        this.controller = controller;
    }

    @Override
    public void onItemClick(int position) {
        // Indexes bannerInfos directly, so the caller must pass the real banner index.
        TopBannerInfo item =controller.bannerInfos.get(position);

        if (null != item) {
            // Videos with isVideo 1 play directly. Other banners try LinkHandler first and fall
            // back to opening the URL when handle returns false.
            if (item.isVideo == 1) {
                VideoUtil.play(item.redirectUrl, null);
            } else if (!LinkHandler.handle(item.redirectUrl , null)) {
                BrowserUtil.openUrl(item.redirectUrl);
            }
            if (null != item) {
                // The click stat is sent after navigation in every branch.
                StarStat.sendStatAndReportWithAd("mxcontent_click", "syjh_ggtj", "", "1", String.valueOf(item.id), "c100");
            }
        }
        
    }
    
}
