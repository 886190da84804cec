/*
 * Handles the reply to the request sent from ExpectCreateActions, reaching the fragment through
 * owner.owner. While the fragment is attached, every reply clears its submitting flag so another
 * submit can start. A result flag of 1 opens ExpectPublishFragment with the selected class ids,
 * the title and the burn config. Any other flag shows the controller's notice bar with the
 * returned redirect URL and a message naming the title.
 */
package cn.brivovia.star.rank;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.FrameworkFacade;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.star.club.adapter.ExpectCreateController;
import cn.brivovia.star.model.ResultInfoEx;
import cn.brivovia.star.model.pojo.ResultInfo;

import com.aligame.gamemanager.supreme.R;

import java.util.ArrayList;

final class ExpectCreateRequestListener implements RequestManager.RequestListener {
    final ExpectCreateActions owner;

    ExpectCreateRequestListener(ExpectCreateActions expectCreateActions) {
        this.owner = expectCreateActions;
    }

    @Override
    public final void onRequestFinished(Request request, Bundle bundle) {
        // Replies that arrive after the fragment is detached are dropped, and submitting is then
        // left as it was.
        if (this.owner.owner.getActivity() != null && this.owner.owner.isAdded()) {
            ExpectCreateActions expectCreateActions = this.owner;
            expectCreateActions.owner.submitting = false;
            ResultInfoEx resultInfoEx = (ResultInfoEx) bundle.getParcelable("key_bundle_result");
            // A missing result or missing data changes nothing on screen apart from the cleared
            // flag.
            if (resultInfoEx != null && resultInfoEx.getData() != null) {
                if (((ResultInfo) resultInfoEx.getData()).flag == 1) {
                    Bundle args = new Bundle();
                    args.putIntegerArrayList("expect_rank_main_classes", (ArrayList) this.owner.owner.controller.getSelectedClassIds());
                    args.putString("expect_rank_title", this.owner.owner.controller.getTitle());
                    args.putParcelable("key_burning", this.owner.owner.burnConfig);
                    FrameworkFacade.getInstance().getEnvironment().startFragment(ExpectPublishFragment.class.getName(), args);
                    return;
                }
                // The notice bar keeps the redirect URL in its message field and has its action
                // enabled before its text is set.
                ExpectCreateController panel = this.owner.owner.controller;
                String name = this.owner.owner.controller.getTitle();
                String redirectUrl = ((ResultInfo) resultInfoEx.getData()).redirectUrl;
                panel.noticeBar.setVisible(true);
                panel.noticeBar.message = redirectUrl;
                panel.noticeBar.setActionEnabled(true);
                panel.noticeBar.setText(panel.fragment.getContext().getString(R.string.expect_create_notice_exist, name));
            }
        }
    }

    @Override
    public final void onRequestError(Request request, Bundle bundle, int i, int i2, String str) {
        // Errors show nothing here. They only clear the submitting flag, and only while the
        // fragment is attached.
        if (this.owner.owner.getActivity() != null && this.owner.owner.isAdded()) {
            this.owner.owner.submitting = false;
        }
    }
}
