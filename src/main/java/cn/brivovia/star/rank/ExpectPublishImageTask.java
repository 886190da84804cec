/*
 * Runs on the task pool at the priority the caller passes in, and does nothing once the fragment
 * is detached. It copies the image at the given URI, then hands the file URI of the copy to the
 * uploader with the stored maximum width and height, asking for JPEG output with a jpg extension.
 */
package cn.brivovia.star.rank;

import android.graphics.Bitmap;
import android.net.Uri;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.hybird.api.bridge.data.ImageUploader;
import cn.brivovia.library.task.pool.base.BaseTask;
import cn.brivovia.library.task.pool.base.TaskMode;
import cn.brivovia.library.util.ImageFileUtil;

import java.io.File;

/**
 * Copies a picked image into the app's temp dir and uploads that copy.
 */
final class ExpectPublishImageTask extends BaseTask {
    final ExpectPublishFragment fragment;
    final ImageUploader callback;
    /**
     * Size bounds passed through unchanged to the uploader together with the copied file.
     */
    final int maxHeight;
    final int maxWidth;
    final Uri uri;

    ExpectPublishImageTask(ExpectPublishFragment expectPublishFragment, TaskMode priority, Uri uri, ImageUploader uploader, int maxWidth, int maxHeight) {
        super(priority);
        this.fragment = expectPublishFragment;
        this.uri = uri;
        this.callback = uploader;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
    }

    public final void run() {
        if (this.fragment.getActivity() != null && this.fragment.isAdded()) {
            File tempDir = ImageFileUtil.getTempDir(BrivoViaClientApplication.getInstance());
            // A null path means the copy failed. The upload is then skipped and nothing more
            // happens in this task.
            String path = ImageFileUtil.copyToFile(BrivoViaClientApplication.getInstance(), this.uri, tempDir, ImageFileUtil.DEFAULT_OPTION);
            if (path != null) {
                Uri fromFile = Uri.fromFile(new File(path));
                if (fromFile != null) {
                    this.callback.upload(fromFile, 6, this.maxWidth, this.maxHeight, Bitmap.CompressFormat.JPEG, "jpg");
                }
            }
        }
    }
}
