/*
 * Adapts the user flower info request to a RequestTask.Callback. A finished request yields the
 * UserFlowerInfo parsed into the result bundle. An error passes its two codes and message through
 * in the same order. A null callback makes both paths do nothing.
 */
package cn.brivovia.star.rank.model;

import android.os.Bundle;
import android.os.Parcelable;

import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.request.RequestTask;
import cn.brivovia.star.rank.model.pojo.UserFlowerInfo;

/**
 * 用户的花藏http回调
 */
final class UserFlowerCallback implements RequestManager.RequestListener {

    final FlowerModelImpl model;
    final RequestTask.Callback callback;

    UserFlowerCallback(FlowerModelImpl model, RequestTask.Callback callback) {
        this.model = model;
        this.callback = callback;
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        if (callback != null) {
            Parcelable parcelable = resultData.getParcelable("key_bundle_result");
            // The cast holds because loadUserFlowerInfo sets the result class to UserFlowerInfo.
            UserFlowerInfo flowerInfo = (UserFlowerInfo) parcelable;

            callback.onSuccess(request, flowerInfo);
        }
    }

    @Override
    public void onRequestError(Request request, Bundle resultData, int result, int errorCode, String errorMessage) {
        if (callback != null) {
            callback.onError(request, result, errorCode, errorMessage);
        }
    }
}
