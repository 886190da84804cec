/*
 * Handles the result of submitting one pending share. On success it adds one share and the
 * configured share burn value to the item, then notifies the item's observers with UpdateEvent
 * type 2 so the observing row rebinds its burn data. On error it shows the server message, or a
 * default text when that is empty. In both cases it clears the handler's pending share, so another
 * share can start.
 */
package cn.brivovia.star.rank.expect;

import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.uilib.adapter.toast.NGToast;
import cn.brivovia.star.app.StarApp;
import cn.brivovia.star.model.pojo.UpdateEvent;
import cn.brivovia.star.rank.expect.model.pojo.ExpectRankInfo;

import com.aligame.gamemanager.supreme.R;

final class ShareRequestCallback implements RequestManager.RequestListener {
    final  ExpectRankActions handler;
    final ExpectRankInfo info;

    ShareRequestCallback(ExpectRankActions handler, ExpectRankInfo info) {
        this.handler = handler;
        this.info = info;
    }
    @Override
    public final void onRequestFinished(Request request, Bundle bundle) {
        // 更新分享数
        ExpectRankInfo likeInfo = info;
        // The share count grows by one and the burning value by the configured share value.
        // Example: with share = 5, shareCount goes from 10 to 11 and burningVal from 200 to 205.
        likeInfo.shareCount += 1;
        // handler.burnConfig must be set before the response arrives.
        likeInfo.burningVal += handler.burnConfig.share;
        // java.util.Observable sends nothing from notifyObservers unless setHasChanged is called
        // first.
        likeInfo.setHasChanged();
        likeInfo.notifyObservers(UpdateEvent.create(2, likeInfo));

        // Cleared after notifying, so onShareResult ignores late results until a new share is
        // started.
        handler.currentInfo = null;
    }

    @Override
    public final void onRequestError(Request request, Bundle bundle, int errorType, int errorCode, String msg) {
        // Cleared first so a failed request does not leave a stale pending item.
        handler.currentInfo = null;
        NGToast.make(StarApp.getInstance().getAppContext(),
                TextUtils.isEmpty(msg) ?
                        StarApp.getInstance().getAppContext().getString(R.string.share_fail_tips) :
                        msg, 2000).show();
    }
}
