/*
 * Switches the expect rank list's state view between empty and content as its sub-fragment loader
 * reports results. Reports that arrive after the fragment is detached are ignored.
 */
package cn.brivovia.star.rank;

import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;
import cn.brivovia.library.uilib.adapter.template.subfragment.SubFragmentLoader;

import com.aligame.gamemanager.supreme.R;

final class ExpectRankListCallback implements SubFragmentLoader.Listener {
    final ExpectRankListFragment fragment;

    ExpectRankListCallback(ExpectRankListFragment expectRankListFragment) {
        this.fragment = expectRankListFragment;
    }

    public final void onNoData() {
        if (this.fragment.getActivity() != null && this.fragment.isAdded()) {
            // Rank type 3 gets its own empty-list text, and every other type shares the general
            // one.
            if (this.fragment.rankType == 3) {
                this.fragment.stateView.setState(NGStateView.ContentState.EMPTY, this.fragment.getContext().getResources().getString(R.string.no_bursted_expect_rank_tips));
            } else {
                this.fragment.stateView.setState(NGStateView.ContentState.EMPTY, this.fragment.getContext().getResources().getString(R.string.no_expect_rank_tips));
            }
        }
    }

    public final void onDataLoaded() {
        if (this.fragment.getActivity() != null && this.fragment.isAdded()) {
            this.fragment.stateView.setState(NGStateView.ContentState.CONTENT);
        }
    }
}
