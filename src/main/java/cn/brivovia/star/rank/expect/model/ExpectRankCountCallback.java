/*
 * Request listener for the unread count. On success it reads the CountInfoEx stored under
 * key_bundle_result and broadcasts its count as notification star_expect_rank_message_change.
 */
package cn.brivovia.star.rank.expect.model;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.FrameworkFacade;
import cn.brivovia.genericframework.basic.Notification;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.star.model.CountInfoEx;

/**
 * Tells the rank pages how many expectation notices are unread.
 */
final class ExpectRankCountCallback implements RequestManager.RequestListener {
    final ExpectRankNetService service;

    ExpectRankCountCallback(ExpectRankNetService service) {
        this.service = service;
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        // getSerializable gives null when the key is absent, and the check below then sends
        // nothing; an object of another type under that key would throw ClassCastException here.
        CountInfoEx countInfo = (CountInfoEx) resultData.getSerializable("key_bundle_result");
        if (countInfo != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("count", countInfo.count);
            FrameworkFacade.getInstance().getEnvironment().sendNotification(Notification.obtain("star_expect_rank_message_change", bundle));
        }
    }

    /**
     * A failed request sends no notification, so listeners keep the last count they received.
     */
    @Override
    public void onRequestError(Request request, Bundle resultData, int errorCode, int statusCode, String errorMessage) {
    }
}
