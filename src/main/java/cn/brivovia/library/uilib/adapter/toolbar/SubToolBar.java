/*
 * Builds a 48dp title bar in code: a white background view with a horizontal row over it. The row
 * holds a back button, a weighted title, a hidden right-text action and a hidden more button. The
 * constructor makes the bar itself the click listener of all four views, and onClick dispatches by
 * view identity. Back goes to actionListener if one is set, else to the hosting activity's
 * onBackPressed. Title, right-text and more clicks are dropped while actionListener is null.
 */
package cn.brivovia.library.uilib.adapter.toolbar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Title bar with a back button, a title, a right text action and a more button. Clicks go to
 * actionListener; without one, back finishes the activity's back handling.
 */
public class SubToolBar extends FrameLayout implements View.OnClickListener {
    public View titleBackground;
    public TextView titleView;
    public String statTag;
    public ToolbarListenerAdapter actionListener;
    private final TextView backView;
    private final TextView rightTextView;
    private final ImageView moreView;

    public SubToolBar(Context context) {
        this(context, null);
    }

    public SubToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 48dp converted to pixels at the screen density. For example, density 3 gives 144 px,
        // which is used for the bar height and for the square back and more buttons.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        setMinimumHeight(height);
        titleBackground = new View(context);
        titleBackground.setBackgroundColor(Color.WHITE);
        addView(titleBackground, new LayoutParams(LayoutParams.MATCH_PARENT, height));
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, height));
        backView = new TextView(context);
        backView.setText("<");
        backView.setGravity(Gravity.CENTER);
        backView.setOnClickListener(this);
        bar.addView(backView, new LinearLayout.LayoutParams(height, height));
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setSingleLine(true);
        titleView.setOnClickListener(this);
        // Width 0 with weight 1 lets the title take whatever space the fixed-size back, right-text
        // and more views leave.
        bar.addView(titleView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        rightTextView = new TextView(context);
        rightTextView.setGravity(Gravity.CENTER);
        // The horizontal padding is a quarter of the bar height, for example 36 px at density 3.
        rightTextView.setPadding(height / 4, 0, height / 4, 0);
        rightTextView.setVisibility(View.GONE);
        rightTextView.setOnClickListener(this);
        bar.addView(rightTextView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, height));
        moreView = new ImageView(context);
        moreView.setImageResource(android.R.drawable.ic_menu_more);
        moreView.setScaleType(ImageView.ScaleType.CENTER);
        moreView.setVisibility(View.GONE);
        moreView.setOnClickListener(this);
        bar.addView(moreView, new LinearLayout.LayoutParams(height, height));
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void showMoreButton(boolean show) {
        moreView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setRightTextVisible(boolean visible) {
        rightTextView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setRightText(String text) {
        rightTextView.setText(text);
    }

    @Override
    public void onClick(View v) {
        // Back is handled before the null-listener check, so it still works without a listener as
        // long as the context is an Activity.
        if (v == backView) {
            if (actionListener != null) {
                actionListener.onBackClick();
            } else if (getContext() instanceof Activity) {
                ((Activity) getContext()).onBackPressed();
            }
        } else if (actionListener == null) {
            // Without a listener, clicks on the title, right text and more button do nothing.
            return;
        } else if (v == titleView) {
            actionListener.onTitleBarClick();
        } else if (v == rightTextView) {
            actionListener.submit();
        } else if (v == moreView) {
            actionListener.onMoreClick();
        }
    }
}
