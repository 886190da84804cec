package cn.brivovia.star.rank;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.IResultListener;

/**
 * Result of a purchase in the flower store: the store takes taps again, and after a purchase
 * shows the new coins and offer states.
 */
final class BuyFlowerResultListener extends IResultListener {
    final FlowerStoreFragment fragment;

    BuyFlowerResultListener(FlowerStoreFragment fragment, Bundle request) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(Bundle result) {
        this.fragment.buying = false;
        if (result != null && result.getBoolean("result")) {
            this.fragment.onFlowerInfoLoaded(result);
        }
    }
}
