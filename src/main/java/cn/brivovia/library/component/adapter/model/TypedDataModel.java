package cn.brivovia.library.component.adapter.model;

import android.util.SparseArray;

import cn.brivovia.library.component.adapter.data.AdapterList;
import cn.brivovia.library.component.adapter.viewholder.ViewHolderCreator;

import java.util.ArrayList;
import java.util.List;

/**
 * A list whose items each have a type; each type is shown by the holder registered for it.
 */
public class TypedDataModel<T> extends AdapterList<T> {
    private final List<Integer> types = new ArrayList<>();
    private final SparseArray<ViewHolderCreator> creators = new SparseArray<>();

    public void addItem(int type, T item) {
        this.types.add(type);
        this.items.add(item);
    }

    public void clear() {
        this.types.clear();
        this.items.clear();
    }

    public int getItemType(int position) {
        return this.types.get(position);
    }

    public ViewHolderCreator getViewHolderCreator(int type) {
        return this.creators.get(type);
    }

    /** Registers the holder of a type; the lists showing this model bind again. */
    public void registerViewHolder(int type, ViewHolderCreator creator) {
        this.creators.put(type, creator);
        notifyObservers();
    }
}
