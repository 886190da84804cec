/*
 * Click listener that reloads the star detail of the StarClubFragment it holds, whichever view was
 * clicked.
 */
package cn.brivovia.star.tribe;

import android.view.View;

final class StarClubClickListener implements View.OnClickListener {
    final StarClubFragment fragment;

    StarClubClickListener(StarClubFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.loadStarDetail();
    }
}
