/*
 * Shows a popup list of rank menu items. setupView inflates the content and binds the list, and
 * refreshAdapter must run after it so the adapter is attached to the list. Every show call
 * refreshes the adapter first, which picks up items added while hidden. A click stores the
 * position as selectedIndex, notifies the listener and reports a clone of the item's stat. It then
 * redraws the rows so the highlight moves, and dismisses the popup.
 */
package cn.brivovia.star.rank.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.stat.StatReporter;
import cn.brivovia.library.stat.log.Logger;
import cn.brivovia.library.util.PopupWindowUtil;

import com.aligame.gamemanager.supreme.R;

import java.util.ArrayList;

/**
 * 评分榜下拉菜单
 * 
 */
public final class RankDropMenu extends PopupWindow implements AdapterView.OnItemClickListener {

    private MenuAdapter adapter;

    private ListView listView;

    private Context context;

    /**
     * RankTabView appends to this list directly, so any change is only drawn at the next
     * refreshAdapter.
     */
    ArrayList<MenuItem> items = new ArrayList<MenuItem>();

    /**
     * Row layout inflated for each new row in MenuAdapter.getView.
     */
    private int itemLayoutRes = R.layout.ng_star_expect_rank_menu_item_layout;

    /**
     * 回调
     */
    OnItemSelectedListener itemListener;

    /**
     * 评分榜下拉菜单
     */
    public RankDropMenu(Context context, int layout) {
        super(context);
        this.context = context;
        // Builder passes -1, so a menu made through it has no content until setupView is called.
        if (layout > 0) {
            setupView(layout);
        }
    }

    void setupView(int layoutRes) {
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setTouchable(true);
        // A background drawable is set because PopupWindow needs one for outside touches to
        // dismiss it on some platform versions.
        this.setBackgroundDrawable(new BitmapDrawable(context.getResources()));
        View contentView = LayoutInflater.from(context).inflate(layoutRes, null);
        // The arrow view's listener holds this menu.
        contentView.findViewById(R.id.arrow).setOnClickListener(new ArrowClickListener(this));
        listView = ((ListView) contentView.findViewById(R.id.drop_menu_list));
        listView.setOnItemClickListener(this);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setContentView(contentView);
    }

    void refreshAdapter() {
        // The adapter is created once. If listView is still null here, the new adapter stays
        // detached, and later calls only notify it.
        if (adapter == null) {
            adapter = new MenuAdapter();
            if (listView != null) {
                listView.setAdapter(adapter);
            }
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 显示下拉菜单
     */
    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        PopupWindowUtil.prepare(this);
        // Refreshing before super.showAsDropDown means items added while the menu was hidden
        // appear when it opens.
        refreshAdapter();
        super.showAsDropDown(anchor, xoff, yoff);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        PopupWindowUtil.prepare(this);
        refreshAdapter();
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Unlike the drop-down variants, this path does not call PopupWindowUtil.prepare.
        refreshAdapter();
        super.showAtLocation(parent, gravity, x, y);
    }

    /**
     * Starts at 0, so the first row is drawn as selected before any click.
     */
    private int selectedIndex = 0;

    public interface OnItemSelectedListener {
        void onItemSelected(RankDropMenu.MenuItem item);
    }

    /**
     * 列表Adapter
     * 
     */
    final class MenuAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // New rows store their views in a ViewHolder tag, and recycled rows read them back
            // from it.
            if (convertView == null) {
                holder = new ViewHolder();
                View view = LayoutInflater.from(context).inflate(itemLayoutRes, null);
                holder.icon = ((ImageView) view.findViewById(R.id.item_icon));
                holder.label = ((TextView) view.findViewById(R.id.label));
                view.setBackgroundResource(R.drawable.ng_img_broadcast2_bg_selector);
                view.setTag(holder);
                convertView = view;
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            MenuItem item = items.get(position);
            if (item != null) {
                // Rows with no icon have their image cleared and hidden, so a recycled row does
                // not keep an earlier icon.
                if (item.iconRes > 0) {
                    holder.icon.setImageResource(item.iconRes);
                    holder.icon.setVisibility(View.VISIBLE);
                } else {
                    holder.icon.setImageResource(0);
                    holder.icon.setVisibility(View.GONE);
                }

                // Only the row at selectedIndex has its icon and label selected. The other rows
                // are reset because views are reused.
                if (position == selectedIndex) {
                    holder.icon.setSelected(true);
                    holder.label.setSelected(true);
                } else {
                    holder.icon.setSelected(false);
                    holder.label.setSelected(false);
                }
                holder.label.setText(item.text);
            }
            return convertView;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // parent and view are not read, which lets RankTabView.selectItem pass nulls. position
        // must index into items.
        MenuItem item = items.get(position);
        this.selectedIndex = position;
        if (itemListener != null) {
            itemListener.onItemSelected(item);
        }
        if (item.stat != null) {
            try {
                // The clone is reported, so the item's own StatInfo is kept for later clicks. A
                // clone failure is only logged.
                StatInfo s = (StatInfo) item.stat.clone();
                StatReporter.report(s);
            } catch (CloneNotSupportedException exception) {
                Logger.error(exception);
            }
        }
        // Redraws the rows so the new selectedIndex shows before the popup closes.
        adapter.notifyDataSetChanged();
        this.dismiss();
    }

    /**
     * 下拉菜单项
     * 
     */
    public static final class MenuItem {

        /**
         * type defaults to ITEM, and checked and count start as false and 0.
         */
        MenuItem(int id, int icon, String text, StatInfo statinfo) {
            this.id = id;
            this.iconRes = icon;
            this.text = text;
            this.stat = statinfo;
        }

        public int id;

        public int iconRes;

        public int type = ITEM;

        public StatInfo stat;

        public String text;

        public boolean checked = false;

        public int count = 0;

        public static final int ITEM = 2;
    }

    /**
     * Holder
     */
    final static class ViewHolder {
        ImageView icon;

        TextView label;
    }

    public final static class Builder {

        RankDropMenu menu;

        /**
         * Field initializers run before the constructor body, so the menu below is always built
         * with -1 and gets no layout.
         */
        int layoutRes = -1;

        private Builder(Context context) {
            this.menu = new RankDropMenu(context, layoutRes);
        }
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

}
