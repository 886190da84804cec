/*
 * Binds one row's operation bar to the page's action listener. Each of the three bar callbacks
 * forwards the info captured at construction. Comment goes to onDetailClick, the same call a tap
 * on the row body makes, so both paths end in the same handler, while share and like reach their
 * own handlers.
 */
package cn.brivovia.star.rank.expect;

import cn.brivovia.star.rank.expect.model.pojo.ExpectRankInfo;
import cn.brivovia.star.rank.expect.view.OperationListener;

/**
 * Comment opens the item, share and like act on it.
 */
final class OperationBarClickListener implements OperationListener.OperationCallback {
    final ExpectRankItemView itemView;
    final ExpectRankActionListener actions;
    final ExpectRankInfo info;

    OperationBarClickListener(ExpectRankItemView itemView, ExpectRankActionListener actions, ExpectRankInfo info) {
        this.itemView = itemView;
        this.actions = actions;
        this.info = info;
    }

    @Override
    public final void onComment() {
        this.actions.onDetailClick(this.info);
    }

    @Override
    public final void onShare() {
        this.actions.onShareClick(this.info);
    }

    @Override
    public final void onLike() {
        this.actions.onLikeClick(this.info);
    }
}
