package cn.brivovia.library.uilib.adapter.template.subfragment;

import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Ends the pull-to-refresh of the list's host once a load has finished.
 */
public class PtrSubView extends SubView {

    public PtrSubView(PtrFrameLayout ptrLayout) {
        super(ptrLayout);
    }

    @Override
    public boolean showState(NGStateView.ContentState state) {
        if (state != NGStateView.ContentState.LOADING) {
            ((PtrFrameLayout) this.view).refreshComplete();
        }
        return false;
    }
}
