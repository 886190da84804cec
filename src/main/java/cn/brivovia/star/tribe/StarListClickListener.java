/*
 * Click handler that calls loadContent on the StarListFragment given at construction, whatever
 * view was clicked.
 */
package cn.brivovia.star.tribe;

import android.view.View;

final class StarListClickListener implements View.OnClickListener {

    final StarListFragment fragment;

    StarListClickListener(StarListFragment starListFragment) {
        fragment = starListFragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.loadContent();
    }
}
