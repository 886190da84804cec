/*
 * Toolbar listener whose back click pops the held StarGroupCreateTipsFragment; other toolbar
 * callbacks keep the ToolbarListenerAdapter behaviour.
 */
package cn.brivovia.star.tribe;

import cn.brivovia.library.uilib.adapter.toolbar.ToolbarListenerAdapter;

final class StarGroupCreateTipsToolbarListener extends ToolbarListenerAdapter {
    final StarGroupCreateTipsFragment fragment;

    StarGroupCreateTipsToolbarListener(StarGroupCreateTipsFragment fragment) {
        this.fragment = fragment;
    }

    public final void onBackClick() {
        this.fragment.popCurrentFragment();
    }
}
