/*
 * When the tab view's popup menu is dismissed, in whatever way, the tab's arrow is reset through
 * RankTabView.resetArrow.
 */
package cn.brivovia.star.rank.widget;

import android.widget.PopupWindow;

final class TabMenuDismissListener implements PopupWindow.OnDismissListener {
    final RankTabView tabView;

    TabMenuDismissListener(RankTabView tabView) {
        this.tabView = tabView;
    }

    @Override
    public final void onDismiss() {
        this.tabView.resetArrow();
    }
}
