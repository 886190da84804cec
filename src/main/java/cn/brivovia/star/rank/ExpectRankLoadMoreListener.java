package cn.brivovia.star.rank;


import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

/**
 * At the end of the expectation list the next page loads.
 */
final class ExpectRankLoadMoreListener implements LoadMoreHandler {
    final ExpectRankListFragment fragment;

    ExpectRankLoadMoreListener(ExpectRankListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoadMore(LoadMoreContainer container) {
        this.fragment.listContainer.getDataLoader().loadNextPage();
    }
}
