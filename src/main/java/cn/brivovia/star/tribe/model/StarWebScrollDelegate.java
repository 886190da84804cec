/*
 * Answers WebNestedScrollView's scroll-state questions for the star club page. The parent counts
 * as ready when the club fragment's toolbar is stuck, and the child counts as scrolled when the
 * web fragment reports it has scrolled. Both answers are read live on each call, and nothing is
 * cached.
 */
package cn.brivovia.star.tribe.model;

import cn.brivovia.gamemanager.game.gamedetail.view.WebNestedScrollView;
import cn.brivovia.genericframework.ui.BaseFragment;
import cn.brivovia.star.tribe.StarClubFragment;
import cn.brivovia.star.tribe.StarWebFragment;

public final class StarWebScrollDelegate implements WebNestedScrollView.ScrollStateProvider {
    final BaseFragment fragment;
    final StarWebFragment webFragment;

    /**
     * The first argument must be a StarClubFragment, because isParentReady casts it and would throw
     * otherwise.
     */
    public StarWebScrollDelegate(BaseFragment starClubFragment, StarWebFragment webFragment) {
        this.fragment = starClubFragment;
        this.webFragment = webFragment;
    }

    @Override
    public final boolean isParentReady() {

        return ((StarClubFragment) fragment).isToolbarStuck();
    }

    @Override
    public final boolean isChildScrolled() {

        return webFragment.isScrolled();
    }

}
