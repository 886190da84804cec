/*
 * Handles a click in a line-break layout. The clicked position picks the tag from the holder's tag
 * adapter, and the holder's listener receives it.
 */
package cn.brivovia.star.rank.expect.view.holder;

import android.view.View;

import cn.brivovia.library.uilib.generic.NGLineBreakLayout;

/**
 * Passes a tapped tag on to the holder's listener.
 */
final class TagsLayoutListener implements NGLineBreakLayout.OnItemClickListener {
    final TagsViewHolder holder;

    TagsLayoutListener(TagsViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onItemClick(View view, int position) {
        // With no listener set, a tap is ignored and the tag is not looked up.
        if (this.holder.listener != null) {
            this.holder.listener.onSelected(this.holder.tagAdapter.getTag(position));
        }
    }
}
