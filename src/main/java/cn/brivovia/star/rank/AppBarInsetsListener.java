package cn.brivovia.star.rank;

import android.support.v4.view.OnApplyWindowInsetsListener;
import android.support.v4.view.WindowInsetsCompat;
import android.view.View;

/**
 * Lets the header draw under the status bar: the app bar passes the window insets on to its
 * children without making room for the status bar itself.
 */
final class AppBarInsetsListener implements OnApplyWindowInsetsListener {
    final StarRankListPagesFragment fragment;

    AppBarInsetsListener(StarRankListPagesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        return insets;
    }
}
