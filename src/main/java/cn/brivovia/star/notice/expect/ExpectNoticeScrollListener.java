package cn.brivovia.star.notice.expect;

import cn.brivovia.library.imageloader.ImageLoaderManager;
import cn.brivovia.library.uilib.adapter.recyclerview.PauseOnScrollListener;

/**
 * Images of the notice list wait while the list is flung.
 */
final class ExpectNoticeScrollListener extends PauseOnScrollListener {
    final ExpectNoticeFragment fragment;

    ExpectNoticeScrollListener(ExpectNoticeFragment fragment) {
        super(ImageLoaderManager.getInstance(), false, true);
        this.fragment = fragment;
    }
}
