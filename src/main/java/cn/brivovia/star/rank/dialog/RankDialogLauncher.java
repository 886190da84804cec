package cn.brivovia.star.rank.dialog;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.FrameworkFacade;

/**
 * Opens the star overtake dialog.
 */
public final class RankDialogLauncher {

    /**
     * thumbUrl is the avatar of the star that moved up, url the one of the star it passed.
     */
    public static void showBeyondDialog(String thumbUrl, String url, String starName) {
        Bundle bundle = new Bundle();
        bundle.putString("thumb_url", thumbUrl);
        bundle.putString("url", url);
        bundle.putString("bundle_star_user_name", starName);
        FrameworkFacade.getInstance().getEnvironment().startFragment("cn.brivovia.star.rank.RankBeyondDialogFragment", bundle);
    }
}
