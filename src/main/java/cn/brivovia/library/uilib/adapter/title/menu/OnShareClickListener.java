/*
 * Share handler; the web tab page's more button calls it.
 */
package cn.brivovia.library.uilib.adapter.title.menu;

public interface OnShareClickListener {
    void onShare();
}
