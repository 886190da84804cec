/*
 * Binds the tag area's line-breaking layout to a TagAdapter created here. It forwards layout
 * events through a TagsLayoutListener that wraps this holder, and it exposes a public listener
 * field.
 */
package cn.brivovia.star.rank.expect.view.holder;

import android.content.Context;
import android.view.View;

import cn.brivovia.library.uilib.generic.NGLineBreakLayout;
import cn.brivovia.star.model.pojo.TagInfo;
import cn.brivovia.star.rank.expect.TagAdapter;
import cn.brivovia.star.rank.expect.view.TagSelector;

import com.aligame.gamemanager.supreme.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 期待榜 - ViewHolder - 标签区
 * 
 */
public final class TagsViewHolder implements TagSelector<TagInfo> {

    Context context;
    private NGLineBreakLayout tagsLayout;

    public TagAdapter tagAdapter;
    public Listener<TagInfo> listener;

    public TagsViewHolder(View v) {

        this.context = v.getContext();
        this.tagsLayout = (NGLineBreakLayout) v.findViewById(R.id.tags_layout);
        this.tagAdapter = new TagAdapter(this.context);
        this.tagsLayout.setAdapter(tagAdapter);
        this.tagsLayout.setListener(new TagsLayoutListener(this));
    }

    /**
     * 过滤数据
     * */
    public static List<TagInfo> filterTags(List<TagInfo> originalTagsData) {
        List<TagInfo> filterList = new ArrayList<TagInfo>();

        for (TagInfo item : originalTagsData) {
            if (item.type == 1) {
                filterList.add(item);
            }
        }

        return filterList;
    }
}
