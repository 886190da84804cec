package cn.brivovia.star.rank;

import cn.brivovia.star.rank.presenter.FlowerDisplayPresenter;

/**
 * When the presenter finds the flowers full, the home schedules the flower tips of its list page.
 */
final class FlowerButtonStateListener implements FlowerDisplayPresenter.ButtonStateListener {
    final StarRankListPagesFragment fragment;

    FlowerButtonStateListener(StarRankListPagesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void setButtonEnabled(boolean enabled) {
        if (enabled) {
            StarRankListPagesFragment.scheduleFlowerRefresh(this.fragment, enabled);
        }
    }
}
