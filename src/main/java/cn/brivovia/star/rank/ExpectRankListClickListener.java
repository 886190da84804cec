/*
 * Click listener that asks the expect rank list fragment to refresh its page state on any tap,
 * whatever view was clicked.
 */
package cn.brivovia.star.rank;

import android.view.View;

final class ExpectRankListClickListener implements View.OnClickListener {
    final ExpectRankListFragment fragment;

    ExpectRankListClickListener(ExpectRankListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.refreshPageState();
    }
}
