/*
 * Reserves room for a divider drawable in each item's offsets, then draws the drawable into that
 * room above and below the visible children. getItemOffsets and onDraw apply the same rules, based
 * on the adapter position and the item count, so what is drawn lines up with the space that was
 * left. The divider's thickness is the drawable's intrinsic height, which LineDivider sets
 * directly.
 */
package cn.brivovia.library.uilib.generic.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a divider between the items of a vertical list, and above the first or below the last
 * item when asked.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Drawable divider;
    private final boolean showFirst;
    private final boolean showLast;

    public DividerItemDecoration(Drawable divider, boolean showFirst, boolean showLast) {
        this.divider = divider;
        this.showFirst = showFirst;
        this.showLast = showLast;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int height = this.divider.getIntrinsicHeight();
        // Top room is given only to position 0 when showFirst is set. Bottom room goes to every
        // item but the last, and to the last one too when showLast is set. With 5 items and
        // showLast false, position 4 gets none.
        outRect.set(0, position == 0 && this.showFirst ? height : 0, 0,
                position < state.getItemCount() - 1 || this.showLast ? height : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The divider spans the list's width inside its left and right padding.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int height = this.divider.getIntrinsicHeight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == 0 && this.showFirst) {
                // Drawn in the room above the first item that getItemOffsets reserved for it.
                this.divider.setBounds(left, child.getTop() - height, right, child.getTop());
                this.divider.draw(c);
            }
            if (position < state.getItemCount() - 1 || this.showLast) {
                // Drawn in the room below the child, using the same rule as the bottom offset.
                this.divider.setBounds(left, child.getBottom(), right, child.getBottom() + height);
                this.divider.draw(c);
            }
        }
    }
}
