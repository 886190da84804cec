/*
 * Forwards a click to the page's openUserHome with the ucid of the ExpectRankInfo captured at
 * construction. The ucid is read at click time, so a change to that field in between is seen.
 */
package cn.brivovia.star.rank.expect;

import android.view.View;

import cn.brivovia.star.rank.expect.model.pojo.ExpectRankInfo;

final class UserClickListener implements View.OnClickListener {
    final ExpectRankItemView itemView;
    final ExpectRankActionListener actions;
    final ExpectRankInfo info;

    UserClickListener(ExpectRankItemView itemView, ExpectRankActionListener actions, ExpectRankInfo info) {
        this.itemView = itemView;
        this.actions = actions;
        this.info = info;
    }

    @Override
    public final void onClick(View v) {
        this.actions.openUserHome(this.info.ucid);
    }
}
