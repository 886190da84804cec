package cn.brivovia.star.rank;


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
        this.fragment.listContainer.getDataLoader().loadNextPage();
    }
}
