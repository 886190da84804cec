/*
 * Records in PrefsManager that the star expectation rank guide tip was shown, by storing true
 * under a fixed key whenever the popup it listens to is dismissed.
 */
package cn.brivovia.star.rank;

import android.widget.PopupWindow;

import cn.brivovia.gamemanager.startup.init.prefs.PrefsManager;

final class GuideTipsDismissListener implements PopupWindow.OnDismissListener {
    final StarRankListPagesFragment owner;

    GuideTipsDismissListener(StarRankListPagesFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onDismiss() {
        PrefsManager prefsManager = PrefsManager.getInstance();
        prefsManager.putBoolean("prefs_key_star_expect_rank_guide_tips_show", true);
    }
}
