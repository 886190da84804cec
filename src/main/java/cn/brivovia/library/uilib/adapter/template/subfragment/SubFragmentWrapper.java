package cn.brivovia.library.uilib.adapter.template.subfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.brivovia.framework.adapter.BaseFragmentWrapper;
import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;
import cn.brivovia.library.uilib.adapter.toolbar.SubToolBar;

/**
 * A page built of a title bar over its content, with a state view laid over the content. Pages
 * with a non-zero page mode are embedded in another page and have no title bar.
 */
public abstract class SubFragmentWrapper extends BaseFragmentWrapper {
    FrameLayout contentFrame;
    private int pageMode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (this.rootView == null) {
            LinearLayout root = new LinearLayout(getContext());
            root.setOrientation(LinearLayout.VERTICAL);
            SubToolBar toolBar = new SubToolBar(getContext());
            root.addView(toolBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            this.contentFrame = new FrameLayout(getContext());
            root.addView(this.contentFrame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            this.rootView = root;
            NGStateView stateView = new NGStateView(getContext());
            setStateView(stateView);
            onCreateContent(inflater, this.contentFrame, savedInstanceState);
            this.contentFrame.addView(stateView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (this.pageMode == 0) {
                setupTitleBar(toolBar);
            } else {
                toolBar.setVisibility(View.GONE);
            }
        } else if (this.rootView.getParent() != null) {
            ((ViewGroup) this.rootView.getParent()).removeView(this.rootView);
        }
        return this.rootView;
    }

    protected abstract void onCreateContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected void setContentLayout(int layoutId) {
        LayoutInflater.from(getContext()).inflate(layoutId, this.contentFrame, true);
    }

    /**
     * Sets up the title bar before it shows; it has only its back button unless overridden.
     */
    protected void setupTitleBar(SubToolBar toolBar) {
    }

    public void setPageMode(int pageMode) {
        this.pageMode = pageMode;
    }
}
