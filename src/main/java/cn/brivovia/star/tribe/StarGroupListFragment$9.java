package cn.brivovia.star.tribe;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.uilib.generic.SpinningDialog;
import cn.brivovia.modules.im.biz.pojo.SearchGroupInfo;

/**
 * Result of the in-group check started by requestCheckInGroup; it owns the dismissal of the
 * spinning dialog.
 */
class StarGroupListFragment$9 extends IResultListener {
    final StarGroupListFragment fragment;
    final SearchGroupInfo groupInfo;
    final SpinningDialog spinningDialog;


    StarGroupListFragment$9(StarGroupListFragment fragment, SpinningDialog spinningDialog, SearchGroupInfo groupInfo) {
        this.fragment = fragment;
        this.spinningDialog = spinningDialog;
        this.groupInfo = groupInfo;
    }

    @Override
    public void onResult(Bundle bundle) {
        // When the fragment is detached, only the dialog is closed. joinable stays false until the
        // next onCreateView.
        if (!fragment.isAdded()) {
            this.spinningDialog.dismiss();
        } else if (bundle.getBoolean("result", false)) {
            fragment.joinable = true;
            this.spinningDialog.dismiss();
            this.groupInfo.setJoined(true);
            fragment.adapter.notifyDataSetChanged();
            fragment.openGroupInfo(this.groupInfo.getId());
        } else {
            int id = this.groupInfo.getId();
            // Permission 1 hands off to the verification page. Permission 2 applies directly, and
            // that callback resets the dialog and joinable.
            if (this.groupInfo.getJoinPermission() == 1) {
                fragment.joinable = true;
                this.spinningDialog.dismiss();
                Bundle args = new Bundle();
                // This page takes the id under "groupId", not "group_id".
                args.putLong("groupId", id);
                args.putInt("type", 1);
                fragment.environment.startFragment("cn.brivovia.im.biz.group.fragment.GroupJoinVerificationFragment", args);
            } else if (this.groupInfo.getJoinPermission() == 2) {
                Bundle bundle2 = new Bundle();
                bundle2.putLong("group_id", id);
                bundle2.putString("reason", null);
                fragment.sendMessageForResult("im_group_request_apply_join_group",
                        bundle2, new StarGroupListFragment$10(fragment, this.spinningDialog, this.groupInfo, id));
            } else {
                // No other permission can be joined from here: the join flow ends.
                fragment.joinable = true;
                this.spinningDialog.dismiss();
            }
        }
    }
}
