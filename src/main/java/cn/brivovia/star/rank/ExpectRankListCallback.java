package cn.brivovia.star.rank;

import cn.brivovia.library.uilib.adapter.template.subfragment.SubFragmentStateView;
import cn.brivovia.library.uilib.adapter.template.subfragment.SubFragmentWrapper;

import com.aligame.gamemanager.supreme.R;

final class ExpectRankListCallback implements SubFragmentStateView.Callback {
    final ExpectRankListFragment fragment;

    ExpectRankListCallback(ExpectRankListFragment expectRankListFragment) {
        this.fragment = expectRankListFragment;
    }

    /**
     * Both callbacks do nothing once the fragment is detached.
     */
    public final void showEmptyTips() {
        if (this.fragment.getActivity() != null && this.fragment.isAdded()) {
            // A rankType of 3 gets the bursted-list empty text; every other type gets the general
            // one.
            if (this.fragment.rankType == 3) {
                ((SubFragmentStateView) ((SubFragmentWrapper) this.fragment).stateView).showEmpty(this.fragment.getContext().getResources().getString(R.string.no_bursted_expect_rank_tips));
            } else {
                ((SubFragmentStateView) ((SubFragmentWrapper) this.fragment).stateView).showEmpty(this.fragment.getContext().getResources().getString(R.string.no_expect_rank_tips));
            }
        }
    }

    /**
     * Shows the content view in place of the loading state.
     */
    public final void hideLoadingView() {
        if (this.fragment.getActivity() != null && this.fragment.isAdded()) {
            ((SubFragmentStateView) ((SubFragmentWrapper) this.fragment).stateView).showContent();
        }
    }
}
