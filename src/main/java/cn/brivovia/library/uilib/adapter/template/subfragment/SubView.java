package cn.brivovia.library.uilib.adapter.template.subfragment;

import android.view.View;

import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;

/**
 * A view of a list page that follows the list's load state.
 */
public abstract class SubView {
    public final View view;

    protected SubView(View view) {
        this.view = view;
    }

    public void setVisibility(int visibility) {
        this.view.setVisibility(visibility);
    }

    /**
     * Returns true when the sub view has done its job for this state and may be hidden.
     */
    public abstract boolean showState(NGStateView.ContentState state);
}
