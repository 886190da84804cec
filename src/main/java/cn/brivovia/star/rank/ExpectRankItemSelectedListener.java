package cn.brivovia.star.rank;

import cn.brivovia.genericframework.ui.BaseFragment;
import cn.brivovia.star.rank.widget.RankDropMenu;

/**
 * A pick in the expect tab's menu (1 hot, 2 newest, 3 bursted) sets the tab's icon and switches
 * the expect rank page to that list.
 */
final class ExpectRankItemSelectedListener implements RankDropMenu.OnItemSelectedListener {
    final StarRankListPagesFragment fragment;

    ExpectRankItemSelectedListener(StarRankListPagesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemSelected(RankDropMenu.MenuItem item) {
        this.fragment.expectRankTab.setIconRes(item.iconRes);
        BaseFragment page = this.fragment.fragments.get(this.fragment.currentIndex);
        if (page instanceof ExpectRankListFragment) {
            ((ExpectRankListFragment) page).switchRankType(item.id);
        }
    }
}
