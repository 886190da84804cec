/*
 * On each scroll step, checks whether the RecyclerView can still move down and calls
 * SubFragmentLoader.onLeaveEnd if it can, or onReachEnd(false) if it cannot.
 */
package cn.brivovia.library.uilib.adapter.template.subfragment;

import android.support.v7.widget.RecyclerView;

/**
 * Tells the list container when its list reaches or leaves its end.
 */
final class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    private final SubFragmentLoader container;

    LoadMoreScrollListener(SubFragmentLoader container) {
        this.container = container;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // An empty list, or one with no adapter, never starts a next-page load from scrolling.
        if (recyclerView.getAdapter() == null || recyclerView.getAdapter().getItemCount() == 0) {
            return;
        }
        // Direction 1 means downward.
        if (recyclerView.canScrollVertically(1)) {
            this.container.onLeaveEnd();
        } else {
            this.container.onReachEnd(false);
        }
    }
}
