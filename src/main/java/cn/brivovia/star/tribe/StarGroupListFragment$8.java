package cn.brivovia.star.tribe;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.modules.im.biz.pojo.SearchGroupInfo;

/**
 * Login result of a join: checks whether the user is in the group already, or ends the join flow.
 */
class StarGroupListFragment$8 extends IResultListener {
    final StarGroupListFragment fragment;
    final SearchGroupInfo groupInfo;

    StarGroupListFragment$8(StarGroupListFragment fragment, SearchGroupInfo groupInfo) {
        this.fragment = fragment;
        this.groupInfo = groupInfo;
    }

    @Override
    public void onResult(Bundle result) {
        if (result.getBoolean("result", false)) {
            this.fragment.requestCheckInGroup(this.groupInfo);
        } else {
            this.fragment.joinable = true;
        }
    }
}
