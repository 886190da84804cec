/*
 * Forwards each tab selection to the owning page's onTabSelected with the tab's position; unselect
 * and reselect events are ignored.
 */
package cn.brivovia.library.uilib.adapter.webFragment;

import cn.brivovia.library.uilib.generic.TabLayout;

final class WebTabSelectedListener implements TabLayout.OnTabSelectedListener {
    private final MultiTabWebFragment fragment;

    WebTabSelectedListener(MultiTabWebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        this.fragment.onTabSelected(tab.position);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
