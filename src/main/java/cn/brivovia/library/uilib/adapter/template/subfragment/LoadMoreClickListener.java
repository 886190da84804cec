package cn.brivovia.library.uilib.adapter.template.subfragment;

import android.view.View;

/**
 * A tap on the load-more footer loads the next page.
 */
final class LoadMoreClickListener implements View.OnClickListener {
    private final SubFragmentLoader container;

    LoadMoreClickListener(SubFragmentLoader container) {
        this.container = container;
    }

    @Override
    public void onClick(View v) {
        this.container.onReachEnd(true);
    }
}
