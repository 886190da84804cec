package cn.brivovia.star.tribe.model;

import android.os.Bundle;

import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;

/**
 * Puts one board fetched again in place of its item; a failed fetch keeps the board shown.
 */
final class RankRequestCallback implements RequestManager.RequestListener {
    final StarHonorModel model;
    final int type;

    RankRequestCallback(StarHonorModel model, int type) {
        this.model = model;
        this.type = type;
    }

    @Override
    public final void onRequestFinished(Request request, Bundle resultData) {
        // The boards sit at the positions of their types once the first load is in.
        if (this.type < this.model.getCount()) {
            this.model.items.set(this.type, this.model.parseResultData(this.type, resultData));
            this.model.notifyObservers();
        }
    }

    @Override
    public final void onRequestError(Request request, Bundle resultData, int errorCode, int statusCode, String message) {
    }
}
