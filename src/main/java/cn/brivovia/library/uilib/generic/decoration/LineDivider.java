/*
 * A ColorDrawable with an intrinsic size fixed at construction, so a decoration that reads
 * getIntrinsicHeight gets the line's thickness.
 */
package cn.brivovia.library.uilib.generic.decoration;

import android.graphics.drawable.ColorDrawable;

/**
 * A plain colour line of a given size.
 */
public class LineDivider extends ColorDrawable {
    private final int width;
    private final int height;

    public LineDivider(int color, int width, int height) {
        super(color);
        this.width = width;
        this.height = height;
    }

    public LineDivider(int color, int height) {
        // Width -1 reports no intrinsic width, so the line stretches to whatever bounds it is
        // given.
        this(color, -1, height);
    }

    @Override
    public int getIntrinsicWidth() {
        return this.width;
    }

    @Override
    public int getIntrinsicHeight() {
        return this.height;
    }
}
