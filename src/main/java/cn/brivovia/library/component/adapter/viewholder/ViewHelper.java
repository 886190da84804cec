/*
 * Caches the views under an item's root by id, so each id is looked up with findViewById once, and
 * sets text and click listeners through that cache.
 */
package cn.brivovia.library.component.adapter.viewholder;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * Finds the views of an item once and keeps them by id.
 */
public class ViewHelper {
    private final View rootView;
    private final SparseArray<View> views = new SparseArray<>();

    public ViewHelper(View rootView) {
        this.rootView = rootView;
    }

    public View getView(int id) {
        View view = this.views.get(id);
        // A lookup that finds nothing stores null, which reads back as missing, so the search is
        // repeated on the next call.
        if (view == null) {
            view = this.rootView.findViewById(id);
            this.views.put(id, view);
        }
        return view;
    }

    /**
     * The view must be a TextView, or the cast throws.
     */
    public void setText(int id, String text) {
        ((TextView) getView(id)).setText(text);
    }

    public void setOnClickListener(int id, View.OnClickListener listener) {
        getView(id).setOnClickListener(listener);
    }
}
