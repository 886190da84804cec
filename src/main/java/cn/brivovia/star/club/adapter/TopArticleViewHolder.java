/*
 * Holds the views of one top article row. They are looked up once when the holder is made, so
 * binding code can set the logo, type and title without searching the row again.
 */
package cn.brivovia.star.club.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.library.imageloader.NGImageView;

import com.aligame.gamemanager.supreme.R;

/**
 * 头部文章视图容器
 */
public final class TopArticleViewHolder extends RecyclerView.ViewHolder {

    /**
     * 详情容器
     */
    public View itemRoot;

    /**
     * LOGO图片
     */
    public NGImageView logo;

    /**
     * 标题文本
     */
    public TextView titleText;

    /**
     * 类型文本
     */
    public TextView contentType;

    /**
     * 头部文章视图容器
     */
    public TopArticleViewHolder(View itemView) {
        super(itemView);

        // A field is null if the inflated row lacks the matching id.
        itemRoot = itemView.findViewById(R.id.top_article_item_view);
        logo = (NGImageView) itemView.findViewById(R.id.nim_logo);
        contentType = (TextView) itemView.findViewById(R.id.tx_content_type);
        titleText = (TextView) itemView.findViewById(R.id.tx_title);
    }
}
