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
     * to showLoadError.
     */
    @Override
    public final void onResult(StarInfo starInfo) {
        if (this.fragment.starModel.starInfo == null) {
            this.fragment.showLoadError();
        } else {
            // This block runs once, while firstLoad is set, and clears it, so later results only
            // refresh the star info.
            if (this.fragment.firstLoad) {
                this.fragment.initTitleMenuItems();
                this.fragment.initTabs(this.fragment.starModel.starInfo);
                this.fragment.selectTab(this.fragment.tagLabel);
                this.fragment.firstLoad = false;
            }
            // In every non-null case the content state is shown and the pull-refresh ends.
            this.fragment.bindStarInfo(this.fragment.starModel.starInfo);
            this.fragment.stateView.setState(NGStateView.ContentState.CONTENT);
            this.fragment.pullRefresh.refreshComplete();
        }
    }
}
