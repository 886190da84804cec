/*
 * Listens for a sign-in request on one board and records a success or failure statistic tagged
 * with the board id. On success it forwards the unwrapped SignInfo, or null when the payload is
 * missing, to the callback. On error it shows the server's message as a toast.
 */
package cn.brivovia.star.medal;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.util.ResultCallback;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.star.medal.sign.SignInfoEx;
import cn.brivovia.star.utils.StarStat;

public final class SignRequestListener implements RequestManager.RequestListener {
    final SignStatusModel owner;
    final long boardId;
    final ResultCallback callback;
    final Context context;

    public SignRequestListener(SignStatusModel owner, long boardId, ResultCallback callback, Context context) {
        this.owner = owner;
        this.boardId = boardId;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public final void onRequestFinished(Request request, Bundle resultData) {
        // The success stat is sent as soon as the request finishes, before the bundle is checked
        // for a SignInfoEx.
        StarStat.statPage("signin_success", String.valueOf(boardId));
        SignInfoEx signInfoEx = resultData.getParcelable("key_bundle_result");
        if (signInfoEx != null) {
            callback.onResult(signInfoEx.getData());
        } else {
            callback.onResult(null);
        }
    }

    @Override
    public final void onRequestError(Request request, Bundle resultData, int errorCode, int bizErrorCode, String errorMessage) {
        // This path reports errorCode with the board id and does not call the callback, so a
        // caller waiting on onResult hears nothing when the request fails.
        StarStat.sendStatWithPosition("signin_fail", String.valueOf(boardId), String.valueOf(errorCode), null, null, null);
        ToastUtil.showToast(errorMessage);
    }
}
