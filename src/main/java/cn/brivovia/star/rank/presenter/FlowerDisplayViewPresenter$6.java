package cn.brivovia.star.rank.presenter;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.IResultListener;

/**
 * Sign-in result of a flower send: once signed in, the user's flowers are loaded again.
 */
final class FlowerDisplayViewPresenter$6 extends IResultListener {
    final FlowerDisplayPresenter this$0;

    FlowerDisplayViewPresenter$6(FlowerDisplayPresenter presenter) {
        this.this$0 = presenter;
    }

    @Override
    public final void onResult(Bundle result) {
        if (result != null && result.getBoolean("result")) {
            this.this$0.reloadFlowerInfo();
        }
    }
}
