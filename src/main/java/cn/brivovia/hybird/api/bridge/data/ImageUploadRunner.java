/*
 * Background task that reads the image at a content uri, shrinks it to fit the bounds, compresses
 * it at quality 90 and uploads the bytes through the request manager, then reports the outcome to
 * the uploader's callback on the main thread. ImageUploader.upload builds it and hands it to the
 * task executor; run calls upload, which calls decode. A failure to read or decode becomes a
 * RequestResult with CODE_NO_REPLY, so the callback sees it as an error.
 */
package cn.brivovia.hybird.api.bridge.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import cn.brivovia.genericframework.basic.FrameworkFacade;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.widget.RequestResult;
import cn.brivovia.library.network.net.widget.UploadResult;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.pool.base.BaseTask;
import cn.brivovia.library.task.pool.base.TaskMode;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

final class ImageUploadRunner extends BaseTask {
    final ImageUploader uploader;
    final Uri uri;
    final int maxWidth;
    final int maxHeight;
    final Bitmap.CompressFormat format;
    final String extension;

    ImageUploadRunner(ImageUploader uploader, Uri uri, int maxWidth, int maxHeight, Bitmap.CompressFormat format, String extension) {
        super("class:ImageUploader,method:upload", TaskMode.IMAGE);
        this.uploader = uploader;
        this.uri = uri;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.format = format;
        this.extension = extension;
    }

    @Override
    public void run() {
        // The read, scaling, compression and network call all happen on the worker thread; only
        // the callback is moved to the UI thread.
        final RequestResult result = upload();
        TaskExecutor.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Any result that is not an UploadResult, including the read and decode failures
                // built in upload, goes to onUploadError.
                if (result instanceof UploadResult) {
                    uploader.callback.onUploadSuccess((UploadResult) result);
                } else {
                    uploader.callback.onUploadError(result);
                }
            }
        });
    }

    private RequestResult upload() {
        Bitmap bitmap;
        try {
            bitmap = decode(FrameworkFacade.getInstance().getEnvironment().getApplicationContext());
        } catch (IOException e) {
            return new RequestResult(RequestManager.CODE_NO_REPLY, e.getMessage());
        }
        if (bitmap == null) {
            return new RequestResult(RequestManager.CODE_NO_REPLY, "not an image: " + this.uri);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // For PNG the quality argument is ignored, since that format is lossless.
        bitmap.compress(this.format, 90, out);
        return RequestManager.getInstance().upload(out.toByteArray(), this.extension);
    }

    /** The image, scaled down to fit maxWidth by maxHeight (either 0 or less leaves it as it is). */
    private Bitmap decode(Context context) throws IOException {
        Bitmap bitmap;
        // The stream is closed even if decoding throws; content that cannot be opened throws
        // FileNotFoundException, which upload turns into an error result.
        try (InputStream in = context.getContentResolver().openInputStream(this.uri)) {
            bitmap = BitmapFactory.decodeStream(in);
        }
        // The decoded bitmap comes back unchanged when decoding failed, when either bound is not
        // positive, or when it already fits.
        if (bitmap == null || this.maxWidth <= 0 || this.maxHeight <= 0
                || (bitmap.getWidth() <= this.maxWidth && bitmap.getHeight() <= this.maxHeight)) {
            return bitmap;
        }
        // The smaller ratio keeps both sides within bounds and keeps the aspect: 4000×3000 into
        // 1000×1000 gives min(0.25, 0.333) = 0.25, so 1000×750.
        float scale = Math.min((float) this.maxWidth / bitmap.getWidth(), (float) this.maxHeight / bitmap.getHeight());
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
    }
}
