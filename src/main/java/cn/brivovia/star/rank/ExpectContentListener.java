/*
 * Reacts to blocks added by the publish page's content adapter. Only image blocks, viewType 1,
 * start a pick.
 */
package cn.brivovia.star.rank;

import cn.brivovia.star.club.adapter.ExpectContentAdapter;

/**
 * Fills a new image block: from the camera or the gallery, uncropped, as a content image (3).
 */
final class ExpectContentListener implements ExpectContentAdapter.ItemListener {
    final ExpectPublishFragment fragment;

    ExpectContentListener(ExpectPublishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemAdded(String itemId) {
        ExpectContentAdapter.ExpectItem item = this.fragment.clubPublisher.contentAdapter
                .findItem(itemId);
        if (item != null && item.viewType == 1) {
            // The picker is reset first, so no settings are left over from an earlier pick.
            this.fragment.imagePicker.reset();
            // The item id travels with the picker so the picked image can be put into the block
            // that asked for it.
            this.fragment.imagePicker.extensionStr = itemId;
            this.fragment.imagePicker.setAspectRatio(0, 0);
            if (item.fromCamera) {
                // The camera path sets the type mark directly, while the gallery path passes the
                // same 3 as an argument.
                this.fragment.imagePicker.typeMark = 3;
                this.fragment.imagePicker.takePhoto();
            } else {
                this.fragment.imagePicker.pickImage(3);
            }
        }
    }

    @Override
    public void onItemRemoved(String itemId) {
    }
}
