package cn.brivovia.star.club.adapter;

import android.view.View;

/**
 * A tap on an image shows or hides its change/delete bar, unless the page is read-only.
 */
final class ImageClickListener implements View.OnClickListener {
    final ExpectContentAdapter adapter;
    final ExpectViewHolder holder;

    ImageClickListener(ExpectContentAdapter adapter, ExpectViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (!this.adapter.readOnly) {
            boolean shown = this.holder.imageHandleBar.getVisibility() == View.VISIBLE;
            this.holder.imageHandleBar.setVisibility(shown ? View.GONE : View.VISIBLE);
        }
    }
}
