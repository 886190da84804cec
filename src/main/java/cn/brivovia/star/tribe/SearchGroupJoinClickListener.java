/*
 * A join button tap passes the SearchGroupInfo held in that button's tag to the adapter's join
 * listener, so one instance can serve all rows.
 */
package cn.brivovia.star.tribe;

import android.view.View;

import cn.brivovia.modules.im.biz.pojo.SearchGroupInfo;

final class SearchGroupJoinClickListener implements View.OnClickListener {
    final SearchGroupAdapter adapter;

    SearchGroupJoinClickListener(SearchGroupAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.joinListener.onJoin((SearchGroupInfo) view.getTag());
    }
}
