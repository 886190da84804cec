package cn.brivovia.star.tribe;

import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;
import cn.brivovia.library.util.ResultCallback;
import cn.brivovia.star.tribe.model.pojo.StarInfo;

final class StarInfoLoadCallback implements ResultCallback<StarInfo> {
    final StarClubFragment fragment;

    StarInfoLoadCallback(StarClubFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The starInfo argument is not read; the model's starInfo decides the outcome, and null goes
     * to access$1600.
     */
    @Override
    public final void onResult(StarInfo starInfo) {
        if (this.fragment.starModel.starInfo == null) {
            StarClubFragment.access$1600(this.fragment);
        } else {
            // This block runs once after loaded is set and is then cleared, so later results only
            // refresh the star info.
            if (this.fragment.loaded) {
                StarClubFragment.access$1700(this.fragment);
                StarClubFragment.access$300(this.fragment, this.fragment.starModel.starInfo);
                this.fragment.onTabReselected(this.fragment.tagLabel);
                this.fragment.loaded = false;
            }
            // In every non-null case the content state is shown and the pull-refresh ends.
            StarClubFragment.access$500(this.fragment, this.fragment.starModel.starInfo);
            this.fragment.stateView.setState(NGStateView.State.CONTENT);
            this.fragment.pullRefresh.setRefreshState(false, true);
        }
    }
}
