/*
 * Routes each NGImageView load to one of four outcomes. An empty URL shows the empty image, and a
 * plain drawable URL is set directly. A bitmap already in the memory cache is shown at once.
 * Anything else shows the loading image and creates an ImageLoadTask, which is held back while
 * paused and otherwise sent to TaskExecutor. The task reports back through onLoaded, which caches
 * the bitmap and shows it only if the view still wants that URL.
 */
package cn.brivovia.library.imageloader;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.brivovia.library.task.TaskExecutor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Loads the images of NGImageViews: from memory when it has them, otherwise in the background,
 * showing the loading drawable meanwhile. Loads asked for while paused (a list being flung) start
 * when it resumes.
 */
public final class ImageLoaderManager {
    private static final ImageLoaderManager INSTANCE = new ImageLoaderManager();
    /**
     * The cache limit is an eighth of the maximum heap, in bytes, because sizeOf counts each
     * bitmap's bytes; a 256 MB heap gives a 32 MB cache.
     */
    private final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    private final List<ImageLoadTask> pausedTasks = new ArrayList<>();
    private boolean paused;

    public static ImageLoaderManager getInstance() {
        return INSTANCE;
    }

    void load(NGImageView view, String url, ImageOptions options) {
        // The URL is recorded before any early return, so onLoaded can drop a late result for the
        // view's previous URL.
        view.url = url;
        if (TextUtils.isEmpty(url)) {
            show(view, options.emptyImage);
            return;
        }
        // Drawables that need corners or a circle fall through to the cache and task path; the
        // text after the prefix must parse as an int, or parseInt throws.
        if (ImageScheme.DRAWABLE.belongsTo(url) && options.cornerRadii == null && !options.circle) {
            view.setImageResource(Integer.parseInt(ImageScheme.DRAWABLE.crop(url)));
            return;
        }
        // The key also holds the shape and decode size, so one URL with other options is cached
        // separately; URL "u", circle true, no radii, size 96 gives "u#truenull96".
        String key = url + "#" + options.circle + Arrays.toString(options.cornerRadii) + options.decodeSize;
        Bitmap cached = this.memoryCache.get(key);
        if (cached != null) {
            view.setImageBitmap(cached);
            return;
        }
        show(view, options.loadingImage);
        ImageLoadTask task = new ImageLoadTask(view, url, options, key);
        if (this.paused) {
            // Paused tasks keep the loading image until resume runs them.
            this.pausedTasks.add(task);
        } else {
            TaskExecutor.execute(task);
        }
    }

    public void pause() {
        this.paused = true;
    }

    public void resume() {
        this.paused = false;
        // Queued tasks run in the order they were asked for; the list is cleared only after all
        // are handed to the executor.
        for (ImageLoadTask task : this.pausedTasks) {
            TaskExecutor.execute(task);
        }
        this.pausedTasks.clear();
    }

    /** On the main thread: keeps the image and shows it, unless the view has moved on to another URL. */
    void onLoaded(ImageLoadTask task, Bitmap bitmap) {
        // A failed load is not cached, so a later load tries again; a good bitmap is cached even
        // when the view has moved on.
        if (bitmap != null) {
            this.memoryCache.put(task.key, bitmap);
        }
        if (!task.url.equals(task.view.url)) {
            return;
        }
        if (bitmap != null) {
            task.view.setImageBitmap(bitmap);
        } else {
            show(task.view, task.options.failImage);
        }
    }

    private static void show(ImageView view, int image) {
        // 0 means no resource was set, so the view is cleared instead.
        if (image != 0) {
            view.setImageResource(image);
        } else {
            view.setImageDrawable(null);
        }
    }
}
