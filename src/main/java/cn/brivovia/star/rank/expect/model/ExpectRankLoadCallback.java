/*
 * Bridges the combined request to the paging callback. A success updates the model's burn config
 * and pager before the callback sees the page. Every failure, including an empty reply, ends in
 * onError.
 */
package cn.brivovia.star.rank.expect.model;

import android.os.Bundle;

import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.model.paging.PagingCallback;

/**
 * Takes the combined first load: keeps the burn config, makes the pager go on after this page,
 * and hands the page to the list.
 */
final class ExpectRankLoadCallback implements RequestManager.RequestListener {
    final ExpectRankListModel model;
    final PagingCallback callback;

    ExpectRankLoadCallback(ExpectRankListModel model, PagingCallback callback) {
        this.model = model;
        this.callback = callback;
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        ExpectRankInfoCombineEx result = (ExpectRankInfoCombineEx) resultData.getSerializable(RequestManager.KEY_RESULT);
        // A missing result is routed to the error path with CODE_NO_REPLY, status 0 and no
        // message.
        if (result == null) {
            onRequestError(request, resultData, RequestManager.CODE_NO_REPLY, 0, null);
            return;
        }
        // A reply without a config leaves the model's previous one in place.
        if (result.burnConfig != null) {
            this.model.burnConfig = result.burnConfig;
        }
        // The pager is updated before the callback runs, so it already holds this page when the
        // list reacts to it.
        this.model.pager.setLastResult(result.list, result.pageInfo);
        // The callback may be null; the model state is still updated.
        if (this.callback != null) {
            this.callback.onSuccess(result.list, result.pageInfo);
        }
    }

    @Override
    public void onRequestError(Request request, Bundle resultData, int errorCode, int statusCode, String errorMessage) {
        if (this.callback != null) {
            this.callback.onError(errorCode, errorMessage);
        }
    }
}
