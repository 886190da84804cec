package cn.brivovia.star.rank.presenter;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.IResultListener;

/**
 * The flower store opened for a send with no flowers left has closed: with a flower bought, the
 * flower goes to the star.
 */
final class FlowerDisplayViewPresenter$8 extends IResultListener {
    final FlowerDisplayPresenter this$0;
    final long val$ucid;
    final IResultListener val$listener;

    FlowerDisplayViewPresenter$8(FlowerDisplayPresenter presenter, long ucid, IResultListener listener) {
        this.this$0 = presenter;
        this.val$ucid = ucid;
        this.val$listener = listener;
    }

    @Override
    public final void onResult(Bundle result) {
        if (this.this$0.userFlowerInfo != null && this.this$0.userFlowerInfo.getFlowerCount() > 0) {
            this.this$0.sendFlower(this.val$ucid, 1, this.val$listener);
        }
    }
}
