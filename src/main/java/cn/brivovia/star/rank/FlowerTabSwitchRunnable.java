package cn.brivovia.star.rank;

/**
 * Shows the flower tips on the list page of the tab just selected.
 */
final class FlowerTabSwitchRunnable implements Runnable {
    final StarRankShowFragment fragment;

    FlowerTabSwitchRunnable(StarRankShowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        StarRankShowFragment.refreshCurrentRankList(this.fragment, true);
    }
}
