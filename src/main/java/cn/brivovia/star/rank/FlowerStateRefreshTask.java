package cn.brivovia.star.rank;

/**
 * Shows the flower tips on the current list page.
 */
final class FlowerStateRefreshTask implements Runnable {
    final StarRankListPagesFragment fragment;

    FlowerStateRefreshTask(StarRankListPagesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        StarRankListPagesFragment.refreshCurrentRankList(this.fragment, false);
    }
}
