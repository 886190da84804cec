package cn.brivovia.star.notice.expect;


import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

/**
 * At the end of the notice list the next page loads.
 */
final class ExpectNoticeLoadMoreHandler implements LoadMoreHandler {
    final ExpectNoticeFragment fragment;

    ExpectNoticeLoadMoreHandler(ExpectNoticeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoadMore(LoadMoreContainer container) {
        this.fragment.listContainer.getDataLoader().loadNextPage();
    }
}
