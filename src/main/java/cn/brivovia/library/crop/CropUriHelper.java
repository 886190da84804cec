package cn.brivovia.library.crop;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * The fixed files a photo is taken into and a cropped image is written to, so the page that asked
 * finds them again when the result comes back.
 */
public final class CropUriHelper {

    public static Uri getCaptureUri(Context context) {
        return Uri.fromFile(new File(dir(context), "capture.jpg"));
    }

    public static Uri getCroppedUri(Context context) {
        return Uri.fromFile(new File(dir(context), "cropped.jpg"));
    }

    private static File dir(Context context) {
        File dir = new File(context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir(), "crop");
        dir.mkdirs();
        return dir;
    }
}
