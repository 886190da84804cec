package cn.brivovia.star.tribe;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.tools.BundleBuilder;
import cn.brivovia.library.uilib.generic.SpinningDialog;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.modules.im.biz.pojo.SearchGroupInfo;
import cn.brivovia.modules.im.common.constant.BizType;

/**
 * Result of a direct join application. It releases the dialog and the join guard for the list
 * fragment.
 */
class StarGroupListFragment$10 extends IResultListener {
    final StarGroupListFragment fragment;
    final SearchGroupInfo groupInfo;
    final int groupId;
    final SpinningDialog spinningDialog;

    StarGroupListFragment$10(StarGroupListFragment fragment, SpinningDialog spinningDialog, SearchGroupInfo groupInfo, int groupId) {
        this.fragment = fragment;
        this.spinningDialog = spinningDialog;
        this.groupInfo = groupInfo;
        this.groupId = groupId;
    }

    @Override
    public void onResult(Bundle bundle) {
        // Reset before branching, so both success and failure end the join flow.
        fragment.joinable = true;
        this.spinningDialog.dismiss();
        if (bundle.getBoolean("result")) {
            this.groupInfo.setJoined(true);
            fragment.adapter.notifyDataSetChanged();
            // target_id is sent as a long, so the int id is widened.
            fragment.sendMessage("im_chat_enter_chat", new BundleBuilder().put("biz_type", BizType.GROUP_CHAT).put("target_id", (long) groupId).bundle);
            return;
        }
        // On failure, the message returned with the result is shown.
        ToastUtil.show(bundle.getString("msg"), 2130838388);
    }
}
