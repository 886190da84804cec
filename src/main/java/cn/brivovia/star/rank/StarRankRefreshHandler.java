/*
 * Pull-to-refresh handler for StarRankShowFragment that acts on the page cached at the current tab
 * index. The host's tabInfos decide whether a pull is allowed and whether the refresh is closed at
 * once.
 */
package cn.brivovia.star.rank;

import android.view.View;

import cn.brivovia.genericframework.ui.BaseFragment;
import cn.brivovia.star.club.adapter.ExpectCallback;
import cn.brivovia.star.rank.model.pojo.StarRankTabInfo;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

final class StarRankRefreshHandler implements PtrHandler {
    final StarRankShowFragment fragment;

    StarRankRefreshHandler(StarRankShowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view2) {
        BaseFragment fragment = (BaseFragment) this.fragment.fragmentCache.get(this.fragment.currentIndex);
        // No pull is allowed while the current page has not been cached yet.
        if (fragment == null) {
            return false;
        }
        // A tab whose dropRefresh is 0 blocks pulling. Otherwise, including when tabInfos is null,
        // too short or holds a null entry, the page's canLoadMore answers. For example, with
        // currentIndex 2, three tabs and a dropRefresh of 1 on tab 2, the result is canLoadMore.
        return (this.fragment.tabInfos == null || this.fragment.currentIndex >= this.fragment.tabInfos.size() || this.fragment.tabInfos.get(this.fragment.currentIndex) == null || ((StarRankTabInfo) this.fragment.tabInfos.get(this.fragment.currentIndex)).getDropRefresh() != 0) ? ((ExpectCallback) fragment).canLoadMore() : false;
    }

    /**
     * Acts only when the current page is cached. The page retries first, then the host posts a
     * refresh, and tabs with extension 1 also end the refresh at once.
     */
    public final void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        BaseFragment fragment = (BaseFragment) this.fragment.fragmentCache.get(this.fragment.currentIndex);
        if (fragment != null) {
            ((ExpectCallback) fragment).onRetry();
            this.fragment.postRefresh(false);
            if (this.fragment.tabInfos != null && this.fragment.currentIndex < this.fragment.tabInfos.size() && this.fragment.tabInfos.get(this.fragment.currentIndex) != null && ((StarRankTabInfo) this.fragment.tabInfos.get(this.fragment.currentIndex)).getExtension() == 1) {
                ptrFrameLayout.refreshComplete();
            }
        }
    }
}
