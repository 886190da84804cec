package cn.brivovia.star.club.adapter;

import cn.brivovia.star.rank.widget.ExpectContentQuickBar;

/**
 * The adapter keeps no state about a quick bar's popup, so its closing needs no action.
 */
final class QuickBarPopupListener implements ExpectContentQuickBar.PopupListener {
    final ExpectContentAdapter adapter;

    QuickBarPopupListener(ExpectContentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onDismiss() {
    }
}
