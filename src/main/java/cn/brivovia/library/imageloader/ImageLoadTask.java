/*
 * Background task for one NGImageView: decodes a drawable resource or an image fetched over HTTP
 * at a reduced sample size, optionally clips it to a circle or rounded rectangle, and posts the
 * result, null after an I/O failure, to ImageLoaderManager.onLoaded on the main thread. The
 * constructor fixes the target size once from the options' decodeSize, else the view's larger
 * side, else the screen width. The manager receives the task itself with the bitmap, so its view,
 * url and key travel with the result.
 */
package cn.brivovia.library.imageloader;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import cn.brivovia.library.stat.log.Logger;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.pool.base.BaseTask;
import cn.brivovia.library.task.pool.base.TaskMode;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches one image, decodes it no larger than needed, cuts it to the options' shape and hands it
 * to ImageLoaderManager on the main thread (null when it could not be had).
 */
final class ImageLoadTask extends BaseTask {
    final NGImageView view;
    final String url;
    final ImageOptions options;
    final String key;
    private final Resources resources;
    private final int targetSize;

    ImageLoadTask(NGImageView view, String url, ImageOptions options, String key) {
        super("class:ImageLoaderManager,method:load", TaskMode.IMAGE);
        this.view = view;
        this.url = url;
        this.options = options;
        this.key = key;
        // Resources and size are read from the view here, so the worker thread needs only these
        // values.
        this.resources = view.getResources();
        int viewSize = Math.max(view.getWidth(), view.getHeight());
        // A view that has not been laid out has size 0, in which case the screen width is the
        // target.
        this.targetSize = options.decodeSize > 0 ? options.decodeSize
                : viewSize > 0 ? viewSize : Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    @Override
    public void run() {
        Bitmap bitmap = null;
        try {
            bitmap = shape(decode());
        } catch (IOException e) {
            // Only IOException is caught; the bitmap then stays null and the manager is still
            // told.
            Logger.error(e);
        }
        final Bitmap result = bitmap;
        TaskExecutor.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ImageLoaderManager.getInstance().onLoaded(ImageLoadTask.this, result);
            }
        });
    }

    private Bitmap decode() throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        if (ImageScheme.DRAWABLE.belongsTo(this.url)) {
            int id = Integer.parseInt(ImageScheme.DRAWABLE.crop(this.url));
            // This first pass only reads the size into bounds; the second decodes at the sample
            // size chosen from it.
            BitmapFactory.decodeResource(this.resources, id, bounds);
            decodeOptions.inSampleSize = sampleSize(bounds);
            return BitmapFactory.decodeResource(this.resources, id, decodeOptions);
        }
        byte[] data = fetch();
        // The bytes are held in memory so both passes can decode them; a network stream could not
        // be read twice.
        BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
        decodeOptions.inSampleSize = sampleSize(bounds);
        return BitmapFactory.decodeByteArray(data, 0, data.length, decodeOptions);
    }

    private byte[] fetch() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(this.url).openConnection();
        try {
            // Any status other than 200 becomes an IOException, so run delivers null.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + this.url);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            // Disconnecting in finally releases the connection on success and on failure.
            connection.disconnect();
        }
    }

    /** The largest power of two that keeps the longer side at or above the target size. */
    private int sampleSize(BitmapFactory.Options bounds) {
        int longer = Math.max(bounds.outWidth, bounds.outHeight);
        int sample = 1;
        // A 4000×3000 image with target 1000: 4000/2 ≥ 1000 gives 2, 4000/4 ≥ 1000 gives 4, 4000/8
        // < 1000 stops, so it decodes at about 1000×750. Unread bounds of -1 leave the sample at
        // 1.
        while (longer / (sample * 2) >= this.targetSize) {
            sample *= 2;
        }
        return sample;
    }

    private Bitmap shape(Bitmap source) {
        // Without radii or the circle flag the bitmap is returned as is; when both are set, the
        // circle wins.
        if (source == null || (this.options.cornerRadii == null && !this.options.circle)) {
            return source;
        }
        int width = source.getWidth();
        int height = source.getHeight();
        // ARGB_8888 lets the pixels outside the path stay transparent.
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        Path path = new Path();
        if (this.options.circle) {
            // The radius is half the shorter side, so a non-square image keeps its full size with
            // transparent edges.
            path.addCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, Path.Direction.CW);
        } else {
            float[] r = this.options.cornerRadii;
            // The four radii go top-left, top-right, bottom-right, bottom-left, each used for both
            // x and y, so the array needs at least four values.
            path.addRoundRect(new RectF(0, 0, width, height), new float[]{r[0], r[0], r[1], r[1], r[2], r[2], r[3], r[3]}, Path.Direction.CW);
        }
        // Drawing the path with the bitmap shader paints the source only inside the shape.
        new Canvas(output).drawPath(path, paint);
        return output;
    }
}
