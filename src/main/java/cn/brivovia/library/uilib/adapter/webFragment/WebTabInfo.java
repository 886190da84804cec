/*
 * One tab's title for the tab bar and the URL for its web page.
 */
package cn.brivovia.library.uilib.adapter.webFragment;

public class WebTabInfo {
    public int index;
    public String title;
    public String url;
}
