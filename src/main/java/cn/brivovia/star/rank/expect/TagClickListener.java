/*
 * Passes a tag chosen in a row's tag selector on to the page's onTagClick; it holds no item info,
 * since the tag itself is the argument.
 */
package cn.brivovia.star.rank.expect;

import cn.brivovia.star.model.pojo.TagInfo;
import cn.brivovia.star.rank.expect.view.TagSelector;

final class TagClickListener implements TagSelector.Listener<TagInfo> {
    final ExpectRankItemView itemView;
    final ExpectRankActionListener actions;

    TagClickListener(ExpectRankItemView itemView, ExpectRankActionListener actions) {
        this.itemView = itemView;
        this.actions = actions;
    }

    @Override
    public final void onSelected(TagInfo tag) {
        this.actions.onTagClick(tag);
    }
}
