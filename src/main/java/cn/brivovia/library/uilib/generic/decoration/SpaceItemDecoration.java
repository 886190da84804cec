/*
 * Adds empty space around list items through item offsets alone and draws nothing. Every item but
 * the last gets space after it; the first also gets space before it when spaceFirst is set, and
 * the last gets space after it when spaceLast is set.
 */
package cn.brivovia.library.uilib.generic.decoration;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves a space after each item of a list (in its scroll direction), and before the first or
 * after the last item when asked.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private final boolean spaceFirst;
    private final boolean spaceLast;

    public SpaceItemDecoration(int space, boolean spaceFirst, boolean spaceLast) {
        this.space = space;
        this.spaceFirst = spaceFirst;
        this.spaceLast = spaceLast;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int before = position == 0 && this.spaceFirst ? this.space : 0;
        // With 3 items and spaceLast false, positions 0 and 1 get space after them and position 2
        // gets none.
        int after = position < state.getItemCount() - 1 || this.spaceLast ? this.space : 0;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // A horizontal LinearLayoutManager, including a GridLayoutManager, which extends it, puts
        // the space left and right. Any other layout manager, or none at all, gets the space above
        // and below.
        if (layoutManager instanceof LinearLayoutManager
                && ((LinearLayoutManager) layoutManager).getOrientation() == LinearLayoutManager.HORIZONTAL) {
            outRect.set(before, 0, after, 0);
        } else {
            outRect.set(0, before, 0, after);
        }
    }
}
