/*
 * A tap on the view this is set on starts group creation through the star group list fragment's
 * startCreateGroup.
 */
package cn.brivovia.star.tribe;

import android.view.View;

final class StarGroupCreateClickListener implements View.OnClickListener {
    final StarGroupListFragment fragment;

    StarGroupCreateClickListener(StarGroupListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.startCreateGroup();
    }
}
