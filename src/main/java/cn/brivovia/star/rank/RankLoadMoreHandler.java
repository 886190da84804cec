package cn.brivovia.star.rank;

import cn.brivovia.library.uilib.adapter.template.listdata.ListDataLoader;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

/**
 * At the end of the rank list the next page loads.
 */
final class RankLoadMoreHandler implements LoadMoreHandler {
    final StarRankListFragment fragment;

    RankLoadMoreHandler(StarRankListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoadMore(LoadMoreContainer container) {
        ((ListDataLoader) this.fragment.listContainer.getDataLoader()).loadNextPage();
    }
}
