/*
 * Watches scrolling of the star rank list and acts only when the fragment has a listener set.
 * Downward scrolls (positive dy) only read the listener, and other scrolls also ask whether the
 * list can still scroll toward its top. onScrollStateChanged ignores state changes.
 */
package cn.brivovia.star.rank;

import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;

final class RankScrollListener extends RecyclerView.OnScrollListener {
    final StarRankListFragment fragment;

    RankScrollListener(StarRankListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (this.fragment.listener == null) {
            return;
        }
        if (dy > 0) {
            StarRankListFragment.RankListListener rankListListener = this.fragment.listener;
        } else {
            StarRankListFragment.RankListListener rankListListener = this.fragment.listener;
            ViewCompat.canScrollVertically(this.fragment.getRecyclerView(), -1);
        }
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    }
}
