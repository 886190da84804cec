package cn.brivovia.star.rank.presenter;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.star.rank.model.pojo.UserFlowerInfo;

/**
 * Result of "get_user_flower_info": the user's flowers go to every panel of the presenter.
 */
final class FlowerDisplayViewPresenter$2 extends IResultListener {
    final FlowerDisplayPresenter this$0;

    FlowerDisplayViewPresenter$2(FlowerDisplayPresenter presenter) {
        this.this$0 = presenter;
    }

    @Override
    public final void onResult(Bundle result) {
        if (result != null && result.getBoolean("result")) {
            this.this$0.updateFlowerInfo((UserFlowerInfo) result.getParcelable("bundle_data"));
        }
    }
}
