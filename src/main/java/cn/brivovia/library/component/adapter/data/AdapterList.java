package cn.brivovia.library.component.adapter.data;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

/**
 * The items of a list and the observers (its adapters) told when they change.
 */
public class AdapterList<T> extends Observable {
    public List<T> items;

    public AdapterList() {
        this(new ArrayList<T>());
    }

    public AdapterList(List<T> items) {
        this.items = items;
    }

    public T getItem(int position) {
        return this.items.get(position);
    }

    public int getCount() {
        return this.items.size();
    }

    /** Tells every observer that the items changed. */
    @Override
    public void notifyObservers() {
        setChanged();
        super.notifyObservers();
    }
}
