/*
 * Handles the server's answer to the publish request that ExpectPublishSubmitCallback.submit
 * sends. Both paths run only while the fragment is attached, clear the isPicking flag that submit
 * sets as a busy guard, and dismiss the loading dialog. A result with data counts as success. It
 * either opens the first-publish fragment with the burning and rmb values or shows a toast with
 * the burning value, then broadcasts a show-newest notification and returns to
 * StarRankListPagesFragment. Any failure makes the content editable again and shows a toast.
 */
package cn.brivovia.star.rank;

import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.genericframework.basic.FrameworkFacade;
import cn.brivovia.genericframework.basic.Notification;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.uilib.adapter.toast.NGToast;
import cn.brivovia.library.util.DialogUtil;
import cn.brivovia.star.model.CreateResultInfoEx;
import cn.brivovia.star.model.pojo.CreateResultInfo;

import com.aligame.gamemanager.supreme.R;

final class ExpectPublishRequestListener implements RequestManager.RequestListener {
    final ExpectPublishSubmitCallback parent;

    ExpectPublishRequestListener(ExpectPublishSubmitCallback expectPublishSubmitCallback) {
        this.parent = expectPublishSubmitCallback;
    }

    @Override
    public final void onRequestFinished(Request request, Bundle bundle) {
        if (this.parent.fragment.getActivity() != null && this.parent.fragment.isAdded()) {
            // Cleared first so that a new submit is accepted whatever the outcome.
            this.parent.fragment.isPicking = false;
            DialogUtil.dismiss(this.parent.fragment.loadingDialog);
            // A null bundle, or one without result data, falls through to the failure path below.
            if (bundle != null) {
                CreateResultInfoEx createResultInfoEx = (CreateResultInfoEx) bundle.getParcelable("key_bundle_result");
                if (createResultInfoEx != null && createResultInfoEx.getData() != null) {
                    CreateResultInfo createResultInfo = createResultInfoEx.getData();
                    String burningKey = "burning_value";
                    int burningValue = createResultInfo.burningVal;
                    // Any nonzero firstCreate counts as a first create, so 1 and 2 both open
                    // ExpectPublishFirstFragment.
                    boolean firstCreate = createResultInfo.firstCreate != 0;
                    Bundle bundle2;
                    if (firstCreate) {
                        bundle2 = new Bundle();
                        bundle2.putInt(burningKey, burningValue);
                        bundle2.putInt("rmb_value", createResultInfo.rmb);
                        FrameworkFacade.getInstance().getEnvironment().startFragmentForResult(ExpectPublishFirstFragment.class.getName(), bundle2, null);
                    } else {
                        // This toast stays 7000 ms, much longer than the 2000 ms failure toasts.
                        NGToast.make(this.parent.fragment.context, this.parent.fragment.context.getString(R.string.expect_rank_publish_success_other, Integer.valueOf(burningValue)), 7000).show();
                    }
                    // Both success branches reach this broadcast and the return to the list page,
                    // so the failure code below runs only when there is no data.
                    FrameworkFacade.getInstance().getEnvironment().sendNotification(new Notification("star_expect_rank_message_show_newest", null));
                    FrameworkFacade.getInstance().getEnvironment().startFragmentWithFlags(StarRankListPagesFragment.class.getName(), null, false, 2);
                    return;
                }
            }
            // Undoes the read-only state that submit set, so the content can be edited again. The
            // null checks skip this when the publisher or its adapter is absent.
            if (!(this.parent.fragment.clubPublisher == null || this.parent.fragment.clubPublisher.contentAdapter == null)) {
                this.parent.fragment.clubPublisher.contentAdapter.setReadOnly(false);
            }
            NGToast.make(this.parent.fragment.context, this.parent.fragment.context.getString(R.string.expect_rank_publish_fail), 2000).show();
        }
    }

    @Override
    public final void onRequestError(Request request, Bundle bundle, int i, int i2, String message) {
        if (this.parent.fragment.getActivity() != null && this.parent.fragment.isAdded()) {
            this.parent.fragment.isPicking = false;
            if (!(this.parent.fragment.clubPublisher == null || this.parent.fragment.clubPublisher.contentAdapter == null)) {
                this.parent.fragment.clubPublisher.contentAdapter.setReadOnly(false);
            }
            DialogUtil.dismiss(this.parent.fragment.loadingDialog);
            // A server message is shown as it is. An empty or null message falls back to the
            // generic failure text.
            if (TextUtils.isEmpty(message)) {
                message = this.parent.fragment.context.getString(R.string.expect_rank_publish_fail);
            }
            NGToast.make(this.parent.fragment.context, message, 2000).show();
        }
    }
}
