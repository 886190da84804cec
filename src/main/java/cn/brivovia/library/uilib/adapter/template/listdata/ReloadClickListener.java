package cn.brivovia.library.uilib.adapter.template.listdata;

import android.view.View;

/**
 * A tap on the list page's error view loads the first page again.
 */
final class ReloadClickListener implements View.OnClickListener {
    private final ListDataLoader loader;

    ReloadClickListener(ListDataLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onClick(View v) {
        this.loader.loadPage(0);
    }
}
