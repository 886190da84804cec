/*
 * Handler for the add-post item of a title menu; it receives that menu's config.
 */
package cn.brivovia.library.uilib.adapter.title.menu;

public interface OnAddPostListener {
    void onAddPostClicked(TitleMenuConfig config);
}
