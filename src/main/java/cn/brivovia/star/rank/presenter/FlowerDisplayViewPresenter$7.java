package cn.brivovia.star.rank.presenter;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.IResultListener;

/**
 * The caller's listener of a flower send, given the send's result.
 */
final class FlowerDisplayViewPresenter$7 extends IResultListener {
    final FlowerDisplayPresenter this$0;
    final IResultListener val$listener;
    final long val$ucid;

    FlowerDisplayViewPresenter$7(FlowerDisplayPresenter presenter, IResultListener listener, long ucid) {
        this.this$0 = presenter;
        this.val$listener = listener;
        this.val$ucid = ucid;
    }

    @Override
    public final void onResult(Bundle result) {
        if (this.val$listener != null) {
            this.val$listener.onResult(result);
        }
    }
}
