/*
 * Pull-to-refresh handler for StarRankListPagesFragment that always acts on the page at the
 * owner's currentIndex. checkCanDoRefresh allows a pull only when that page exists, its tab does
 * not set dropRefresh to 0, the owner's scrollOffset is 0 and the page reports canLoadMore.
 * onRefreshBegin retries the page and reloads the owner's top data.
 */
package cn.brivovia.star.rank;

import android.view.View;

import cn.brivovia.genericframework.ui.BaseFragment;
import cn.brivovia.star.club.adapter.ExpectCallback;
import cn.brivovia.star.rank.model.pojo.StarRankTabInfo;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

final class ListPagesRefreshHandler implements PtrHandler {
    final StarRankListPagesFragment owner;

    ListPagesRefreshHandler(StarRankListPagesFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        boolean z;
        // The page must implement ExpectCallback, or the casts below throw ClassCastException.
        BaseFragment fragment = this.owner.fragments.get(this.owner.currentIndex);
        if (fragment == null) {
            z = false;
        } else if (this.owner.tabInfos != null && this.owner.currentIndex < this.owner.tabInfos.size() && this.owner.tabInfos.get(this.owner.currentIndex) != null && ((StarRankTabInfo) this.owner.tabInfos.get(this.owner.currentIndex)).getDropRefresh() == 0) {
            z = false;
        } else {
            // Example: with dropRefresh 1, scrollOffset 0 and canLoadMore true, the result is
            // true. Any nonzero scrollOffset gives false.
            z = this.owner.scrollOffset == 0 && ((ExpectCallback) fragment).canLoadMore();
        }
        return z;
    }

    public final void onRefreshBegin(PtrFrameLayout frame) {
        BaseFragment fragment = this.owner.fragments.get(this.owner.currentIndex);
        if (fragment != null) {
            ((ExpectCallback) fragment).onRetry();
            StarRankListPagesFragment.reloadTopData(this.owner, true);
            // Only extension 1 tabs call frame.refreshComplete() right away.
            if (this.owner.tabInfos != null && this.owner.currentIndex < this.owner.tabInfos.size() && this.owner.tabInfos.get(this.owner.currentIndex) != null && ((StarRankTabInfo) this.owner.tabInfos.get(this.owner.currentIndex)).getExtension() == 1) {
                frame.refreshComplete();
            }
        }
    }
}
