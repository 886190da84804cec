package cn.brivovia.library.util;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.util.UUID;

/**
 * Where the camera writes a photo: a new file for each photo asked for, so a photo not taken
 * leaves no file behind.
 */
public final class CameraUtil {

    public static Uri createOutputUri(Context context) {
        File dir = new File(context.getCacheDir(), "camera");
        dir.mkdirs();
        return Uri.fromFile(new File(dir, UUID.randomUUID() + ".jpg"));
    }
}
