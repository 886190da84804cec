/*
 * Centres its text. When no background comes from attributes or from the style passed to
 * setBackgroundStyle, it draws a stroke with 3dp rounded corners in the current text colour.
 */
package cn.brivovia.library.uilib.generic;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A text button with a rounded border in its text colour, or the background its style names.
 */
public class NGBorderButton extends TextView {

    public NGBorderButton(Context context) {
        this(context, null);
    }

    public NGBorderButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        // A background from XML attributes takes precedence over the drawn border.
        if (getBackground() == null) {
            drawBorder();
        }
    }

    /**
     * Takes text colour, size and background from a style resource.
     */
    public void setBackgroundStyle(int styleRes) {
        setTextAppearance(getContext(), styleRes);
        TypedArray a = getContext().obtainStyledAttributes(styleRes, new int[]{android.R.attr.background});
        Drawable background = a.getDrawable(0);
        a.recycle();
        if (background != null) {
            setBackground(background);
        } else {
            // Drawn after setTextAppearance, so the border takes the style's text colour.
            drawBorder();
        }
    }

    private void drawBorder() {
        float density = getResources().getDisplayMetrics().density;
        GradientDrawable border = new GradientDrawable();
        border.setCornerRadius(3 * density);
        // The stroke width is the density truncated, with a minimum of 1 px; density 2.75 gives 2
        // px. The colour is captured now, so later text colour changes leave the border unchanged.
        border.setStroke(Math.max(1, (int) density), getCurrentTextColor());
        setBackground(border);
    }
}
