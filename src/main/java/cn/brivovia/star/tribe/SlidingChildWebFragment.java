/*
 * Web page tab child that loads lazily: tryLoadData calls onLazyLoad once, after the view exists
 * and the tab is visible to the user. onCreateView and setUserVisibleHint each set one flag and
 * then try. The title comes from the page or from setTitle, and tabUrl is exposed as the subtitle.
 * The fragment also acts as a pull-to-refresh handler whose refresh callbacks are empty.
 */
package cn.brivovia.star.tribe;

import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.hybird.BaseTabFragment;
import cn.brivovia.library.uilib.adapter.webFragment.SingleWebPageFragment;
import cn.brivovia.library.uilib.adapter.webFragment.TabChildFragment;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class SlidingChildWebFragment extends SingleWebPageFragment implements TabChildFragment, PtrHandler {
    public String tabUrl;
    public String pendingUrl;
    private String title;
    /**
     * loaded is never reset, so destroying and recreating the view does not trigger a second lazy
     * load.
     */
    private boolean loaded = false, viewCreated = false, userVisible = false;
    private BaseTabFragment parentTab;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The flag is set before trying to load, because setUserVisibleHint may already have
        // marked the tab visible.
        viewCreated = true;
        this.tryLoadData();
        return view;
    }

    @Override
    public void onDestroyView() {
        viewCreated = false;
        super.onDestroyView();
    }

    @Override
    public final boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Returns true only when the web view exists and can still scroll upward, meaning its
        // content is not at the top.
        return this.webView != null && ViewCompat.canScrollVertically(this.webView, -1);
    }

    public final void onRefreshBegin(PtrFrameLayout frame) {}

    public final void onPtrRefreshComplete() {}

    public final void onPtrScroll(int scrollY) {}

    public final boolean isScrolled() {
        // Reads the core view's scroll offset and assumes webView is not null.
        return this.webView.getCoreView().getScrollY() > 0;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // The hint is read back after super stores it, and visibility is recorded before
        // attempting the load.
        if (getUserVisibleHint()) {
            this.userVisible = true;
            this.tryLoadData();

        } else {
            this.userVisible = false;
        }
    }

    private void tryLoadData() {
        if (userVisible && viewCreated && !loaded) {
            // loaded is set before the hook runs, so a nested tryLoadData call cannot start a
            // second load.
            loaded = true;
            onLazyLoad();
        }
    }

    /**
     * Empty hook for subclasses. It runs at most once per instance.
     */
    protected void onLazyLoad() {}

    @Override
    public final void onRetry() {
        if (null != webView) {
            // Retry reloads pendingUrl rather than tabUrl.
            webView.loadUrl(pendingUrl);
        }
    }

    @Override
    public final void onReceivedTitle(String title) {
        super.onReceivedTitle(title);
        // A title from the page replaces any value set through setTitle, and the reverse also
        // holds.
        this.title = title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getTitle() {
        return this.title;
    }

    @Override
    public final String getSubtitle() {
        return this.tabUrl;
    }

    public final void setParentTab(BaseTabFragment parentTab) {
        this.parentTab = parentTab;
    }

}
