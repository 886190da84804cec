/*
 * A tap on the group list's header starts group creation on the fragment, the same entry
 * StarGroupCreateClickListener uses.
 */
package cn.brivovia.star.tribe;

import android.view.View;

final class StarGroupHeaderClickListener implements View.OnClickListener {
    final StarGroupListFragment fragment;

    StarGroupHeaderClickListener(StarGroupListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // The list header is the create-group entry.
        this.fragment.startCreateGroup();
    }
}
