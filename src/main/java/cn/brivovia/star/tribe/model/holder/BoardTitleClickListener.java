/*
 * A tap on a board's title passes its position to the holder's listener through onTitleClick; that
 * listener is cast to BoardBaseHolder.BoardItemListener on each tap.
 */
package cn.brivovia.star.tribe.model.holder;

import android.view.View;

final class BoardTitleClickListener implements View.OnClickListener {
    final BoardBaseHolder holder;
    final int position;

    BoardTitleClickListener(BoardBaseHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        ((BoardBaseHolder.BoardItemListener) this.holder.listener).onTitleClick(this.position);
    }
}
