package cn.brivovia.library.util;

import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;

/**
 * Scroll state of lists.
 */
public final class RecyclerViewUtil {

    /** True while the list is not at its top. */
    public static boolean canScrollUp(RecyclerView recyclerView) {
        return ViewCompat.canScrollVertically(recyclerView, -1);
    }
}
