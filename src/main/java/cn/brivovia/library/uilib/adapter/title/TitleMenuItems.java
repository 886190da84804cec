/*
 * Builds the fixed title-menu items, each an id plus a label. It also opens the post editor by
 * sending a framework message that carries the board id, title and type in a bundle.
 */
package cn.brivovia.library.uilib.adapter.title;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.FrameworkFacade;
import cn.brivovia.library.uilib.adapter.title.menu.TitleMenuConfig;

/**
 * The common title menu items and their actions.
 */
public final class TitleMenuItems {

    public static TitleMenuItem createAddPostItem() {
        return new TitleMenuItem("add_post", "发帖");
    }

    public static TitleMenuItem createShareItem() {
        return new TitleMenuItem("share", "分享");
    }

    public static TitleMenuItem createMyThreadsItem() {
        return new TitleMenuItem("my_threads", "我的帖子");
    }

    /**
     * Opens the forum's post editor for the board.
     */
    public static void gotoAddPost(TitleMenuConfig config, int fid, String title, int type) {
        // The values travel as named bundle entries under the keys fid, title and type, so a
        // receiver must read those exact keys.
        Bundle bundle = new Bundle();
        bundle.putInt("fid", fid);
        bundle.putString("title", title);
        bundle.putInt("type", type);
        FrameworkFacade.getInstance().getEnvironment().sendMessage("forum_goto_add_post_page", bundle);
    }
}
