/*
 * A tap on a board row's follow text forwards the row's item and position to the holder's
 * listener, which must be a BoardBaseHolder.BoardItemListener or the cast throws.
 */
package cn.brivovia.star.tribe.model.holder;

import android.view.View;
import android.widget.TextView;

final class BoardTextClickListener implements View.OnClickListener {
    final BoardBaseHolder holder;
    final TextView followButton;
    final Object item;
    final int position;

    BoardTextClickListener(BoardBaseHolder holder, TextView followButton, Object item, int position) {
        this.holder = holder;
        this.followButton = followButton;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        ((BoardBaseHolder.BoardItemListener) this.holder.listener).onFollowClick(this.item, this.position);
    }
}
