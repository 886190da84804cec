/*
 * RecyclerView adapter that puts the header views at the first positions and the list's items
 * after them. Positions below the header count get a view type of their own and a plain holder
 * around the header view. The other positions are built by one ViewHolderCreator and bound with
 * the list and the position shifted by the header count. Adding or removing a header, or a
 * notification from the list, rebinds every row.
 */
package cn.brivovia.library.component.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.library.component.adapter.data.AdapterList;
import cn.brivovia.library.component.adapter.viewholder.BaseViewHolder;
import cn.brivovia.library.component.adapter.viewholder.ViewHolderCreator;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Shows the items of a list, each in a holder of one class, below any header views. It follows
 * the list: when the list notifies, the rows are bound again.
 */
public class HeaderRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Observer {
    private static final int HEADER_TYPE = 1000;
    private final AdapterList list;
    private final ViewHolderCreator creator;
    private final List<View> headers = new ArrayList<>();

    public HeaderRecyclerAdapter(Context context, AdapterList list, int layoutId, Class holderClass, Object listener) {
        this.list = list;
        this.creator = new ViewHolderCreator(layoutId, holderClass, listener);
        // Registering as observer is what lets AdapterList.notifyObservers reach update below.
        list.addObserver(this);
    }

    public void addHeaderView(View view) {
        // The same view is never added twice, so no two positions would ask for one view.
        if (!this.headers.contains(view)) {
            this.headers.add(view);
            notifyDataSetChanged();
        }
    }

    public void removeHeaderView(View view) {
        if (this.headers.remove(view)) {
            notifyDataSetChanged();
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.headers.size() + this.list.getCount();
    }

    /** Headers have the types HEADER_TYPE, HEADER_TYPE + 1, ...; items the type 0. */
    @Override
    public int getItemViewType(int position) {
        // With two headers, position 1 has type 1001, and position 2, the first item, has type 0.
        return position < this.headers.size() ? HEADER_TYPE + position : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= HEADER_TYPE) {
            // The header's index comes back from its type: type 1001 gives headers.get(1).
            View header = this.headers.get(viewType - HEADER_TYPE);
            // A view can have only one parent, so a header still attached elsewhere is detached
            // before the RecyclerView adds it again.
            if (header.getParent() != null) {
                ((ViewGroup) header.getParent()).removeView(header);
            }
            return new RecyclerView.ViewHolder(header) {
            };
        }
        return this.creator.create(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BaseViewHolder) {
            // Header holders are not BaseViewHolders and are skipped; with two headers, position 2
            // binds list index 0.
            int index = position - this.headers.size();
            ((BaseViewHolder) holder).bindData(this.list, index);
            ((BaseViewHolder) holder).bindItemEvent(this.list, index);
        }
    }
}
