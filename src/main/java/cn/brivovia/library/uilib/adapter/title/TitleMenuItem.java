package cn.brivovia.library.uilib.adapter.title;

/**
 * An item of a title bar's more menu, with an optional badge.
 */
public class TitleMenuItem {
    public final String id;
    public final String title;
    public int badgeCount;
    public boolean showBadge;

    public TitleMenuItem(String id, String title) {
        this.id = id;
        this.title = title;
    }
}
