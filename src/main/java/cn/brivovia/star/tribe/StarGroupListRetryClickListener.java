/*
 * Retry click listener that calls refreshList on the held StarGroupListFragment, whatever view was
 * clicked.
 */
package cn.brivovia.star.tribe;

import android.view.View;

final class StarGroupListRetryClickListener implements View.OnClickListener {
    final StarGroupListFragment fragment;

    StarGroupListRetryClickListener(StarGroupListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.refreshList();
    }
}
