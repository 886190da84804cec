/*
 * Handles the image bar of one publish block: the bar's tag holds the block's item id. A change
 * click stores that id on the fragment's picker as its extension string before picking, and a
 * delete click hands the id to the content adapter for removal.
 */
package cn.brivovia.star.rank;

import cn.brivovia.star.rank.widget.ExpectImageHandleBar;

/**
 * Changes (2) or deletes the image of the block whose bar was used; the cover is cropped 16:9.
 */
final class ExpectPicturePickListener implements ExpectImageHandleBar.ActionListener {
    final ExpectPublishFragment fragment;

    ExpectPicturePickListener(ExpectPublishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChangeImage(ExpectImageHandleBar bar) {
        String itemId = (String) bar.getTag();
        // The reset comes first so the extension and ratio set next are not cleared by it.
        this.fragment.imagePicker.reset();
        this.fragment.imagePicker.extensionStr = itemId;
        if (itemId.equals(this.fragment.clubPublisher.contentAdapter.coverItemId)) {
            this.fragment.imagePicker.setAspectRatio(16.0f, 9.0f);
        } else {
            this.fragment.imagePicker.setAspectRatio(0, 0);
        }
        this.fragment.imagePicker.pickImage(2);
    }

    @Override
    public void onDeleteImage(ExpectImageHandleBar bar) {
        this.fragment.clubPublisher.contentAdapter.removeItem((String) bar.getTag());
    }
}
