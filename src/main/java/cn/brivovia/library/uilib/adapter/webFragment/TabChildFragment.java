package cn.brivovia.library.uilib.adapter.webFragment;

/**
 * A page shown as one tab of a tabbed page.
 */
public interface TabChildFragment {
    String getTitle();

    String getSubtitle();

    String getTabTag();

    void onRetry();
}
