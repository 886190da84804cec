/*
 * Feeds an item's tags to a list view; the row binder sets tags directly and then calls
 * notifyDataSetChanged. Each tag is a TextView made in code, and its ViewHolder is stored in the
 * view's tag for reuse. Type 1 tags show as #name# in plain text, and type 2 tags show the name on
 * a rounded background.
 */
package cn.brivovia.star.rank.expect;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.brivovia.star.model.pojo.TagInfo;

import com.aligame.gamemanager.supreme.R;

import java.util.List;

/**
 * 期望值标签适配器
 *
 */

public final class TagAdapter extends BaseAdapter {

    public List<TagInfo> tags;
    private Context context;

    public TagAdapter(Context context) {
        this.context = context;
    }

    @Override
    public final int getCount() {
        // Null tags count as zero, so nothing is drawn before the first bind.
        return tags != null? tags.size() : 0;
    }

    @Override
    public final Object getItem(int position) {
        return getTag(position);
    }

    public final TagInfo getTag(int position) {
        // tags must be non-null and the position in range, because get is called without any
        // check.
        return tags.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Ids are just positions, so they are not stable across changes to the list.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder tagHolder;
        if (convertView == null) {
            tags.get(position);
            TextView tagView = new TextView(context);

            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            tagView.setLayoutParams(lp);
            tagView.setGravity(Gravity.CENTER);
            tagView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(2131165397));
            tagHolder = new ViewHolder(tagView);
            // Storing the holder lets a recycled convertView skip building a new view.
            tagView.setTag(tagHolder);
            convertView = tagView;

        } else {
            tagHolder = (ViewHolder) convertView.getTag();
        }

        final TagInfo mItem = getTag(position);
        if (mItem.type == 1) {
            tagHolder.label.setText("#" + mItem.name + "#");
            tagHolder.label.setTextColor(context.getResources().getColor(2131427509));
            // Clearing the background keeps a view recycled from a type 2 tag from keeping the
            // rounded background.
            tagHolder.label.setBackgroundDrawable(null);
        } else if (mItem.type == 2) {
            tagHolder.label.setText(mItem.name);
            tagHolder.label.setTextColor(context.getResources().getColor(2131427502));
            tagHolder.label.setBackgroundResource(R.drawable.ng_star_toparticle_radius_generalize);
        }
        return convertView;
    }

    public static final class ViewHolder {
        public TextView label;

        public ViewHolder(TextView tagView) {
            label = tagView;
        }
    }
}
