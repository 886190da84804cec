package cn.brivovia.star.tribe.model;

import android.os.Bundle;

import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;

/**
 * Puts the five boards of the honour boards' /combine into the model, one item a board in type
 * order (0 personal, 1 guild, 2 die-hard fans, 3 blog active, 4 post-bar admins), then tells the
 * listener.
 */
public final class StarListCombineCallback implements RequestManager.RequestListener {
    final StarHonorModel model;
    final RequestManager.RequestListener listener;

    public StarListCombineCallback(StarHonorModel model, RequestManager.RequestListener listener) {
        this.model = model;
        this.listener = listener;
    }

    @Override
    public final void onRequestFinished(Request request, Bundle resultData) {
        this.model.clear();
        for (int type = 0; type < 5; type++) {
            this.model.addItem(type, this.model.parseResultData(type, resultData));
        }
        this.model.notifyObservers();
        this.listener.onRequestFinished(request, resultData);
    }

    @Override
    public final void onRequestError(Request request, Bundle resultData, int errorCode, int statusCode, String message) {
        this.listener.onRequestError(request, resultData, errorCode, statusCode, message);
    }
}
