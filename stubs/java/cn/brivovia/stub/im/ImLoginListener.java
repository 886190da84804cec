package cn.brivovia.stub.im;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.modules.account.AccountManager;

/**
 * Stand-in for the IM module: answers "im_invoke_on_login" once the sign-in it asked for is done.
 */
final class ImLoginListener extends IResultListener {
    final IResultListener listener;

    ImLoginListener(IResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(Bundle loginResult) {
        if (this.listener != null) {
            Bundle result = new Bundle();
            result.putBoolean("result", AccountManager.getInstance().isLogin());
            this.listener.onResult(result);
        }
    }
}
