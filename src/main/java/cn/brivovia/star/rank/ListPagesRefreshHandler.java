package cn.brivovia.star.rank;

import android.view.View;

import cn.brivovia.genericframework.ui.BaseFragment;
import cn.brivovia.star.club.adapter.ExpectCallback;
import cn.brivovia.star.rank.model.pojo.StarRankTabInfo;

import in.srain.cube.views.ptr.PtrFrameLayout;

final class ListPagesRefreshHandler implements in.srain.cube.views.ptr.o {
    final StarRankListPagesFragment owner;

    ListPagesRefreshHandler(StarRankListPagesFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final boolean a(PtrFrameLayout frame, View content, View header) {
        boolean z;
        BaseFragment fragment = (BaseFragment) this.owner.fragmentCache.get(this.owner.currentIndex);
        if (fragment == null) {
            z = false;
        } else if (this.owner.tabInfos != null && this.owner.currentIndex < this.owner.tabInfos.size() && this.owner.tabInfos.get(this.owner.currentIndex) != null && ((StarRankTabInfo) this.owner.tabInfos.get(this.owner.currentIndex)).getDropRefresh() == 0) {
            z = false;
        } else {
            z = this.owner.verticalOffset == 0 && ((ExpectCallback) fragment).canLoadMore();
        }
        return z;
    }

    public final void w_() {
    }

    public final void a(PtrFrameLayout frame) {
        // Reloads the current page, then calls the owner's helper.
        BaseFragment fragment = (BaseFragment) this.owner.fragmentCache.get(this.owner.currentIndex);
        if (fragment != null) {
            ((ExpectCallback) fragment).onRetry();
            StarRankListPagesFragment.access$800(this.owner, false);
            // Only extension 1 tabs call frame.a(false, true) right away.
            if (this.owner.tabInfos != null && this.owner.currentIndex < this.owner.tabInfos.size() && this.owner.tabInfos.get(this.owner.currentIndex) != null && ((StarRankTabInfo) this.owner.tabInfos.get(this.owner.currentIndex)).getExtension() == 1) {
                frame.a(false, true);
            }
        }
    }

    public final void c_(int pullDownY) {
    }
}
