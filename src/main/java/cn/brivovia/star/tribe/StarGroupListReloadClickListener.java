/*
 * Click listener that refreshes the list of the held StarGroupListFragment on any click, ignoring
 * which view was clicked.
 */
package cn.brivovia.star.tribe;

import android.view.View;

final class StarGroupListReloadClickListener implements View.OnClickListener {
    final StarGroupListFragment fragment;

    StarGroupListReloadClickListener(StarGroupListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.refreshList();
    }
}
