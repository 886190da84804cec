package cn.brivovia.library.uilib.adapter.toolbar;

import android.app.Activity;

import cn.brivovia.genericframework.basic.FrameworkFacade;

/**
 * Receives the clicks of a SubToolBar; back goes back in the host activity and the other actions
 * do nothing unless overridden.
 */
public abstract class ToolbarListenerAdapter {

    public void onBackClick() {
        Activity activity = FrameworkFacade.getInstance().getEnvironment().getCurrentActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    public void onTitleBarClick() {
    }

    public void onMoreClick() {
    }

    /**
     * The right text action.
     */
    public void submit() {
    }
}
