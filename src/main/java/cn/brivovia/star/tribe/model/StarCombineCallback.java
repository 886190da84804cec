/*
 * Handles the combined star request. On success it unpacks a StarCombineInfo result into the
 * StarClubModel's starInfo and its sign status, then hands starInfo to the ResultCallback. On
 * error it hands over whatever starInfo the model already held.
 */
package cn.brivovia.star.tribe.model;

import android.os.Bundle;

import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.model.RespBodyEx;
import cn.brivovia.library.util.ResultCallback;
import cn.brivovia.star.tribe.model.pojo.StarCombineInfo;

/**
 * RequestCallback for the combined star info request
 *
 */
public final class StarCombineCallback implements RequestManager.RequestListener {
    final ResultCallback listener;

    final StarClubModel model;

    public StarCombineCallback(StarClubModel model, ResultCallback listener) {
        this.model = model;
        this.listener = listener;
    }

    @Override
    public final void onRequestFinished(Request request, Bundle resultData) {
        RespBodyEx respBody = (RespBodyEx) resultData.getParcelable("key_bundle_result");
        // A result of any other type is ignored, and the listener is not called at all.
        if (respBody instanceof StarCombineInfo) {
            StarCombineInfo combineInfo = (StarCombineInfo) respBody;
            if (combineInfo != null) {
                StarCombineInfo.Data data = combineInfo.getData();
                // When data is null the model keeps its earlier starInfo, and that older value is
                // what the listener receives.
                if (data != null) {
                    model.starInfo = data.starInfo.getData();
                    model.signStatusModel.updateSignInfo(data.signInfo.getData());
                }
            }
            listener.onResult(model.starInfo);
        }
    }

    @Override
    public final void onRequestError(Request request, Bundle resultData, int errorCode, int statusCode, String message) {
        // The listener is called on every error, with the starInfo the model held before this
        // request.
        listener.onResult(model.starInfo);
    }
}
