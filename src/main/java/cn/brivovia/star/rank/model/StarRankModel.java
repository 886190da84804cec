/*
 * Backs the star rank list. loadData starts a background CacheLoadTask on the loader, and
 * StarRankPager builds the request for each page. The adapter holds the rows that
 * StarRankCacheTask later writes back to the cache. tabInfo and loader must be set before
 * loadData, and loadData must run before loadNextPage.
 */
package cn.brivovia.star.rank.model;

import cn.brivovia.library.component.adapter.data.AdapterList;
import cn.brivovia.library.network.net.model.paging.PagingCallback;
import cn.brivovia.library.network.net.model.paging.PagingLoader;
import cn.brivovia.library.network.net.request.RequestParams;
import cn.brivovia.library.network.net.request.RequestTask;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.pool.base.TaskMode;
import cn.brivovia.library.uilib.adapter.template.ListDataSource;
import cn.brivovia.library.uilib.model.pojo.PageInfo;
import cn.brivovia.star.rank.cache.CacheLoadTask;
import cn.brivovia.star.rank.cache.RankCache;
import cn.brivovia.star.rank.model.pojo.StarRankInfo;
import cn.brivovia.star.rank.model.pojo.StarRankTabInfo;
import cn.brivovia.star.rank.model.pojo.UserFlowerInfo;
import cn.brivovia.star.rank.model.request.CombinedRankRequest;

import java.util.List;
import java.util.Observable;

/**
 * 明星榜单Model
 */
public final class StarRankModel extends Observable implements ListDataSource<StarRankInfo> {

    /**
     * Package-visible so StarRankCacheTask can read its items; getAdapter creates it lazily.
     */
    AdapterList<StarRankInfo> adapter;

    private static String unityTimeRankKey = "unity_time_rank";

    public StarRankTabInfo tabInfo;

    public RankCache loader;

    public PagingLoader pager;

    private static String userFlowerRankKey = "user_flower_rank";

    private static String apiPrefix = "/api/";



    /**
     * Pages hold 10 rows each. Every request carries the tab's type, unit and time, which are
     * fixed at construction.
     */
    public final class StarRankPager extends PagingLoader<List<StarRankInfo>> {

        private int rankType, rankUnit, rankTime;

        public StarRankPager(int type, int unit, int time) {
            this.rankType = type;
            this.rankUnit = unit;
            this.rankTime = time;
        }

        @Override
        protected final RequestTask createRequest(int page) {
            RequestParams.Builder builder = new RequestParams.Builder().setResultClass(StarRankInfo.class).setKey(unityTimeRankKey);
            RequestParams.Page pagingParamBuilder = new RequestParams.Page();
            pagingParamBuilder.page = page;
            pagingParamBuilder.size = 10;

            RequestParams rankRequest =
                builder.setPage(pagingParamBuilder).setParams(RequestParams.newParams().put("type", rankType).put("unit", rankUnit).put("time", rankTime).build()).build();
            RequestTask request;
            // Pages after the first hit the rank endpoint alone, with the /api/ prefix. Page 1
            // instead builds a CombinedRankRequest that fetches the user's flower info together
            // with the rank, and both of its paths are unprefixed.
            if (page > 1) {
                rankRequest.path = apiPrefix + "star.rank.getStarRank";
                RequestTask pageRequest = new RequestTask(rankRequest);
                request = pageRequest;
            } else {
                // 第一页同时请求用户的花藏信息
                rankRequest.path = "star.rank.getStarRank";
                RequestParams userFlowerRequest =
                    new RequestParams.Builder().setResultClass(UserFlowerInfo.class).setKey(userFlowerRankKey).setPath("star.user.flower").build();
                request = new CombinedRankRequest(userFlowerRequest, rankRequest);
            }
            return request;
        }
    }

    public AdapterList<StarRankInfo> getAdapter() {
        if (adapter == null) {
            adapter = new AdapterList<StarRankInfo>();
        }
        return adapter;
    }

    public void loadData(boolean localFirst, PagingCallback callback) {
        // The pager is built once from tabInfo, so later changes to tabInfo do not reach it;
        // tabInfo must be non-null on the first call.
        if (pager == null) {
            pager = new StarRankPager(tabInfo.getType(), tabInfo.getUnit(), tabInfo.getTime());
        }

        // StarRankCacheLoadListener receives this model and the callback, so it can continue from
        // the cache load result.
        TaskExecutor.execute(new CacheLoadTask(loader, TaskMode.BACKGROUND, new StarRankCacheLoadListener(this, callback)));

    }

    /**
     * Tells the observers (the list page) of a change: the user's flowers that came with the first
     * page.
     */
    @Override
    public void notifyObservers(Object data) {
        // Observable only delivers after setChanged, so without this call observers would never be
        // called.
        setChanged();
        super.notifyObservers(data);
    }

    /**
     * 加载更多
     */
    public void loadNextPage(PagingCallback callback) {
        // Needs loadData to have created the pager first.
        pager.loadNext(callback);
    }

    /**
     * 判断是否存在下一页数据
     *
     * @return true or false;
     */
    public boolean hasNext() {
        // Stays false until a first page has loaded; after that the last result's page info
        // decides.
        return pager != null && pager.getLastResult() != null && PageInfo.hasNext(pager.getLastResult().pageInfo);
    }
}
