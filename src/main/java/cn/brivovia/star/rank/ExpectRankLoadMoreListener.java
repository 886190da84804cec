package cn.brivovia.star.rank;

import cn.brivovia.library.uilib.adapter.template.listdata.ListDataLoader;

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
        ((ListDataLoader) this.fragment.listContainer.getDataLoader()).loadNextPage();
    }
}
