package cn.brivovia.star.rank;

import cn.brivovia.library.imageloader.ImageLoaderManager;
import cn.brivovia.library.uilib.adapter.recyclerview.PauseOnScrollListener;

/**
 * Images of the expectation list wait while the list is flung.
 */
final class ExpectRankScrollListener extends PauseOnScrollListener {
    final ExpectRankListFragment fragment;

    ExpectRankScrollListener(ExpectRankListFragment fragment) {
        super(ImageLoaderManager.getInstance(), false, true);
        this.fragment = fragment;
    }
}
