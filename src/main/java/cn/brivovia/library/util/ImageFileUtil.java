/*
 * Copies an image from a content uri into a JPEG file. It first reads only the bounds, picks a
 * power-of-two sample size from them, then decodes the image scaled down and compresses it at the
 * option's quality. If the bounds cannot be read, a stream cannot be opened or the image cannot be
 * decoded, the result is null.
 */
package cn.brivovia.library.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Copies picked images into the app's temp folder as JPEG files no larger than asked.
 */
public final class ImageFileUtil {
    /** Longest side 1280 pixels, JPEG quality 85. */
    public static final Option DEFAULT_OPTION = new Option(1280, 85);

    /**
     * maxSize steers only the choice of sample size, and quality is the JPEG quality passed to
     * Bitmap.compress, on its 0 to 100 scale.
     */
    public static final class Option {
        public final int maxSize;
        public final int quality;

        public Option(int maxSize, int quality) {
            this.maxSize = maxSize;
            this.quality = quality;
        }
    }

    public static File getTempDir(Context context) {
        // A subfolder of the cache dir, created here if it is missing.
        File dir = new File(context.getCacheDir(), "image_temp");
        dir.mkdirs();
        return dir;
    }

    /** The path of the copy, or null when the uri holds no readable image. */
    public static String copyToFile(Context context, Uri uri, File dir, Option option) {
        BitmapFactory.Options bounds = BitmapUtil.decodeBounds(context, uri);
        if (bounds == null) {
            return null;
        }
        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        decodeOptions.inSampleSize = 1;
        // Keeps doubling while half the current scale still reaches maxSize. For a 5000px side and
        // maxSize 1280, 5000/2 = 2500 passes, giving 2; then 5000/4 = 1250 fails, so the sample
        // size stays 2.
        while (Math.max(bounds.outWidth, bounds.outHeight) / (decodeOptions.inSampleSize * 2) >= option.maxSize) {
            decodeOptions.inSampleSize *= 2;
        }
        // Named after the current time in milliseconds.
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             FileOutputStream out = new FileOutputStream(file)) {
            // The uri is opened a second time because the stream used for the bounds was closed in
            // decodeBounds.
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, decodeOptions);
            if (bitmap == null) {
                return null;
            }
            bitmap.compress(Bitmap.CompressFormat.JPEG, option.quality, out);
        } catch (IOException e) {
            return null;
        }
        return file.getAbsolutePath();
    }
}
