package cn.brivovia.library.component.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import cn.brivovia.library.component.adapter.model.TypedDataModel;
import cn.brivovia.library.component.adapter.viewholder.BaseViewHolder;

import java.util.Observable;
import java.util.Observer;

/**
 * Shows a typed list, each item in the holder registered for its type. Items are shown up to the
 * first one whose type has no holder yet; registering it shows them.
 */
public class ModelListAdapter extends RecyclerView.Adapter<BaseViewHolder> implements Observer {
    private final TypedDataModel model;

    public ModelListAdapter(Context context, TypedDataModel model) {
        this.model = model;
        model.addObserver(this);
    }

    @Override
    public void update(Observable observable, Object data) {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        while (count < this.model.getCount() && this.model.getViewHolderCreator(this.model.getItemType(count)) != null) {
            count++;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return this.model.getItemType(position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.model.getViewHolderCreator(viewType).create(parent);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.bindData(this.model, position);
        holder.bindItemEvent(this.model, position);
    }
}
