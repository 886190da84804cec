/*
 * Holds the expectation rank list for one rank type and acts as its own adapter data. The first
 * page and the burning config arrive together in one combined request that loadData builds and
 * hands to an ExpectRankLoadCallback. Later pages come from the inner pager, which asks the shared
 * ExpectRankService for one request per page index. hasNext reads the pager's last stored result,
 * so it answers false until the pager has one.
 */
package cn.brivovia.star.rank.expect.model;

import cn.brivovia.library.component.adapter.data.AdapterList;
import cn.brivovia.library.network.net.model.paging.PagingCallback;
import cn.brivovia.library.network.net.model.paging.PagingLoader;
import cn.brivovia.library.network.net.request.RequestParams;
import cn.brivovia.library.network.net.request.RequestTask;
import cn.brivovia.library.uilib.adapter.template.ListDataSource;
import cn.brivovia.library.uilib.model.pojo.PageInfo;
import cn.brivovia.star.rank.expect.model.pojo.BurnConfig;
import cn.brivovia.star.rank.expect.model.pojo.ExpectRankInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 期待榜模型
 */
public final class ExpectRankListModel extends AdapterList<ExpectRankInfo> implements ListDataSource<ExpectRankInfo> {

    /**
     * Built once in the constructor with the rank type of that moment. Assigning rankType later
     * changes what loadData sends, but not the pager's own copy.
     */
    ExpectRankPager pager;
    public int rankType;

    public BurnConfig burnConfig;

    public ExpectRankListModel(int rankType) {
        this.rankType = rankType;
        this.pager = new ExpectRankPager(rankType);
    }

    /**
     * Creates a default BurnConfig on first access when none is set, so callers always get a
     * non-null object.
     */
    public BurnConfig getBurnConfig() {
        if (this.burnConfig == null) {
            this.burnConfig = new BurnConfig();
        }
        return this.burnConfig;
    }

    @Override
    public void loadData(boolean refresh, PagingCallback callback) {
        RequestTask request = new RequestTask();

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("type", this.rankType);
        // The first page is page 1 with size 5, the same size createRankListRequest uses for the
        // pages the pager loads after it.
        RequestParams rn = new RequestParams.Builder().addApi("star.rank.expectation.burningConfig", "burnConfigData", null)
            .addPagingApi("star.rank.expectation.list", "expectRankListData", params, 1,
                5, "").setPath("/combine").setCacheEnabled(false).setRetryEnabled(false).setResultClass(
                ExpectRankInfoCombineEx.class).setStrategy(5).build();
        request.params = rn;
        request.execute(new ExpectRankLoadCallback(this, callback));
    }

    @Override
    public void loadNextPage(PagingCallback callback) {
        this.pager.loadNext(callback);
    }

    @Override
    public boolean hasNext() {
        return (this.pager != null && this.pager.getLastResult() != null) ? PageInfo
            .hasNext(this.pager.getLastResult().pageInfo) : false;
    }

    @Override
    public AdapterList getAdapter() {
        return this;
    }

    /**
     * 分页加载器
     * */
    final class ExpectRankPager extends PagingLoader<List<ExpectRankInfo>> {

        private int rankType;

        /**
         * @param rankType 分类
         * */
        public ExpectRankPager(int rankType) {
            this.rankType = rankType;
        }

        @Override
        protected RequestTask createRequest(int pageIndex) {
            return ExpectRankService.getInstance().createRankListRequest(this.rankType, pageIndex);
        }
    }
}
