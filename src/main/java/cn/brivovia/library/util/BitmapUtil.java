package cn.brivovia.library.util;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads images without loading their pixels.
 */
public final class BitmapUtil {

    /** The width and height of the image at the uri, or null when it cannot be read as one. */
    public static BitmapFactory.Options decodeBounds(Context context, Uri uri) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
        return options.outWidth > 0 && options.outHeight > 0 ? options : null;
    }
}
