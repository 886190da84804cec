/*
 * Handles the response of a flower purchase for StarRankController. On success it hands the
 * purchased data to the caller, shows a toast with the bought count and broadcasts the result. On
 * failure it shows a toast and reports the error to the caller only.
 */
package cn.brivovia.star.rank.controller;

import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.request.RequestTask;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.star.rank.model.pojo.UserFlowerInfoEx;

import com.aligame.gamemanager.supreme.R;

final class BuyFlowerCallback implements RequestTask.Callback<UserFlowerInfoEx> {
    /**
     * Number of flowers requested, kept only for the success toast.
     */
    final int count;
    final StarRankController controller;
    final IResultListener listener;

    BuyFlowerCallback(StarRankController starRankController, IResultListener iResultListener, int count) {
        this.controller = starRankController;
        this.listener = iResultListener;
        this.count = count;
    }

    @Override
    public final void onSuccess(Request request, UserFlowerInfoEx userFlowerInfoEx) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("result", true);
        bundle.putParcelable("bundle_data", userFlowerInfoEx);
        if (this.listener != null) {
            this.listener.onResult(bundle);
        }
        ToastUtil.showToast(this.controller.getContext().getString(R.string.buy_flower_success, Integer.valueOf(this.count)));
        // The same bundle the caller received is broadcast, so receivers of
        // "notify_buy_flower_success" see result true and the response.
        this.controller.sendNotification("notify_buy_flower_success", bundle);
    }

    @Override
    public final void onError(Request request, long code, int errorCode, String errorMessage) {
        // The server's message is used when it is non-empty; otherwise a generic failure string is
        // shown. No notification is sent on failure.
        ToastUtil.showErrorToast((int) code, !TextUtils.isEmpty(errorMessage) ? errorMessage : this.controller.getContext().getString(R.string.buy_flower_failed));
        if (this.listener != null) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("result", false);
            bundle.putInt("result_failed_error_code", errorCode);
            bundle.putString("result_failed_error_msg", errorMessage);
            this.listener.onResult(bundle);
        }
    }
}
