package cn.brivovia.library.util;

import android.content.Context;
import android.view.View;
import android.widget.PopupMenu;

import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.uilib.adapter.title.TitleMenuItems;
import cn.brivovia.library.uilib.adapter.title.menu.TitleMenuConfig;

/**
 * The "more" menu of a title bar: one item for each handler the page's menu config has (share,
 * add post, my threads).
 */
public final class TitleMenuHelper {
    static final int ITEM_SHARE = 1;
    static final int ITEM_ADD_POST = 2;
    static final int ITEM_MY_THREADS = 3;
    private static final TitleMenuHelper INSTANCE = new TitleMenuHelper();

    public static TitleMenuHelper getInstance() {
        return INSTANCE;
    }

    /** Shows the menu below the anchor; the statistics tag names the page it was opened on. */
    public void showMenu(Context context, View anchor, TitleMenuConfig config, String statTag) {
        PopupMenu menu = new PopupMenu(context, anchor);
        if (config.shareListener != null) {
            menu.getMenu().add(0, ITEM_SHARE, ITEM_SHARE, TitleMenuItems.createShareItem().title);
        }
        if (config.addPostListener != null) {
            menu.getMenu().add(0, ITEM_ADD_POST, ITEM_ADD_POST, TitleMenuItems.createAddPostItem().title);
        }
        if (config.myThreadsListener != null) {
            menu.getMenu().add(0, ITEM_MY_THREADS, ITEM_MY_THREADS, TitleMenuItems.createMyThreadsItem().title);
        }
        menu.setOnMenuItemClickListener(new TitleMenuClickListener(config));
        StatLogger.getInstance().log("btn_more", statTag);
        menu.show();
    }
}
