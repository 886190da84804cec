package cn.brivovia.star.rank.presenter;

import android.os.CountDownTimer;

import cn.brivovia.star.rank.FlowerPanelView;

/**
 * Counts down to the next free flower: each tick shows the time left on every panel; at the end
 * the user's flowers are loaded again.
 */
final class FlowerCountDownTimer extends CountDownTimer {
    final FlowerDisplayPresenter presenter;

    FlowerCountDownTimer(FlowerDisplayPresenter presenter, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.presenter = presenter;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        this.presenter.remainingTime = millisUntilFinished;
        String time = this.presenter.formatTime(millisUntilFinished);
        for (FlowerPanelView itemView : this.presenter.itemViews) {
            itemView.setCountDownText(time);
        }
    }

    @Override
    public final void onFinish() {
        this.presenter.remainingTime = 0;
        this.presenter.reloadFlowerInfo();
    }
}
