package cn.brivovia.library.component.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The view of one list item. The adapter builds it from its (View) constructor, gives it the
 * adapter's listener, then binds the item's data and its events with the list and the position.
 */
public class BaseViewHolder<D> extends RecyclerView.ViewHolder {
    public View rootView;
    public final ViewHelper viewHelper;
    public Object listener;

    public BaseViewHolder(View view) {
        super(view);
        this.rootView = view;
        this.viewHelper = new ViewHelper(view);
    }

    public void bindData(D data, int position) {
    }

    public void bindItemEvent(D data, int position) {
    }
}
