package cn.brivovia.star.rank.presenter;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.IResultListener;

/**
 * The flower store opened by the buy button has closed: the user's flowers are loaded again.
 */
final class FlowerDisplayViewPresenter$1$2 extends IResultListener {
    final FlowerActionListener this$1;

    FlowerDisplayViewPresenter$1$2(FlowerActionListener listener) {
        this.this$1 = listener;
    }

    @Override
    public final void onResult(Bundle result) {
        this.this$1.presenter.reloadFlowerInfo();
    }
}
