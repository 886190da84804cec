/*
 * Pauses the image loader while a RecyclerView moves and resumes it when scrolling stops, with
 * separate switches for finger drags and flings.
 */
package cn.brivovia.library.uilib.adapter.recyclerview;

import android.support.v7.widget.RecyclerView;

import cn.brivovia.library.imageloader.ImageLoaderManager;

/**
 * Pauses image loading while a list is dragged or flung, and resumes it when the list stops.
 */
public class PauseOnScrollListener extends RecyclerView.OnScrollListener {
    private final ImageLoaderManager imageLoader;
    private final boolean pauseOnScroll;
    private final boolean pauseOnFling;

    public PauseOnScrollListener(ImageLoaderManager imageLoader, boolean pauseOnScroll, boolean pauseOnFling) {
        this.imageLoader = imageLoader;
        this.pauseOnScroll = pauseOnScroll;
        this.pauseOnFling = pauseOnFling;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Idle always resumes, even if nothing was paused, and any moving state other than
        // dragging counts as a fling. Example: with pauseOnScroll false and pauseOnFling true,
        // dragging keeps loading, and a fling pauses loading until the list is idle.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            this.imageLoader.resume();
        } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING ? this.pauseOnScroll : this.pauseOnFling) {
            this.imageLoader.pause();
        }
    }
}
