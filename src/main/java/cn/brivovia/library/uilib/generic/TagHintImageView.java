/*
 * Extends NGImageView with two optional extras: a fixed height-to-width ratio applied after the
 * normal measurement, and a small red dot drawn over the top right corner. Changing the ratio asks
 * for a new layout, and changing the dot asks only for a redraw.
 */
package cn.brivovia.library.uilib.generic;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import cn.brivovia.library.imageloader.NGImageView;

/**
 * An image view that can keep a height to width ratio and show a dot in its top right corner.
 */
public class TagHintImageView extends NGImageView {
    private float ratio;
    private boolean tagShown;
    private final Paint tagPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TagHintImageView(Context context) {
        this(context, null);
    }

    public TagHintImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.tagPaint.setColor(Color.RED);
    }

    /**
     * Height divided by width; 0 keeps the measured height.
     */
    public void setRatio(float ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    public void showTag(boolean show) {
        this.tagShown = show;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With a ratio of 0 or less the measured height stays as it is. Otherwise width 300 and
        // ratio 0.75 give height 225, with any fraction dropped, whatever height the parent asked
        // for.
        if (this.ratio > 0) {
            setMeasuredDimension(getMeasuredWidth(), (int) (getMeasuredWidth() * this.ratio));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.tagShown) {
            // A 4dp radius, so 8px at density 2. The centre lies one radius in from the top and
            // right edges, so the dot touches both edges.
            float radius = 4 * getResources().getDisplayMetrics().density;
            canvas.drawCircle(getWidth() - radius, radius, radius, this.tagPaint);
        }
    }
}
