/*
 * Sets the sub tool bar's top padding to the status bar inset.
 */
package cn.brivovia.star.rank;

import android.support.v4.view.OnApplyWindowInsetsListener;
import android.support.v4.view.WindowInsetsCompat;
import android.view.View;

/**
 * Keeps the tool bar below the status bar while the header draws under it.
 */
final class CollapsingToolbarInsetsListener implements OnApplyWindowInsetsListener {
    final StarRankListPagesFragment fragment;

    CollapsingToolbarInsetsListener(StarRankListPagesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        View toolBar = this.fragment.subToolBar;
        // The padding is replaced, not added to, so repeated inset dispatches leave the same
        // result. The other three sides keep their padding.
        toolBar.setPadding(toolBar.getPaddingLeft(), insets.getSystemWindowInsetTop(), toolBar.getPaddingRight(), toolBar.getPaddingBottom());
        // Returning the insets unconsumed lets other views still get them.
        return insets;
    }
}
