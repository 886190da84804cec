package cn.brivovia.stub.account;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;

import com.alibaba.fastjson.JSONObject;

/**
 * Stand-in for the account module: answers a mobile binding from the backend's reply.
 */
final class MobileBindRequestListener implements RequestManager.RequestListener {
    final IResultListener listener;

    MobileBindRequestListener(IResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        JSONObject reply = (JSONObject) resultData.getSerializable(RequestManager.KEY_RESULT);
        answer(reply.getBooleanValue("mobileBound"));
    }

    @Override
    public void onRequestError(Request request, Bundle resultData, int errorCode, int statusCode, String errorMessage) {
        answer(false);
    }

    private void answer(boolean bound) {
        if (this.listener != null) {
            Bundle result = new Bundle();
            result.putBoolean("result", bound);
            this.listener.onResult(result);
        }
    }
}
