/*
 * Runs the two toolbar actions of an ExpectCreateFragment page. submit checks the owner's form
 * and, when it passes, starts an asynchronous name check through ExpectRankService; onBackClick
 * opens a message box. Both actions read the fragment's controller directly. submit sets the
 * owner's submitting flag, so repeated confirms are dropped while a check is outstanding.
 */
package cn.brivovia.star.rank;

import android.text.TextUtils;

import cn.brivovia.library.uilib.adapter.toolbar.ToolbarListenerAdapter;
import cn.brivovia.star.club.adapter.ExpectClassAdapter;
import cn.brivovia.star.club.adapter.ExpectCreateController;
import cn.brivovia.star.rank.expect.model.ExpectRankService;
import cn.brivovia.star.rank.expect.view.MessageBoxFragment;

import com.aligame.gamemanager.supreme.R;

final class ExpectCreateActions extends ToolbarListenerAdapter {
    /**
     * This shared fragment holds the controller and the submitting flag that both actions read,
     * and that submit writes.
     */
    final ExpectCreateFragment owner;

    ExpectCreateActions(ExpectCreateFragment fragment) {
        this.owner = fragment;
    }

    public final void submit() {
        // submitting blocks a second confirm while a name check is pending. A page without controller
        // ignores the click.
        if (this.owner.controller != null && !this.owner.submitting) {
            this.owner.controller.hideKeyboard();
            // The listener is built before validation, but only the passing branch hands it to
            // checkName.
            ExpectCreateRequestListener listener = new ExpectCreateRequestListener(this);
            ExpectCreateController form = this.owner.controller;
            boolean passChecking;
            // A missing title field or grid fails the check silently, with no notice shown.
            if (form.titleEdit == null) {
                passChecking = false;
            } else if (form.gridView == null) {
                passChecking = false;
            } else {
                String title = form.titleEdit.getText().toString();
                // A title made only of spaces trims to empty and counts as missing. For example, "
                // " shows the no-title notice.
                if (TextUtils.isEmpty(title != null ? title.trim() : title)) {
                    form.noticeBar.setVisible(true);
                    form.noticeBar.setText(form.fragment.getContext().getResources().getString(R.string.expect_create_notice_no_title));
                    // Each failing branch clears the notice message and disables its action, so
                    // the bar shows plain text only.
                    form.noticeBar.message = "";
                    form.noticeBar.setActionEnabled(false);
                    passChecking = false;
                } else if (form.gridView.getAdapter() == null) {
                    form.noticeBar.setVisible(true);
                    form.noticeBar.setText(form.fragment.getContext().getResources().getString(R.string.expect_create_notice_select_main_classes));
                    form.noticeBar.message = "";
                    form.noticeBar.setActionEnabled(false);
                    passChecking = false;
                } else if (((ExpectClassAdapter) form.gridView.getAdapter()).selected.size() <= 0) {
                    form.noticeBar.setVisible(true);
                    form.noticeBar.setText(form.fragment.getContext().getResources().getString(R.string.expect_create_notice_select_main_classes));
                    form.noticeBar.message = "";
                    form.noticeBar.setActionEnabled(false);
                    passChecking = false;
                } else {
                    // The untrimmed title text is sent, so any surrounding spaces go to the check
                    // as typed.
                    ExpectRankService.getInstance().checkName(form.titleEdit.getText().toString(), listener);
                    passChecking = true;
                }
            }
            // Only a started check sets submitting. This class never clears it, so later submits
            // are ignored until the flag is reset.
            if (passChecking) {
                this.owner.submitting = true;
            }
        }
    }

    public final void onBackClick() {
        // Hides the keyboard first, then opens MessageBoxFragment. Its result goes to
        // ExpectCreateBackCallback.
        this.owner.controller.hideKeyboard();
        cn.brivovia.genericframework.basic.FrameworkFacade.getInstance().getEnvironment()
                .startFragmentForResult(MessageBoxFragment.class.getName(), null, new ExpectCreateBackCallback(this.owner));
    }
}
