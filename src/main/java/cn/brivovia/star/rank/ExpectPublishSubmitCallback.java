/*
 * Toolbar handler of ExpectPublishFragment that sends a new expect rank and blocks a second send
 * while one is pending. submit checks that the cover has an uploaded URL and that classes are
 * selected, then locks the content. It passes the text, the class ids as Longs and the collected
 * resources to createExpectRank, then shows the loading dialog and sets isPicking.
 * ExpectPublishRequestListener clears both when the reply comes. onBackClick asks for confirmation
 * through a message box.
 */
package cn.brivovia.star.rank;

import android.text.TextUtils;

import cn.brivovia.genericframework.basic.FrameworkFacade;
import cn.brivovia.library.uilib.adapter.toolbar.ToolbarListenerAdapter;
import cn.brivovia.library.util.DialogUtil;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.star.club.adapter.ExpectContentAdapter;
import cn.brivovia.star.club.adapter.ExpectPublishController;
import cn.brivovia.star.model.pojo.ResourceInfo;
import cn.brivovia.star.rank.expect.model.ExpectRankService;
import cn.brivovia.star.rank.expect.view.MessageBoxFragment;

import com.aligame.gamemanager.supreme.R;

import java.util.ArrayList;
import java.util.List;

final class ExpectPublishSubmitCallback extends ToolbarListenerAdapter {
    final ExpectPublishFragment fragment;

    ExpectPublishSubmitCallback(ExpectPublishFragment fragment) {
        this.fragment = fragment;
    }

    public final void submit() {
        boolean published = false;
        // While isPicking is true a request is pending, so repeated taps do nothing.
        if (!this.fragment.isPicking) {
            if (this.fragment.clubPublisher != null) {
                this.fragment.clubPublisher.hideKeyboard();
            }
            ExpectPublishRequestListener listener = new ExpectPublishRequestListener(this);
            ExpectPublishController publisher = this.fragment.clubPublisher;
            ExpectContentAdapter contentAdapter = publisher.contentAdapter;
            // The cover counts as present only when its item has a non-empty url, which
            // ExpectPublishUploadCallback fills in after a successful upload.
            ExpectContentAdapter.ExpectItem coverItem = contentAdapter.findItem(contentAdapter.coverItemId);
            if (coverItem == null || TextUtils.isEmpty(coverItem.url)) {
                ToastUtil.showToast(publisher.fragment.getContext().getString(R.string.expect_rank_publish_no_star_photo));
            } else if (publisher.selectedIds == null) {
                ToastUtil.showToast(publisher.fragment.getContext().getString(R.string.expect_rank_publish_fail));
            } else {
                publisher.contentAdapter.setReadOnly(true);
                List<Long> classIds = new ArrayList<>();
                // Each Integer id is widened to a Long for the service. For example, [3, 7]
                // becomes [3L, 7L].
                for (Integer intValue : publisher.selectedIds) {
                    classIds.add(Long.valueOf((long) intValue.intValue()));
                }
                // An empty list is passed as the service's extra ids.
                ArrayList<Long> extraIds = new ArrayList<>();
                List<ResourceInfo> resourceList = publisher.collectResources();
                ExpectRankService.getInstance().createExpectRank(publisher.text, classIds, extraIds, resourceList, listener);
                published = true;
            }
            // The dialog and the flag are set only after the request was handed to the service, so
            // a failed check leaves the screen usable and unlocked.
            if (published) {
                DialogUtil.showDialog(this.fragment.loadingDialog);
                this.fragment.isPicking = true;
            }
        }
    }

    public final void onBackClick() {
        // Input is cleared before the confirm box opens. Its result goes to
        // ExpectPublishBackCallback.
        this.fragment.clubPublisher.hideKeyboard();
        FrameworkFacade.getInstance().getEnvironment().startFragmentForResult(MessageBoxFragment.class.getName(), null, new ExpectPublishBackCallback(this.fragment));
    }
}
