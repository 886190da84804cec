/*
 * Handles the reply of one request that fetched several honour boards again: each type in the set
 * replaces the model item at that index with its board parsed from the reply, then observers are
 * told once.
 */
package cn.brivovia.star.tribe.model;

import android.os.Bundle;

import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;

import java.util.Set;

/**
 * Puts the boards fetched again together in place of their items; a failed fetch keeps them.
 */
final class CombinedRankRequestCallback implements RequestManager.RequestListener {
    final StarHonorModel model;
    final Set<Integer> types;

    CombinedRankRequestCallback(StarHonorModel model, Set<Integer> types) {
        this.model = model;
        this.types = types;
    }

    @Override
    public final void onRequestFinished(Request request, Bundle resultData) {
        for (Integer type : this.types) {
            // Types at or past the item count are skipped, since items exist only after the first
            // load; with five items type 4 is replaced, with none every type is skipped.
            if (type < this.model.getCount()) {
                this.model.items.set(type, this.model.parseResultData(type, resultData));
            }
        }
        this.model.notifyObservers();
    }

    @Override
    public final void onRequestError(Request request, Bundle resultData, int errorCode, int statusCode, String message) {
    }
}
