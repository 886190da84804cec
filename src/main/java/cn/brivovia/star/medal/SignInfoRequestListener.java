/*
 * Adapts the request manager's listener to a ResultCallback for status queries. A finished request
 * passes on the SignInfo unwrapped from the SignInfoEx under key_bundle_result. A missing payload
 * or any error becomes onResult(null).
 */
package cn.brivovia.star.medal;

import android.os.Bundle;

import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.util.ResultCallback;
import cn.brivovia.star.medal.sign.SignInfoEx;

final class SignInfoRequestListener implements RequestManager.RequestListener {
    final SignStatusModel owner;
    final ResultCallback callback;

    SignInfoRequestListener(SignStatusModel owner, ResultCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onRequestFinished(Request request, Bundle resultData) {
        SignInfoEx signInfoEx = resultData.getParcelable("key_bundle_result");
        if (signInfoEx != null) {
            callback.onResult(signInfoEx.getData());
        } else {
            callback.onResult(null);
        }
    }

    /**
     * errorCode, bizErrorCode and errorMessage are all dropped, so the callback can only tell that
     * no data arrived.
     */
    @Override
    public final void onRequestError(Request request, Bundle resultData, int errorCode, int bizErrorCode, String errorMessage) {
        callback.onResult(null);
    }
}
