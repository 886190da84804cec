package cn.brivovia.star.rank.model;

import android.os.Bundle;

import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.model.paging.PagingCallback;
import cn.brivovia.library.uilib.model.pojo.PageInfo;
import cn.brivovia.star.rank.cache.RankCache;
import cn.brivovia.star.rank.model.pojo.StarRankInfo;

import java.util.List;

/**
 * After the cache check: cached rows are shown first, then the first page is loaded from the
 * server. The first page becomes the pager's last page, and the user's flowers that came with it
 * go to the model's observers.
 */
final class StarRankCacheLoadListener implements RankCache.LoadCallback, RequestManager.RequestListener {
    final StarRankModel model;
    final PagingCallback callback;

    StarRankCacheLoadListener(StarRankModel model, PagingCallback callback) {
        this.model = model;
        this.callback = callback;
    }

    @Override
    public final void onLoaded() {
        this.callback.onSuccess(this.model.loader.getRanks(), this.model.loader.cachedData.getPageInfo());
        onEmpty();
    }

    @Override
    public final void onEmpty() {
        ((StarRankModel.StarRankPager) this.model.pager).createRequest(1).execute(this);
    }

    @Override
    public final void onRequestFinished(Request request, Bundle resultData) {
        List<StarRankInfo> ranks = (List<StarRankInfo>) resultData.getSerializable(RequestManager.KEY_RESULT);
        PageInfo pageInfo = (PageInfo) resultData.getSerializable(RequestManager.KEY_PAGE_INFO);
        this.model.pager.setLastResult(ranks, pageInfo);
        this.callback.onSuccess(ranks, pageInfo);
        this.model.notifyObservers(resultData.getParcelable("user_flower_rank"));
    }

    @Override
    public final void onRequestError(Request request, Bundle resultData, int errorCode, int statusCode, String errorMessage) {
        this.callback.onError(errorCode, errorMessage);
    }
}
