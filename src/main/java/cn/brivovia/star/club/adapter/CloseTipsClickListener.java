/*
 * Closes the tips strip of the publish page, through the publish controller, when its close view
 * is tapped.
 */
package cn.brivovia.star.club.adapter;

import android.view.View;

final class CloseTipsClickListener implements View.OnClickListener {
    final ExpectPublishController controller;

    CloseTipsClickListener(ExpectPublishController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        this.controller.closeTips();
    }
}
