package cn.brivovia.star.medal;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.IResultListener;

/**
 * After the sign-in asked for by the board's sign-in button, loads the user's sign status on it.
 */
public final class SignLoginResultListener extends IResultListener {
    final SignStatusLoader presenter;
    final long boardId;

    public SignLoginResultListener(SignStatusLoader presenter, long boardId) {
        this.presenter = presenter;
        this.boardId = boardId;
    }

    @Override
    public void onResult(Bundle result) {
        if (result != null && result.getBoolean("result")) {
            this.presenter.loadSignStatus(this.boardId);
        }
    }
}
