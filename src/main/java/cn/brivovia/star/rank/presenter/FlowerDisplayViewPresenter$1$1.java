package cn.brivovia.star.rank.presenter;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.IResultListener;

/**
 * Sign-in result of the buy button: once signed in, the user's flowers are loaded again.
 */
final class FlowerDisplayViewPresenter$1$1 extends IResultListener {
    final FlowerActionListener this$1;

    FlowerDisplayViewPresenter$1$1(FlowerActionListener listener) {
        this.this$1 = listener;
    }

    @Override
    public final void onResult(Bundle result) {
        if (result != null && result.getBoolean("result")) {
            this.this$1.presenter.reloadFlowerInfo();
        }
    }
}
