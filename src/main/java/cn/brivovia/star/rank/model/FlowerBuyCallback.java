/*
 * Adapts a buy or add flower reply to the caller's RequestTask.Callback. On finish it takes the
 * parsed UserFlowerInfoEx from the result bundle, logs it as JSON and hands it to onSuccess. On
 * error it forwards the code, type and message to onError. A null callback makes both paths do
 * nothing.
 */
package cn.brivovia.star.rank.model;

import android.os.Bundle;
import android.os.Parcelable;

import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.request.RequestTask;
import cn.brivovia.library.network.net.util.JsonUtil;
import cn.brivovia.library.stat.log.Logger;
import cn.brivovia.star.rank.model.pojo.UserFlowerInfoEx;

final class FlowerBuyCallback implements RequestManager.RequestListener {

    final FlowerModelImpl model;
    final RequestTask.Callback callback;

    FlowerBuyCallback(FlowerModelImpl model, RequestTask.Callback callback) {
        this.model = model;
        this.callback = callback;
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        if (callback != null) {
            // The cast below holds because sendFlowerRequest sets the result class to
            // UserFlowerInfoEx.
            Parcelable parcelable = resultData.getParcelable("key_bundle_result");
            UserFlowerInfoEx flowerInfo = (UserFlowerInfoEx) parcelable;
            Logger.debug("objToJsonStr cbk:" + JsonUtil.objToJsonStr(flowerInfo));
            callback.onSuccess(request, flowerInfo);
        }
    }

    @Override
    public void onRequestError(Request request, Bundle data, int errorCode,int type, String errorMessage) {
        if (callback != null) {
            callback.onError(request, errorCode, type, errorMessage);
        }
    }
}
