package cn.brivovia.library.uilib.adapter.title.menu;

/**
 * Who handles the items of a page's title menu.
 */
public class TitleMenuConfig {
    public OnShareClickListener shareListener;
    public OnAddPostListener addPostListener;
    public OnTitleMenuListener myThreadsListener;
}
