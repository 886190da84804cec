/*
 * Routes a PopupMenu click to the config's handler for that item id, using the ids TitleMenuHelper
 * assigns. Only those ids are consumed; any other id returns false, leaving the click unhandled.
 * Handlers are called without a null check, because TitleMenuHelper adds an item only when its
 * handler is set.
 */
package cn.brivovia.library.util;

import android.view.MenuItem;
import android.widget.PopupMenu;

import cn.brivovia.library.uilib.adapter.title.menu.TitleMenuConfig;

final class TitleMenuClickListener implements PopupMenu.OnMenuItemClickListener {
    final TitleMenuConfig config;

    TitleMenuClickListener(TitleMenuConfig config) {
        this.config = config;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case TitleMenuHelper.ITEM_SHARE:
                this.config.shareListener.onShare();
                return true;
            case TitleMenuHelper.ITEM_ADD_POST:
                this.config.addPostListener.onAddPostClicked(this.config);
                return true;
            case TitleMenuHelper.ITEM_MY_THREADS:
                this.config.myThreadsListener.gotoMyThreads();
                return true;
            default:
                return false;
        }
    }
}
