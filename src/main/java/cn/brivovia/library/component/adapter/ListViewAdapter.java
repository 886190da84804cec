/*
 * ListView adapter that shows each item of an AdapterList in a holder from one ViewHolderCreator,
 * reuses holders through the row view's tag, and refreshes when the list notifies it.
 */
package cn.brivovia.library.component.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.brivovia.library.component.adapter.data.AdapterList;
import cn.brivovia.library.component.adapter.viewholder.BaseViewHolder;
import cn.brivovia.library.component.adapter.viewholder.ViewHolderCreator;

import java.util.Observable;
import java.util.Observer;

/**
 * The ListView form of HeaderRecyclerAdapter: one holder class for every item of a list, bound
 * again whenever the list notifies.
 */
public class ListViewAdapter extends BaseAdapter implements Observer {
    private final AdapterList list;
    private final ViewHolderCreator creator;

    public ListViewAdapter(Context context, AdapterList list, int layoutId, Class holderClass, Object listener) {
        this.list = list;
        this.creator = new ViewHolderCreator(layoutId, holderClass, listener);
        // Observing the list makes its notifyObservers call update and refresh the ListView.
        list.addObserver(this);
    }

    @Override
    public void update(Observable observable, Object data) {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.list.getCount();
    }

    @Override
    public Object getItem(int position) {
        return this.list.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it follows the row's place rather than the item.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseViewHolder holder;
        if (convertView == null) {
            holder = this.creator.create(parent);
            // The holder is stored on its root view, so a recycled convertView hands it back; this
            // needs every row view to come from this adapter.
            holder.rootView.setTag(holder);
        } else {
            holder = (BaseViewHolder) convertView.getTag();
        }
        // Binding runs for new and reused rows alike, so a reused row shows the data of its new
        // position.
        holder.bindData(this.list, position);
        holder.bindItemEvent(this.list, position);
        return holder.rootView;
    }
}
