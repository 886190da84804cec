package cn.brivovia.library.uilib.adapter.webFragment;

import cn.brivovia.library.uilib.adapter.toolbar.ToolbarListenerAdapter;

/**
 * Back closes the web tab page; more shares it through its title menu's share listener.
 */
final class WebTabToolbarListener extends ToolbarListenerAdapter {
    private final MultiTabWebFragment fragment;

    WebTabToolbarListener(MultiTabWebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBackClick() {
        this.fragment.popCurrentFragment();
    }

    @Override
    public void onMoreClick() {
        if (this.fragment.titleConfig.shareListener != null) {
            this.fragment.titleConfig.shareListener.onShare();
        }
    }
}
