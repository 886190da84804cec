package cn.brivovia.library.imageloader;

import android.content.res.Resources;

/**
 * How NGImageView shows an image: the drawables shown while loading, on failure and for an empty
 * URL, and the shape (rounded corners or a circle) the image is cut to.
 */
public class ImageOptions {
    public int loadingImage;
    public int failImage;
    public int emptyImage;
    /** Corner radii in pixels: top left, top right, bottom right, bottom left; null for none. */
    public float[] cornerRadii;
    public boolean circle;
    /** The size in pixels the image is decoded down to; 0 for the view's or the screen's width. */
    public int decodeSize;

    public static ImageOptions defaultOptions() {
        return new ImageOptions();
    }

    public static ImageOptions getLabelOptions() {
        return new ImageOptions();
    }

    public static ImageOptions withDefaultImage(int image) {
        return create(image, image, image);
    }

    public static ImageOptions create(int loadingImage, int failImage, int emptyImage) {
        ImageOptions options = new ImageOptions();
        options.loadingImage = loadingImage;
        options.failImage = failImage;
        options.emptyImage = emptyImage;
        return options;
    }

    /** Rounds each corner by its own radius in dp: top left, top right, bottom right, bottom left. */
    public static ImageOptions create(int topLeft, int topRight, int bottomRight, int bottomLeft) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        ImageOptions options = new ImageOptions();
        options.cornerRadii = new float[]{topLeft * density, topRight * density, bottomRight * density, bottomLeft * density};
        return options;
    }

    public static ImageOptions createOptions(int loadingImage, int failImage, int emptyImage, int radius) {
        ImageOptions options = create(loadingImage, failImage, emptyImage);
        options.cornerRadii = new float[]{radius, radius, radius, radius};
        return options;
    }

    public static ImageOptions createRounded(int radius) {
        return createOptions(0, 0, 0, radius);
    }

    /** A round avatar decoded to the given size in pixels. */
    public static ImageOptions avatarOptions(int size) {
        ImageOptions options = new ImageOptions();
        options.circle = true;
        options.decodeSize = size;
        return options;
    }
}
