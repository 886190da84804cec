/*
 * Starts the app without waiting for the home's header. It then opens the tips dialog fragment
 * through the framework, with the layout to show under bundle_layout_resource. Tapping the view
 * with id tv_known must remove the fragment.
 */
package cn.brivovia.star.rank;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.FrameworkFacade;

import com.aligame.gamemanager.supreme.R;

import org.junit.Test;

/** Job 6: the "got it" tips dialog shows the layout it is given and closes. */
public class HomePageKnownTipsTest extends HomePageSupport {

    @Test
    public void tipsShowTheirLayoutAndCloseOnGotIt() {
        this.activity = startApp();
        Bundle bundle = new Bundle();
        bundle.putInt("bundle_layout_resource", R.layout.ng_star_dialog_sign_tips);
        FrameworkFacade.getInstance().getEnvironment().startFragment(KnownTipsDialogFragment.class.getName(), bundle);
        waitFor(() -> top() instanceof KnownTipsDialogFragment);
        KnownTipsDialogFragment tips = (KnownTipsDialogFragment) top();
        assertTrue(tips.getDialog().isShowing());
        tips.getView().findViewById(R.id.tv_known).performClick();
        // Idling 100 ms lets main-looper work queued by the tap run before isAdded is checked.
        idleFor(100);
        assertFalse(tips.isAdded());
    }
}
