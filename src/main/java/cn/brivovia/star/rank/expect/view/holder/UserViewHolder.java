/*
 * Looks up the avatar, user name, subtitle and label container of the user area once from a row
 * view and exposes them as public fields for binding code.
 */
package cn.brivovia.star.rank.expect.view.holder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.library.imageloader.NGImageView;

import com.aligame.gamemanager.supreme.R;

/**
 * 期待榜 - ViewHolder - 用户区
 * 
 */
public final class UserViewHolder {

    public Context context;
    public NGImageView avatar;
    public TextView usernameText;
    public TextView subtitleText;
    public LinearLayout labelContainer;

    /**
     * A view id missing from the row layout leaves its field null, because findViewById returns
     * null.
     */
    public UserViewHolder(View v) {
        this.context = v.getContext();

        this.avatar = (NGImageView) v.findViewById(R.id.ngiv_avatar);
        this.usernameText = (TextView) v.findViewById(R.id.tv_username);
        this.subtitleText = (TextView) v.findViewById(R.id.tv_content_subtitle);
        this.labelContainer = (LinearLayout) v.findViewById(R.id.ll_label_container);

    }
}
