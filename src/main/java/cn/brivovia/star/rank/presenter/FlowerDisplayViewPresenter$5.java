package cn.brivovia.star.rank.presenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

import cn.brivovia.genericframework.basic.IResultListener;

/**
 * Result of a flower sent from a star's page: the follow-up work runs on the main thread.
 */
public final class FlowerDisplayViewPresenter$5 extends IResultListener {
    final FlowerDisplayPresenter this$0;
    final Fragment val$fragment;
    final long val$targetUcid;

    public FlowerDisplayViewPresenter$5(FlowerDisplayPresenter presenter, Fragment fragment, long targetUcid) {
        this.this$0 = presenter;
        this.val$fragment = fragment;
        this.val$targetUcid = targetUcid;
    }

    @Override
    public final void onResult(Bundle result) {
        new Handler(Looper.getMainLooper()).post(new FlowerSendRunnable(this, result));
    }
}
