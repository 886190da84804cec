package cn.brivovia.star.club.model.pojo;

import cn.brivovia.library.network.net.model.RespBodyEx;
import cn.brivovia.star.tribe.model.pojo.TopArticleInfo;
import cn.brivovia.star.tribe.model.pojo.TopBannerInfo;

import java.util.List;

/**
 * The reply of the star alliance header's /combine: each sub-request's reply under its key.
 */
public class StarClubCombineInfoEx extends RespBodyEx<StarClubCombineInfoEx.Data> {

    public static class Data {
        public RespBodyEx<ItemList<TopBannerInfo>> topBannerData;
        public RespBodyEx<ItemList<TopArticleInfo>> topArticleData;
    }

    public static class ItemList<T> {
        public List<T> list;
    }
}
