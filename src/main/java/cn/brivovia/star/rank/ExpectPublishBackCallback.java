package cn.brivovia.star.rank;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.IResultListener;

/**
 * Leaves the publish page when the confirm box was confirmed (1); a cancel (2) stays.
 */
final class ExpectPublishBackCallback extends IResultListener {
    final ExpectPublishFragment fragment;

    ExpectPublishBackCallback(ExpectPublishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Bundle result) {
        if (result != null && result.getInt("result_button_type") == 1 && this.fragment.isAdded()) {
            this.fragment.popCurrentFragment();
        }
    }
}
