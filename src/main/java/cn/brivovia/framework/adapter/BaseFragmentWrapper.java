/*
 * Base page for the app's screens: a subclass builds rootView, and onCreateView hands that same
 * view back each time it is asked, so the page keeps its views across trips through the back
 * stack. A state view, once set, shows content states through setViewState, and title bars get a
 * fresh empty TitleMenuConfig unless a subclass overrides the factory methods.
 */
package cn.brivovia.framework.adapter;

import android.support.v4.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.genericframework.ui.BaseFragment;
import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;
import cn.brivovia.library.uilib.adapter.title.menu.TitleMenuConfig;
import cn.brivovia.modules.share.ShareHelper;

/**
 * A page with a root view built once, an optional state view, a title bar and sharing.
 */
public class BaseFragmentWrapper extends BaseFragment {
    protected View rootView;
    public NGStateView stateView;
    public String tabTag;

    /** The root view built by the page, taken off the parent it had before. */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view can have only one parent, so when the page's view is asked for again, for example
        // on coming back from the back stack, it is first detached from the old container; adding
        // it while still attached throws IllegalStateException.
        if (this.rootView != null && this.rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) this.rootView.getParent()).removeView(this.rootView);
        }
        return this.rootView;
    }

    public View findViewById(int id) {
        return this.rootView.findViewById(id);
    }

    public void setStateView(NGStateView stateView) {
        this.stateView = stateView;
    }

    public NGStateView getStateView() {
        return this.stateView;
    }

    @SuppressWarnings("unchecked")
    protected <T extends Fragment> T instantiateFragment(String className) {
        // The cast is unchecked: the caller's target type decides T, and a class of another type
        // fails with ClassCastException where the result is assigned.
        return (T) Fragment.instantiate(getContext(), className);
    }

    public void setViewState(NGStateView.ContentState state) {
        if (this.stateView != null) {
            this.stateView.setState(state);
        }
    }

    public void setViewState(NGStateView.ContentState state, String message) {
        if (this.stateView != null) {
            this.stateView.setState(state, message);
        }
    }

    public String getTabTag() {
        return this.tabTag;
    }

    public TitleMenuConfig createTitleBarConfig() {
        return new TitleMenuConfig();
    }

    public TitleMenuConfig getMenuConfig() {
        return new TitleMenuConfig();
    }

    protected void onHeaderInflated(View header) {
    }

    public void share(String title, String content, String url, String imageUrl, Object extra, Object callback) {
        ShareHelper.share(title, content, url, imageUrl, null, null, null);
    }
}
