package cn.brivovia.star.rank.presenter;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.IResultListener;

/**
 * Result of "handsel_flower", handed on to the send's listener.
 */
class FlowerDisplayViewPresenter$4 extends IResultListener {
    final IResultListener val$listener;

    FlowerDisplayViewPresenter$4(FlowerDisplayPresenter presenter, IResultListener listener, long toUcid) {
        this.val$listener = listener;
    }

    @Override
    public final void onResult(Bundle result) {
        if (this.val$listener != null) {
            this.val$listener.onResult(result);
        }
    }
}
