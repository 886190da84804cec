package cn.brivovia.stub.sns;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.modules.account.AccountManager;

/**
 * Stand-in for the SNS module: makes a follow asked for while signed out once the sign-in is done.
 */
final class RelationshipLoginListener extends IResultListener {
    final RelationshipController controller;
    final String messageId;
    final Bundle bundle;
    final IResultListener listener;

    RelationshipLoginListener(RelationshipController controller, String messageId, Bundle bundle, IResultListener listener) {
        this.controller = controller;
        this.messageId = messageId;
        this.bundle = bundle;
        this.listener = listener;
    }

    @Override
    public void onResult(Bundle result) {
        if (AccountManager.getInstance().isLogin()) {
            this.controller.handleRequest(this.messageId, this.bundle, this.listener);
        } else if (this.listener != null) {
            Bundle failed = new Bundle();
            failed.putBoolean("result", false);
            failed.putLong("targetUcid", this.bundle.getLong("targetUcid"));
            this.listener.onResult(failed);
        }
    }
}
