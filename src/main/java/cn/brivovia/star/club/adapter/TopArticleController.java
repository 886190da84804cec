/*
 * The controller holds the strip's data, adapter and decoration. The constructor sets only the
 * layout manager; the list, adapter and decoration stay null until other code fills them.
 */
package cn.brivovia.star.club.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.brivovia.library.uilib.generic.decoration.SpaceItemDecoration;
import cn.brivovia.star.tribe.model.pojo.TopArticleInfo;
import cn.brivovia.star.widget.PanelHeaderView;

import java.util.List;

/**
 * The top articles strip of the star alliance header: a horizontal list of article cards.
 */
public final class TopArticleController {
    public final Context context;
    public final ViewHolder holder;
    public List<TopArticleInfo> articleInfos;
    public TopArticleAdapter adapter;
    public SpaceItemDecoration itemDecoration;

    public TopArticleController(Context context, ViewHolder holder) {
        this.context = context;
        this.holder = holder;
        // The holder's recyclerView must already be set, or construction fails.
        holder.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    /**
     * These are the views of the strip; rootView must be set before setVisibility is used.
     */
    public static final class ViewHolder {
        public View rootView;
        public PanelHeaderView headerView;
        public RecyclerView recyclerView;

        /**
         * This shows or hides the whole strip, header and list together.
         */
        public void setVisibility(int visibility) {
            this.rootView.setVisibility(visibility);
        }
    }
}
