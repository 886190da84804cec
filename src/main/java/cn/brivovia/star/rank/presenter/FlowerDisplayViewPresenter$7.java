package cn.brivovia.star.rank.presenter;

import cn.brivovia.genericframework.basic.IResultListener;

/**
 * The caller's listener of a flower send, given the send's result.
 */
final class FlowerDisplayViewPresenter$7 extends FlowerDisplayViewPresenter$4 {

    FlowerDisplayViewPresenter$7(FlowerDisplayPresenter presenter, IResultListener listener, long ucid) {
        super(presenter, listener, ucid);
    }
}
