package cn.brivovia.star.club.view;

/**
 * A tab of a navigation bar: a badge count, and what else the tab shows (icon, tag, selected
 * state, subtitle) where it has it.
 */
public interface NavigationTabContract {
    void setBadgeCount(int count);

    default void setIconUrl(String url) {
    }

    default void setTagVisible(boolean visible) {
    }

    default void setTabSelected(boolean selected) {
    }

    default void setSubtitle(String subtitle) {
    }
}
