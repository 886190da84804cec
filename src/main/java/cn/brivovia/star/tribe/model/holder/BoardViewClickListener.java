/*
 * A tap on a board row passes the row's item and position, both fixed when the listener was made,
 * to the holder's listener as onItemClick.
 */
package cn.brivovia.star.tribe.model.holder;

import android.view.View;

final class BoardViewClickListener implements View.OnClickListener {
    final BoardBaseHolder holder;
    final Object item;
    final int position;

    BoardViewClickListener(BoardBaseHolder holder, Object item, int position) {
        this.holder = holder;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        ((BoardBaseHolder.BoardItemListener) this.holder.listener).onItemClick(this.item, this.position);
    }
}
