/*
 * Receives the outcome of one image upload started for ExpectPublishFragment and writes it into
 * the publisher's content adapter. The kind fixed at construction decides where the URL goes, path
 * names the adapter item, and ratio is passed on for inline images. Both outcomes close the
 * loading dialog and do nothing once the fragment is detached. An error removes the item at path
 * and shows an invalid-image toast.
 */
package cn.brivovia.star.rank;

import android.view.View;

import cn.brivovia.hybird.api.bridge.data.ImageUploader;
import cn.brivovia.library.network.net.widget.RequestResult;
import cn.brivovia.library.network.net.widget.UploadResult;
import cn.brivovia.library.util.DialogUtil;
import cn.brivovia.library.util.ToastUtil;

import com.aligame.gamemanager.supreme.R;

final class ExpectPublishUploadCallback implements ImageUploader.Callback {
    final ExpectPublishFragment fragment;
    /**
     * 1 sets the cover, 2 sets the cover or an inline image depending on path, and 3 sets an
     * inline image.
     */
    final int kind;
    final String path;
    final float ratio;

    ExpectPublishUploadCallback(ExpectPublishFragment expectPublishFragment, int kind, String path, float ratio) {
        this.fragment = expectPublishFragment;
        this.kind = kind;
        this.path = path;
        this.ratio = ratio;
    }

    public final void onUploadSuccess(UploadResult uploadResult) {
        if (this.fragment.getActivity() != null && this.fragment.isAdded()) {
            DialogUtil.dismiss(this.fragment.loadingDialog);
            if (this.fragment.isAdded() && this.fragment.getActivity() != null) {
                // Kind 1 also hides the placeholder. Any other kind value only
                // dismisses the dialog.
                if (this.kind == 1) {
                    this.fragment.clubPublisher.contentAdapter.setCoverUrl(uploadResult.url);
                    this.fragment.clubPublisher.addPhotoView.setVisibility(View.GONE);
                } else if (this.kind == 2) {
                    // For kind 2 the path is compared with the adapter's cover item id, so an
                    // upload for the cover item updates the cover URL and not an inline image.
                    if (this.fragment.clubPublisher.contentAdapter.coverItemId.equals(this.path)) {
                        this.fragment.clubPublisher.contentAdapter.setCoverUrl(uploadResult.url);
                    } else {
                        this.fragment.clubPublisher.contentAdapter.setImage(this.path, uploadResult.url, this.ratio);
                    }
                } else if (this.kind == 3) {
                    this.fragment.clubPublisher.contentAdapter.setImage(this.path, uploadResult.url, this.ratio);
                }
            }
        }
    }

    public final void onUploadError(RequestResult requestResult) {
        if (this.fragment.getActivity() != null && this.fragment.isAdded()) {
            DialogUtil.dismiss(this.fragment.loadingDialog);
            // The adapter item keyed by path is removed before the toast appears.
            this.fragment.clubPublisher.contentAdapter.removeItem(this.path);
            ToastUtil.showToast(R.string.expect_invalid_image);
        }
    }
}
