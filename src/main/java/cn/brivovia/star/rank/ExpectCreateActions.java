package cn.brivovia.star.rank;

import android.text.TextUtils;

import cn.brivovia.library.uilib.adapter.template.subfragment.SubFragmentWrapper;
import cn.brivovia.star.club.adapter.ExpectCreateViewHolder;
import cn.brivovia.star.club.adapter.MainClassesAdapter;
import cn.brivovia.star.rank.expect.model.ExpectRankService;
import cn.brivovia.star.rank.expect.view.MessageBoxFragment;

import com.aligame.gamemanager.supreme.R;

/**
 * Button handler for ExpectCreateFragment. It validates the form before asking the service to
 * check the name.
 */
final class ExpectCreateActions extends SubFragmentWrapper.ActionListener {
    final ExpectCreateFragment owner;

    ExpectCreateActions(ExpectCreateFragment fragment) {
        super(fragment);
        this.owner = fragment;
    }

    public final void onConfirmCreate() {
        // submitting blocks a second confirm while a name check is pending. A form without clubApi
        // ignores the click.
        if (this.owner.clubApi != null && !this.owner.submitting) {
            this.owner.clubApi.hideInputMethod();
            ExpectCreateRequestListener listener = new ExpectCreateRequestListener(this);
            ExpectCreateViewHolder form = this.owner.clubApi;
            boolean passChecking;
            // A missing title field or classes view fails without showing a notice.
            if (form.titleEdit == null) {
                passChecking = false;
            } else if (form.classesView == null) {
                passChecking = false;
            } else {
                String title = form.titleEdit.getText().toString();
                // A title made only of whitespace counts as empty.
                if (TextUtils.isEmpty(title != null ? title.trim() : title)) {
                    form.noticeBar.setVisible(true);
                    // Each failed check shows its notice with no action text, and the action is
                    // disabled.
                    form.noticeBar.setText(form.rootView.getContext().getResources().getString(R.string.expect_create_notice_no_title));
                    form.noticeBar.actionText = "";
                    form.noticeBar.setActionEnabled(false);
                    passChecking = false;
                } else if (form.classesView.getAdapter() == null) {
                    form.noticeBar.setVisible(true);
                    form.noticeBar.setText(form.rootView.getContext().getResources().getString(R.string.expect_create_notice_select_main_classes));
                    form.noticeBar.actionText = "";
                    form.noticeBar.setActionEnabled(false);
                    passChecking = false;
                } else if (((MainClassesAdapter) form.classesView.getAdapter()).selectedItems.size() <= 0) {
                    form.noticeBar.setVisible(true);
                    form.noticeBar.setText(form.rootView.getContext().getResources().getString(R.string.expect_create_notice_select_main_classes));
                    form.noticeBar.actionText = "";
                    form.noticeBar.setActionEnabled(false);
                    passChecking = false;
                } else {
                    // The untrimmed title is sent. The reply goes to the listener built above.
                    ExpectRankService.getInstance().checkName(form.titleEdit.getText().toString(), listener);
                    passChecking = true;
                }
            }
            // submitting is set only when the name check was actually sent.
            if (passChecking) {
                this.owner.submitting = true;
            }
        }
    }

    public final void onBackClick() {
        // Hides the keyboard first, then opens MessageBoxFragment. Its result goes to
        // ExpectCreateFragment$1$2.
        this.owner.clubApi.hideInputMethod();
        cn.brivovia.genericframework.basic.FrameworkFacade.getInstance().getEnvironment()
                .startFragmentForResult(MessageBoxFragment.class.getName(), null, new ExpectCreateFragment$1$2(this));
    }
}
