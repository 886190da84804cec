/*
 * Only the start of a user drag triggers the hiding.
 */
package cn.brivovia.star.club.adapter;

import android.support.v7.widget.RecyclerView;

/**
 * Dragging the block list hides the keyboard.
 */
final class PublishScrollListener extends RecyclerView.OnScrollListener {
    final ExpectPublishController controller;

    PublishScrollListener(ExpectPublishController controller) {
        this.controller = controller;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // A fling or programmatic scroll settles without a drag, so it leaves the keyboard as it
        // is.
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            this.controller.hideKeyboard();
        }
    }
}
