package cn.brivovia.library.imageloader;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that shows the image of a URL: an http(s) address, fetched in the background, or
 * a drawable of the app (ImageScheme.DRAWABLE).
 */
public class NGImageView extends ImageView {
    /** The URL this view shows now; a load that finishes for another URL is dropped. */
    String url;

    public NGImageView(Context context) {
        super(context);
    }

    public NGImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NGImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void loadImage(String url) {
        loadImage(url, ImageOptions.defaultOptions());
    }

    /** Shows the placeholder while loading and when the image cannot be had. */
    public void loadImage(String url, int placeholder) {
        loadImage(url, ImageOptions.withDefaultImage(placeholder));
    }

    public void loadImage(String url, ImageOptions options) {
        ImageLoaderManager.getInstance().load(this, url, options);
    }
}
