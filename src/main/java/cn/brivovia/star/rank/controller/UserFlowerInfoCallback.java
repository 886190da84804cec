/*
 * Turns the response of a user flower info request into the result bundle that the caller's
 * listener expects; nothing happens when no listener is given.
 */
package cn.brivovia.star.rank.controller;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.request.RequestTask;
import cn.brivovia.star.rank.model.pojo.UserFlowerInfo;

final class UserFlowerInfoCallback implements RequestTask.Callback<UserFlowerInfo> {
    final StarRankController controller;
    final IResultListener listener;

    UserFlowerInfoCallback(StarRankController starRankController, IResultListener iResultListener) {
        this.controller = starRankController;
        this.listener = iResultListener;
    }

    @Override
    public final void onSuccess(Request request, UserFlowerInfo userFlowerInfo) {
        if (this.listener != null) {
            Bundle bundle = new Bundle();
            // result is true on any success callback, even when the response object is null.
            bundle.putBoolean("result", true);
            bundle.putParcelable("bundle_data", userFlowerInfo);
            // "count" is the response's flower count, or 0 when the response is null, so callers
            // can read it without unpacking the parcelable.
            bundle.putInt("count", userFlowerInfo == null ? 0 : userFlowerInfo.getFlowerCount());
            this.listener.onResult(bundle);
        }
    }

    @Override
    public final void onError(Request request, long code, int errorCode, String errorMessage) {
        if (this.listener != null) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("result", false);
            // Only errorCode and the message are reported; the request code is not passed on.
            bundle.putInt("result_failed_error_code", errorCode);
            bundle.putString("result_failed_error_msg", errorMessage);
            this.listener.onResult(bundle);
        }
    }
}
