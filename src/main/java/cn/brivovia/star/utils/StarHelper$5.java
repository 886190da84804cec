package cn.brivovia.star.utils;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.star.callback.LoginAction;
import cn.brivovia.star.rank.expect.model.ExpectRankService;

/**
 * Result of the sign-in asked for by StarHelper.requireLogin: once signed in, the unread notice
 * count is fetched again if asked, then the action runs.
 */
final class StarHelper$5 extends IResultListener {
    final LoginAction val$callback;
    final boolean val$needUpdateMsgStat;

    StarHelper$5(LoginAction callback, boolean needUpdateMsgStat) {
        this.val$callback = callback;
        this.val$needUpdateMsgStat = needUpdateMsgStat;
    }

    @Override
    public final void onResult(Bundle result) {
        if (result != null && result.getBoolean("result")) {
            if (this.val$needUpdateMsgStat) {
                ExpectRankService.getInstance().requestNotificationCount();
            }
            this.val$callback.onLoggedIn();
        }
    }
}
