package cn.brivovia.forum.biz.fragment;

import cn.brivovia.library.uilib.adapter.webFragment.TabChildFragment;
import cn.brivovia.stub.page.ArgumentsPage;

/**
 * Stand-in for the forum's list of a board's threads, shown as a tab: its title and tab tag are
 * the "title" and "tag_label" arguments.
 */
public class ThreadListFragment extends ArgumentsPage implements TabChildFragment {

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
}
