package cn.brivovia.star.utils;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.FrameworkFacade;
import cn.brivovia.star.callback.LoginAction;
import cn.brivovia.star.rank.ExpectCreateFragment;

/**
 * Opens the expectation create page, with the burn config in the bundle, once signed in.
 */
public final class OpenCreatePageAction implements LoginAction {
    final Bundle bundle;

    public OpenCreatePageAction(Bundle bundle) {
        this.bundle = bundle;
    }

    @Override
    public void onLoggedIn() {
        FrameworkFacade.getInstance().getEnvironment().startFragment(ExpectCreateFragment.class.getName(), this.bundle);
    }
}
