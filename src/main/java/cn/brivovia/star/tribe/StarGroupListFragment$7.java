package cn.brivovia.star.tribe;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.FrameworkFacade;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.stat.log.StatLogger;

/**
 * Login result for direct group creation, used once the tips page has been shown three times.
 */
class StarGroupListFragment$7 extends IResultListener {
    final StarGroupListFragment fragment;

    StarGroupListFragment$7(StarGroupListFragment starGroupListFragment) {
        this.fragment = starGroupListFragment;
    }

    @Override
    public void onResult(Bundle result) {
        // Creation opens only when the login succeeds and the list page is still there. Unlike the
        // tips page, which logs on click, this path logs only on success.
        if (result.getBoolean("result", false) && this.fragment.isAdded()) {
            Bundle args = new Bundle();
            args.putBoolean("is_pull_up", false);
            args.putString("bundle_group_summary", this.fragment.getContext().getString(2131626180, this.fragment.groupName));
            FrameworkFacade.getInstance().getEnvironment().sendMessage("im_chat_enter_create_group", args);
            StatLogger.getInstance().log("pg_creategrp", "mxbd_mxpage_group");
        }
    }
}
