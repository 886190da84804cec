package cn.brivovia.forum.biz.fragment;

import android.view.View;

import cn.brivovia.library.uilib.adapter.webFragment.TabChildFragment;
import cn.brivovia.stub.page.ArgumentsPage;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * Stand-in for the forum's list of a board's threads, shown as a tab: its title and tab tag are
 * the "title" and "tag_label" arguments. Like the list, it tells the page's pull whether it is
 * scrolled down from its top.
 */
public class ThreadListFragment extends ArgumentsPage implements TabChildFragment, PtrHandler {

    @Override
    public String getTitle() {
        return getBundleArguments().getString("title");
    }

    @Override
    public String getSubtitle() {
        return null;
    }

    @Override
    public String getTabTag() {
        return getBundleArguments().getString("tag_label");
    }

    /** The stand-in has nothing to load again. */
    @Override
    public void onRetry() {
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return getView() != null && getView().canScrollVertically(-1);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
    }
}
