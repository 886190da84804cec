package cn.brivovia.star.rank.presenter;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.IResultListener;

/**
 * Result of "handsel_flower", handed on to the send's listener.
 */
final class FlowerDisplayViewPresenter$4 extends IResultListener {
    final FlowerDisplayPresenter this$0;
    final IResultListener val$listener;
    final long val$toUcid;

    FlowerDisplayViewPresenter$4(FlowerDisplayPresenter presenter, IResultListener listener, long toUcid) {
        this.this$0 = presenter;
        this.val$listener = listener;
        this.val$toUcid = toUcid;
    }

    @Override
    public final void onResult(Bundle result) {
        if (this.val$listener != null) {
            this.val$listener.onResult(result);
        }
    }
}
