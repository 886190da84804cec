package cn.brivovia.library.uilib.adapter.title.menu;

/**
 * Share and "my threads" items of a title menu.
 */
public interface OnTitleMenuListener extends OnShareClickListener {
    void gotoMyThreads();
}
