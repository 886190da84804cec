/*
 * Answers a WebNestedScrollView's scroll-state queries. The parent side counts as ready from the
 * tab bar's opacity, and the child side from whether the given HotEventFragment has scrolled down.
 */
package cn.brivovia.star.rank;

import android.support.v4.view.ViewCompat;

import cn.brivovia.gamemanager.game.gamedetail.view.WebNestedScrollView;

final class HotEventScrollChecker implements WebNestedScrollView.ScrollStateProvider {
    final StarRankListPagesFragment owner;
    final HotEventFragment hotEventFragment;

    HotEventScrollChecker(StarRankListPagesFragment fragment, HotEventFragment hotEvent) {
        this.owner = fragment;
        this.hotEventFragment = hotEvent;
    }

    public final boolean isParentReady() {
        // The parent counts as ready only when the header bar's alpha is exactly 1.0f.
        return ViewCompat.getAlpha(this.owner.tabBar) == 1.0f;
    }

    /**
     * Delegates to the hot event page given at construction, not to whichever page is current.
     */
    public final boolean isChildScrolled() {
        return this.hotEventFragment.isScrolledDown();
    }
}
