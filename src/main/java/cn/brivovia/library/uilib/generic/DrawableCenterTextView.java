/*
 * After each layout, sets equal left and right padding so that the measured text, plus any left
 * and right drawable and their padding, sits centred in the view's width.
 */
package cn.brivovia.library.uilib.generic;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text view whose left and right drawables stay next to its text, the group centred in the
 * view.
 */
public class DrawableCenterTextView extends TextView {

    public DrawableCenterTextView(Context context) {
        super(context);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Drawable[] drawables = getCompoundDrawables();
        // Example: a 300 px wide view with 100 px of text and a 24 px left drawable with 8 px
        // padding gives a body of 132 and padding of 84 on each side.
        int body = (int) Math.ceil(getPaint().measureText(getText().toString()));
        if (drawables[0] != null) {
            body += drawables[0].getIntrinsicWidth() + getCompoundDrawablePadding();
        }
        if (drawables[2] != null) {
            body += drawables[2].getIntrinsicWidth() + getCompoundDrawablePadding();
        }
        int padding = Math.max(0, (right - left - body) / 2);
        // Padding changes only when it differs, since setPadding requests another layout.
        if (padding != getPaddingLeft() || padding != getPaddingRight()) {
            setPadding(padding, getPaddingTop(), padding, getPaddingBottom());
        }
    }
}
