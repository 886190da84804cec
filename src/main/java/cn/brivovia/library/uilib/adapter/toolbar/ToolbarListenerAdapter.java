package cn.brivovia.library.uilib.adapter.toolbar;

/**
 * Receives the clicks of a SubToolBar; each action does nothing unless overridden.
 */
public abstract class ToolbarListenerAdapter {

    public void onBackClick() {
    }

    public void onTitleBarClick() {
    }

    public void onMoreClick() {
    }

    /**
     * The right text action.
     */
    public void submit() {
    }
}
