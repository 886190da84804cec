package cn.brivovia.star.utils;

import cn.brivovia.genericframework.basic.FrameworkFacade;
import cn.brivovia.star.callback.LoginAction;
import cn.brivovia.star.notice.expect.ExpectNoticeFragment;

/**
 * Opens the list of expectation notices once signed in.
 */
public final class OpenNotifyListAction implements LoginAction {

    @Override
    public void onLoggedIn() {
        FrameworkFacade.getInstance().getEnvironment().startFragment(ExpectNoticeFragment.class.getName(), null);
    }
}
