package cn.brivovia.stub.sns;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;

import com.alibaba.fastjson.JSONObject;

/**
 * Stand-in for the SNS module: answers a follow request from the backend's reply and tells the
 * app of a changed relation.
 */
final class RelationshipRequestListener implements RequestManager.RequestListener {
    final RelationshipController controller;
    final long targetUcid;
    final IResultListener listener;

    RelationshipRequestListener(RelationshipController controller, long targetUcid, IResultListener listener) {
        this.controller = controller;
        this.targetUcid = targetUcid;
        this.listener = listener;
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        JSONObject relation = (JSONObject) resultData.getSerializable(RequestManager.KEY_RESULT);
        Bundle result = RelationshipController.result(true, this.targetUcid, relation.getIntValue("followStatus"));
        if (relation.getBooleanValue("changed")) {
            this.controller.sendNotification("sns_relationship_follow_user_state_change", result);
            this.controller.sendNotification("sns_relationship_follow_unfollow_user_state_change", result);
        }
        if (this.listener != null) {
            this.listener.onResult(result);
        }
    }

    @Override
    public void onRequestError(Request request, Bundle resultData, int errorCode, int statusCode, String errorMessage) {
        if (this.listener != null) {
            this.listener.onResult(RelationshipController.result(false, this.targetUcid, 0));
        }
    }
}
