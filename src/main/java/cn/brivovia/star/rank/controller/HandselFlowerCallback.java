/*
 * Handles the response of a handsel flower request. On success it echoes the request's ucid,
 * count, needBuyFlower and needRefresh alongside the response, both to the caller and as a
 * "notify_handsel_flower_success" broadcast. For the error code that needs mobile binding, it
 * starts the binding flow. When binding succeeds, it resends the same request through
 * StarRankController.handselFlower.
 */
package cn.brivovia.star.rank.controller;

import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.genericframework.basic.FrameworkFacade;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.tools.BundleBuilder;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.request.RequestTask;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.star.rank.model.pojo.UserFlowerInfoEx;

import com.aligame.gamemanager.supreme.R;

final class HandselFlowerCallback implements RequestTask.Callback<UserFlowerInfoEx> {
    final int count;
    final StarRankController controller;
    /**
     * Not used by the request itself; it is only echoed in the success bundle and carried into a
     * retry.
     */
    final boolean needRefresh;
    final int needBuyFlower;
    final IResultListener listener;
    final long ucid;

    HandselFlowerCallback(StarRankController starRankController, int needBuyFlower, long ucid, int count, boolean needRefresh, IResultListener iResultListener) {
        this.controller = starRankController;
        this.needBuyFlower = needBuyFlower;
        this.ucid = ucid;
        this.count = count;
        this.needRefresh = needRefresh;
        this.listener = iResultListener;
    }

    @Override
    public final void onSuccess(Request request, UserFlowerInfoEx userFlowerInfoEx) {
        // The echoed keys match the ones FlowerSendRunnable reads, "count" and "bundle_data".
        Bundle bundle = new Bundle();
        bundle.putBoolean("result", true);
        bundle.putParcelable("bundle_data", userFlowerInfoEx);
        bundle.putInt("bundle_needBuyFlower", this.needBuyFlower);
        bundle.putLong("ucid", this.ucid);
        bundle.putInt("count", this.count);
        bundle.putBoolean("need_refresh", this.needRefresh);
        if (this.listener != null) {
            this.listener.onResult(bundle);
        }
        this.controller.sendNotification("notify_handsel_flower_success", bundle);
    }

    @Override
    public final void onError(Request request, long code, int errorCode, String errorMessage) {
        // This code asks for a bound mobile number; retry the handsel once binding succeeds.
        if (code == 5000027) {
            Bundle bundle = new Bundle();
            bundle.putString("stat_code", "starRank");
            FrameworkFacade.getInstance().getEnvironment().sendMessageForResult("msg_account_bind_mobile_with_authentication_check", bundle, new IResultListener() {
                @Override
                public void onResult(Bundle result) {
                    // The retry sends the same ucid, count and needBuyFlower again. It keeps
                    // needRefresh and the listener.
                    if (result.getBoolean("result")) {
                        HandselFlowerCallback.this.controller.handselFlower(new BundleBuilder().put("ucid", ucid).put("count", count).put("bundle_needBuyFlower", needBuyFlower).bundle, HandselFlowerCallback.this.needRefresh, HandselFlowerCallback.this.listener);
                    } else {
                        // When binding does not report success, only a toast is shown and the
                        // request is not resent.
                        ToastUtil.showToast(2131624151);
                    }
                }
            });
        } else {
            ToastUtil.showErrorToast((int) code, !TextUtils.isEmpty(errorMessage) ? errorMessage : this.controller.getContext().getString(R.string.handsel_flower_failed));
        }
        // The caller hears of the failure right away, even while binding is pending, so a
        // successful retry later delivers a second, successful result to the same listener.
        if (this.listener != null) {
            Bundle bundle2 = new Bundle();
            bundle2.putBoolean("result", false);
            // Unlike the other callbacks, this stores the request code, cast to int, under
            // "result_failed_error_code" rather than errorCode.
            bundle2.putInt("result_failed_error_code", (int) code);
            bundle2.putString("result_failed_error_msg", errorMessage);
            this.listener.onResult(bundle2);
        }
    }
}
