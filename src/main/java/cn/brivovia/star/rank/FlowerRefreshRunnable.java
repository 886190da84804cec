package cn.brivovia.star.rank;

/**
 * Shows the flower tips on the current list page after a pull to refresh.
 */
final class FlowerRefreshRunnable implements Runnable {
    final StarRankShowFragment fragment;

    FlowerRefreshRunnable(StarRankShowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        StarRankShowFragment.refreshCurrentRankList(this.fragment, false);
    }
}
