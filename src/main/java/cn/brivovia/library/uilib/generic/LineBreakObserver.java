/*
 * Rebuilds all of the layout's children whenever its adapter reports a data change.
 */
package cn.brivovia.library.uilib.generic;

import android.database.DataSetObserver;

final class LineBreakObserver extends DataSetObserver {
    private final NGLineBreakLayout layout;

    LineBreakObserver(NGLineBreakLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onChanged() {
        this.layout.populate();
    }
}
