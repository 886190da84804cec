/*
 * Builds the intent for the system crop action: the caller sets the output uri and an optional
 * aspect ratio, then buildIntent puts them in as extras.
 */
package cn.brivovia.library.crop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Builds the intent of the system's crop page: the image to crop, the file to write and the
 * aspect ratio to keep.
 */
public class CropIntentBuilder {
    private final Uri source;
    private Uri output;
    private float aspectX;
    private float aspectY;

    public CropIntentBuilder(Uri source) {
        this.source = source;
    }

    public CropIntentBuilder setOutput(Uri output) {
        this.output = output;
        return this;
    }

    public CropIntentBuilder setAspect(float x, float y) {
        this.aspectX = x;
        this.aspectY = y;
        return this;
    }

    public Intent buildIntent(Activity activity) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(this.source, "image/*");
        intent.putExtra("crop", "true");
        // The ratio is sent only when both sides are positive; each side is multiplied by 100 and
        // truncated, so 4:3 becomes 400:300 and 1.5:1 becomes 150:100.
        if (this.aspectX > 0 && this.aspectY > 0) {
            intent.putExtra("aspectX", (int) (this.aspectX * 100));
            intent.putExtra("aspectY", (int) (this.aspectY * 100));
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, this.output);
        // Asks for the result in the output file rather than as data in the result intent.
        intent.putExtra("return-data", false);
        // Lets the crop activity read the source uri and write the output uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return intent;
    }
}
