/*
 * Passes a tapped search result row's group to the adapter's item listener.
 */
package cn.brivovia.star.tribe;

import android.view.View;

import cn.brivovia.modules.im.biz.pojo.SearchGroupInfo;

final class SearchGroupItemClickListener implements View.OnClickListener {
    final SearchGroupAdapter adapter;
    final int position;
    final SearchGroupInfo group;

    SearchGroupItemClickListener(SearchGroupAdapter adapter, int position, SearchGroupInfo group) {
        this.adapter = adapter;
        this.position = position;
        this.group = group;
    }

    @Override
    public final void onClick(View view) {
        // The group is the one bound when this listener was built, not the view's tag, so each row
        // needs its own instance.
        this.adapter.itemListener.onItemClick(this.group);
    }
}
