package cn.brivovia.library.uilib.adapter.template.subfragment;

import android.view.View;

import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;

/**
 * Shows the list's loading, empty and error states in a state view.
 */
public class StateSubView extends SubView {

    public StateSubView(NGStateView stateView) {
        super(stateView);
    }

    @Override
    public boolean showState(NGStateView.ContentState state) {
        this.view.setVisibility(View.VISIBLE);
        ((NGStateView) this.view).setState(state);
        return state == NGStateView.ContentState.CONTENT;
    }
}
