package cn.brivovia.hybird.api.bridge.data;

import android.graphics.Bitmap;
import android.net.Uri;

import cn.brivovia.library.network.net.widget.RequestResult;
import cn.brivovia.library.network.net.widget.UploadResult;
import cn.brivovia.library.task.TaskExecutor;

/**
 * Uploads an image for a web page or a form: scales it to fit the given size, compresses it and
 * sends it to the backend in the background. The callback hears the result on the main thread.
 */
public class ImageUploader {

    public interface Callback {
        void onUploadSuccess(UploadResult result);

        void onUploadError(RequestResult result);
    }

    final Callback callback;

    public ImageUploader(Callback callback) {
        this.callback = callback;
    }

    /**
     * @param bizType   what the image is for; every kind is uploaded alike
     * @param format    the compression of the uploaded file
     * @param extension the file extension the backend stores it under, such as "jpg"
     */
    public void upload(Uri uri, int bizType, int maxWidth, int maxHeight, Bitmap.CompressFormat format, String extension) {
        TaskExecutor.execute(new ImageUploadRunner(this, uri, maxWidth, maxHeight, format, extension));
    }
}
