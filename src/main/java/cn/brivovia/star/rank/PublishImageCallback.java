package cn.brivovia.star.rank;

import cn.brivovia.star.rank.widget.ImageChooser;

/**
 * A pick or crop given up drops the block that waited for it (the cover stays).
 */
final class PublishImageCallback implements ImageChooser.PathCallback {
    final ExpectPublishFragment fragment;

    PublishImageCallback(ExpectPublishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCropCanceled(String filePath) {
        this.fragment.clubPublisher.contentAdapter.removeItem(filePath);
    }
}
