/*
 * Drawable that paints a list of filled paths, each in its own color, with the viewBox rectangle
 * mapped onto the current bounds. In draw, paths and colors are read by the same index, so the two
 * lists must have the same length. The drawable alpha scales each color's own alpha, and the
 * intrinsic size is the viewBox size times the display density.
 */
package cn.elravo.svg;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import java.util.List;

/**
 * The filled shapes of an SVG image, scaled from its viewBox to the drawable's bounds. Its own
 * size is the viewBox's, in dp.
 */
final class SvgDrawable extends Drawable {
    private final RectF viewBox;
    private final List<Path> paths;
    private final List<Integer> colors;
    private final float density;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int alpha = 255;

    SvgDrawable(RectF viewBox, List<Path> paths, List<Integer> colors, float density) {
        this.viewBox = viewBox;
        this.paths = paths;
        this.colors = colors;
        this.density = density;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        int count = canvas.save();
        canvas.translate(bounds.left, bounds.top);
        // The three transforms combine so that a viewBox point (x, y) lands at bounds.left + (x -
        // viewBox.left) * sx. With a 0 0 24 24 viewBox and 48 px bounds, sx = 48 / 24 = 2.
        canvas.scale(bounds.width() / this.viewBox.width(), bounds.height() / this.viewBox.height());
        canvas.translate(-this.viewBox.left, -this.viewBox.top);
        for (int i = 0; i < this.paths.size(); i++) {
            this.paint.setColor(this.colors.get(i));
            // setColor also resets the paint alpha, so the alpha must be set after it. A color
            // alpha of 128 at drawable alpha 128 draws at 128 * 128 / 255 = 64.
            this.paint.setAlpha(Color.alpha(this.colors.get(i)) * this.alpha / 255);
            canvas.drawPath(this.paths.get(i), this.paint);
        }
        canvas.restoreToCount(count);
    }

    @Override
    public int getIntrinsicWidth() {
        // A viewBox 24 units wide at density 2.0 reports 48 px.
        return Math.round(this.viewBox.width() * this.density);
    }

    @Override
    public int getIntrinsicHeight() {
        return Math.round(this.viewBox.height() * this.density);
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
