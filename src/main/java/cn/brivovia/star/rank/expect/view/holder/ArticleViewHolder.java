/*
 * Looks up the cover image and title views of the article area once from a row view, so binding
 * code can set them through the public fields.
 */
package cn.brivovia.star.rank.expect.view.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.library.uilib.generic.TagHintImageView;

import com.aligame.gamemanager.supreme.R;

/**
 * 期待榜 - ViewHolder - 文章区
 * 
 */
public final class ArticleViewHolder {

    /** Context */
    private Context context;
    /** 封-带标签的图片 */
    public TagHintImageView coverImage;
    /** 标题 */
    public TextView titleText;

    /**
     * If the row layout lacks either id, that field stays null.
     */
    public ArticleViewHolder(View v) {
        this.context = v.getContext();

        this.coverImage = (TagHintImageView) v.findViewById(R.id.iv_content_image);
        this.titleText = (TextView) v.findViewById(R.id.tv_content_title);
    }
}
