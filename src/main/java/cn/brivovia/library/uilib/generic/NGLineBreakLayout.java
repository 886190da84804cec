/*
 * Fills itself from a BaseAdapter and creates every item view anew on each data change. It places
 * visible children left to right with 6dp gaps and wraps to a new row when the next child would
 * pass the content width. onMeasure and onLayout run the same wrapping walk, so they must stay in
 * step. Clicks on children come back through onItemClick with the item's position.
 */
package cn.brivovia.library.uilib.generic;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Lays out its adapter's views in rows, starting a new row when a view does not fit.
 */
public class NGLineBreakLayout extends ViewGroup {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private BaseAdapter adapter;
    private OnItemClickListener listener;
    private final DataSetObserver observer = new LineBreakObserver(this);
    /**
     * 6dp in pixels, used both between items in a row and between rows.
     */
    private final int spacing;

    public NGLineBreakLayout(Context context) {
        this(context, null);
    }

    public NGLineBreakLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.spacing = (int) (6 * getResources().getDisplayMetrics().density);
    }

    public void setAdapter(BaseAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(this.observer);
        }
        this.adapter = adapter;
        // setAdapter needs a non-null adapter; the observer keeps this layout in sync until
        // another adapter replaces it.
        adapter.registerDataSetObserver(this.observer);
        populate();
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    final void populate() {
        removeAllViews();
        for (int i = 0; i < this.adapter.getCount(); i++) {
            // No convertView is passed, so each populate asks the adapter for fresh views.
            View child = this.adapter.getView(i, null, this);
            child.setOnClickListener(new LineBreakItemClickListener(this, i));
            addView(child);
        }
    }

    final void onItemClick(View view, int position) {
        if (this.listener != null) {
            this.listener.onItemClick(view, position);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // The x > 0 check puts a child wider than the row on a row of its own instead of
            // leaving an empty row before it. Example: with max 200, children 120 and 90 and
            // spacing 6, x is 126 after the first child, and 126 + 90 > 200, so the second child
            // starts row two.
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += rowHeight + this.spacing;
                rowHeight = 0;
            }
            x += child.getMeasuredWidth() + this.spacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // The height has no gap below the last row.
        int height = y + rowHeight + getPaddingTop() + getPaddingBottom();
        // The width always takes the full spec size, even when the content is narrower.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses the final width rather than the measure spec, so wrapping matches onMeasure only
        // when the two widths agree.
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += rowHeight + this.spacing;
                rowHeight = 0;
            }
            int left = getPaddingLeft() + x;
            int top = getPaddingTop() + y;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + this.spacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }
}
