package cn.brivovia.star.rank.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A pager over a list that loops: page 0 repeats the last item and the last page repeats the
 * first, so getCount() is the item count plus two. Subclasses build the view of an item index.
 */
public abstract class LoopPagerAdapter<T> extends PagerAdapter {
    private final Context context;
    protected List<T> dataList = new ArrayList<T>();
    public OnPageItemClickListener itemClickListener;

    public LoopPagerAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<T> list) {
        this.dataList = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnPageItemClickListener listener) {
        this.itemClickListener = listener;
    }

    protected abstract View createItemView(LayoutInflater layoutInflater, int position);

    @Override
    public int getCount() {
        return this.dataList.size() + 2;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int size = this.dataList.size();
        View view = createItemView(LayoutInflater.from(this.context), (position - 1 + size) % size);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
