package cn.brivovia.star.rank.expect;

import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.uilib.adapter.toast.NGToast;
import cn.brivovia.star.app.StarApp;
import cn.brivovia.star.model.pojo.UpdateEvent;

import com.aligame.gamemanager.supreme.R;

final class LikeRequestCallback implements RequestManager.RequestListener {
    final LikeCallback owner;

    LikeRequestCallback(LikeCallback owner) {
        this.owner = owner;
    }
    @Override
    public final void onRequestFinished(Request request, Bundle bundle) {
        // 更新点赞
        owner.info.hasLike = 1;
        // hasLike = 1 makes the next click show a toast instead of sending a request. The like
        // count grows by one and the burning value by the configured like value.
        owner.info.likeCount += 1;
        owner.info.burningVal += owner.handler.burnConfig.like;
        // setHasChanged is required, or the observing row is not told.
        owner.info.setHasChanged();
        owner.info.notifyObservers(UpdateEvent.create(1, owner.info));
    }

    @Override
    public final void onRequestError(Request request, Bundle bundle, int errorType, int errorCode, String msg) {
        // On failure the counts and hasLike stay as they were, so the user can try again.
        NGToast.make(StarApp.getInstance().getAppContext(),
                TextUtils.isEmpty(msg) ?
                        StarApp.getInstance().getAppContext().getString(R.string.like_fail_tips) :
                        msg, 2000).show();
    }
}
