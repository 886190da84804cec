package cn.brivovia.star.rank.widget;

import android.view.View;

/**
 * A tap on the menu's arrow closes the menu.
 */
final class ArrowClickListener implements View.OnClickListener {
    final RankDropMenu menu;

    ArrowClickListener(RankDropMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        this.menu.dismiss();
    }
}
