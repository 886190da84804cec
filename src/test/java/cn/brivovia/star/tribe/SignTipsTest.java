/*
 * Checks the sign tips dialog: the first flower send on a star page while signed in shows it, and
 * its dismissal is saved in the app preferences under has_show_sign_tips. A later follow through
 * StarHelper.followStar, even after real time has passed, must not show it again.
 */
package cn.brivovia.star.tribe;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;

import cn.brivovia.gamemanager.startup.init.env.AppEnvironment;
import cn.brivovia.star.medal.sign.SignTipsDialogFragment;
import cn.brivovia.star.utils.StarHelper;

import com.aligame.gamemanager.supreme.R;

import org.junit.Test;

public class SignTipsTest extends StarClubTestBase {

    private boolean tipsShown() {
        // Counts a tips fragment whether or not it is still added.
        for (Fragment fragment : this.activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SignTipsDialogFragment) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theSignTipsShowAfterTheFirstFollowAndNeverAgain() {
        signIn();
        StarClubFragment page = openLoaded(20002, null);
        waitFor(() -> page.rankPresenter.userFlowerInfo != null);
        page.getView().findViewById(R.id.ll_send_flower).performClick();
        waitFor(this::tipsShown);
        top().getView().findViewById(R.id.tv_known).performClick();
        waitFor(() -> !tipsShown() && AppEnvironment.getInstance().getPreferences().getBoolean("has_show_sign_tips", false));

        // A one-element array lets the callback lambda set the result.
        final boolean[] followed = new boolean[1];
        StarHelper.followStar(20004, 0, result -> followed[0] = result);
        waitFor(() -> followed[0] && follows(10001, 20004));
        try {
            // Real time passes and the looper drains, so tips shown late would be found by the
            // next check.
            Thread.sleep(300);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        waitFor(() -> true);
        assertFalse(tipsShown());
        assertTrue(follows(10001, 20002));
    }
}
