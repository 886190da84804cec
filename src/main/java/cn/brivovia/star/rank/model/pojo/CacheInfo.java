package cn.brivovia.star.rank.model.pojo;

import cn.brivovia.library.uilib.model.pojo.PageInfo;

import java.util.List;

/**
 * What a rank tab caches: its rows and the page info they came with.
 */
public class CacheInfo {
    private PageInfo pageInfo;
    private List<StarRankInfo> datas;

    public PageInfo getPageInfo() {
        return this.pageInfo;
    }

    public void setPageInfo(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }

    public List<StarRankInfo> getDatas() {
        return this.datas;
    }

    public void setDatas(List<StarRankInfo> datas) {
        this.datas = datas;
    }
}
