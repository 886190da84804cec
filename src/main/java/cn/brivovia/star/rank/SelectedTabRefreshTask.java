package cn.brivovia.star.rank;

/**
 * Shows the flower tips on the list page of the tab just selected.
 */
final class SelectedTabRefreshTask implements Runnable {
    final StarRankListPagesFragment fragment;

    SelectedTabRefreshTask(StarRankListPagesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        StarRankListPagesFragment.refreshCurrentRankList(this.fragment, true);
    }
}
