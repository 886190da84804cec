/*
 * Forwards each of the three tab selection callbacks unchanged to the listener given at
 * construction.
 */
package cn.brivovia.library.uilib.generic;

/**
 * Passes a tab layout's selection events on to a page.
 */
public class TabSelectedListenerWrapper implements TabLayout.OnTabSelectedListener {
    /**
     * Every callback calls this target without a null check, so it must not be null.
     */
    private final TabLayout.OnTabSelectedListener target;

    public TabSelectedListenerWrapper(TabLayout.OnTabSelectedListener target) {
        this.target = target;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        this.target.onTabSelected(tab);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        this.target.onTabUnselected(tab);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        this.target.onTabReselected(tab);
    }
}
