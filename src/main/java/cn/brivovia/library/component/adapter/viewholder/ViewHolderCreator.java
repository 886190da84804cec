package cn.brivovia.library.component.adapter.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Builds the holder of an item type: inflates its layout and calls the holder class's (View)
 * constructor, then hands it the listener.
 */
public class ViewHolderCreator {
    private final int layoutId;
    private final Class holderClass;
    private final Object listener;

    public ViewHolderCreator(int layoutId, Class holderClass, Object listener) {
        this.layoutId = layoutId;
        this.holderClass = holderClass;
        this.listener = listener;
    }

    public BaseViewHolder create(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(this.layoutId, parent, false);
        BaseViewHolder holder;
        try {
            holder = (BaseViewHolder) this.holderClass.getConstructor(View.class).newInstance(view);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + this.holderClass.getName(), e);
        }
        holder.listener = this.listener;
        return holder;
    }
}
