/*
 * Remembers the adapter position a child was added at and passes clicks on it to the layout, which
 * forwards them to its listener if one is set.
 */
package cn.brivovia.library.uilib.generic;

import android.view.View;

final class LineBreakItemClickListener implements View.OnClickListener {
    private final NGLineBreakLayout layout;
    private final int position;

    LineBreakItemClickListener(NGLineBreakLayout layout, int position) {
        this.layout = layout;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        this.layout.onItemClick(v, this.position);
    }
}
