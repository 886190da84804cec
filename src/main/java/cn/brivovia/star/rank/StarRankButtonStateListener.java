package cn.brivovia.star.rank;

import cn.brivovia.star.rank.presenter.FlowerDisplayPresenter;

/**
 * When the presenter finds the flowers full, the rank page schedules its flower tips.
 */
final class StarRankButtonStateListener implements FlowerDisplayPresenter.ButtonStateListener {
    final StarRankShowFragment fragment;

    StarRankButtonStateListener(StarRankShowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void setButtonEnabled(boolean enabled) {
        if (enabled) {
            StarRankShowFragment.scheduleFlowerRefresh(this.fragment, enabled);
        }
    }
}
