/*
 * Tests sending a flower by tapping a star row's flower count, mostly on the week tab "2-2". Each
 * test checks the server's counts, the panel, the rows and the dialogs that are started as
 * activities. sendFlowerTo and afterTheSend advance the main looper by 1.1 s around each tap.
 * nextStartedActivity takes the started intents one at a time, so each can be inspected and then
 * started with startActivity.
 */
package cn.brivovia.star.rank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import cn.brivovia.gamemanager.BrivoviaBizActivity;
import cn.brivovia.modules.account.AccountManager;
import cn.brivovia.star.rank.model.pojo.OverTakeInfo;
import cn.brivovia.star.rank.model.pojo.StarRankInfo;
import cn.brivovia.star.rank.widget.StarItemView;
import cn.brivovia.stub.im.ImController;

import com.aligame.gamemanager.supreme.R;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 4: sending a flower from a rank row - sign-in first, no flowers left, the send and what it
 * moves (panel, row, order, the star and user overtake dialogs), and the mobile-binding path.
 */
public class FlowerSendTest extends RankPageSupport {

    /** Taps the flower of the star's row, as a user does, a while after any earlier tap. */
    static void sendFlowerTo(StarRankListFragment list, String starName) {
        // Advancing 1.1 s of looper time first keeps each tap more than a second away from any
        // earlier one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        row(list, starName).roseCountText.performClick();
    }

    /** Runs the delayed work that follows a send (a repeated send waits a second). */
    static void afterTheSend() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    static Intent nextStartedActivity() {
        // Each call removes and returns one recorded intent, or returns null when none are left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aSignedOutUserSignsInAndThenSendsAFlower() {
        StarRankListFragment week = showTab(openRankPage(), "2-2");
        sendFlowerTo(week, "苏晴");
        // The first tap only leads through sign-in: the basket reads 3 and the star's server count
        // stays at 770. The second tap makes the send, giving 771 and 2 flowers left.
        waitFor(() -> AccountManager.getInstance().isLogin() && FlowerPanelTest.filled(week.headerView) == 3);
        assertEquals(770, this.server.starFlowers(20002));

        sendFlowerTo(week, "苏晴");
        waitFor(() -> this.server.starFlowers(20002) == 771);
        waitFor(() -> FlowerPanelTest.filled(week.headerView) == 2);
    }

    @Test
    public void noFlowersLeftShowsWhenTheNextOneComes() {
        // User 10003 has no flowers, so the tap shows a toast with the countdown and sends
        // nothing.
        signInAs(10003);
        StarRankListFragment week = showTab(openRankPage(), "2-2");
        waitFor(() -> FlowerPanelTest.countDown(week.headerView).startsWith("Next flower in "));
        sendFlowerTo(week, "苏晴");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Next flower in "));
        assertEquals(770, this.server.starFlowers(20002));
    }

    @Test
    public void aSentFlowerMovesTheStarUpAndShowsTheStarOvertakeDialog() {
        signIn();
        StarRankShowFragment page = openRankPage();
        StarRankListFragment week = showTab(page, "2-2");
        waitFor(() -> FlowerPanelTest.filled(week.headerView) == 3);
        assertEquals("林夕", rows(week).get(0).nameText.getText().toString());

        sendFlowerTo(week, "苏晴");
        waitFor(() -> FlowerPanelTest.filled(week.headerView) == 2);
        afterTheSend();
        // One flower moves star 20002 from below the leader to the top row. That row shows 9 and
        // the +1 animation text, and the user keeps 2 of 3 flowers.
        StarItemView top = rows(week).get(0);
        assertEquals("苏晴", top.nameText.getText().toString());
        assertEquals("9", top.roseCountText.getText().toString());
        assertEquals("+1", ((TextView) top.findViewById(R.id.tv_flower_add_animation)).getText().toString());
        assertEquals(2, this.server.userFlowers(10001));

        Intent dialog = nextStartedActivity();
        // The star overtake dialog is started as an activity that hosts the fragment named in its
        // intent, with its args bundle.
        assertEquals(RankBeyondDialogFragment.class.getName(), dialog.getStringExtra(BrivoviaBizActivity.EXTRA_FRAGMENT));
        Bundle args = dialog.getBundleExtra(BrivoviaBizActivity.EXTRA_ARGS);
        assertEquals("苏晴", args.getString("bundle_star_user_name"));
        // thumb_url is the image of the star that received the flower (20002), and url is the
        // image of the star it passed (20001).
        assertTrue(args.getString("thumb_url").endsWith("/files/s20002.png"));
        assertTrue(args.getString("url").endsWith("/files/s20001.png"));
        // Another tab counts the flower too, but only the tab it was sent from shows the dialog.
        assertNull(nextStartedActivity());
        // The tab cached at index 5 also shows 771 for star 20002.
        for (StarRankInfo info : ranks((StarRankListFragment) page.fragmentCache.get(5))) {
            if (info.ucid == 20002) {
                assertEquals(771, info.flowerCount);
            }
        }

        FragmentActivity shown = startActivity(dialog);
        assertEquals("苏晴 moved up the rank!", ((TextView) shown.findViewById(R.id.tv_beyond_name)).getText().toString());
        // "Got it" shares the rise, then closes the dialog.
        shown.findViewById(R.id.tv_known).performClick();
        assertEquals("苏晴 moved up the star rank", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        waitFor(() -> shown.isFinishing());
    }

    @Test
    public void passingOtherFansOpensTheUserOvertakeDialogsAndTellHimSharesToThatFan() {
        // SHARES is static, so it is cleared before this test counts shares.
        ImController.SHARES.clear();
        // User 10005's flower to the leading star passes two fans: one on the week list and one on
        // the all-time list.
        signInAs(10005);
        StarRankListFragment week = showTab(openRankPage(), "2-2");
        waitFor(() -> FlowerPanelTest.filled(week.headerView) == 3);
        sendFlowerTo(week, "林夕");
        waitFor(() -> FlowerPanelTest.filled(week.headerView) == 2);
        afterTheSend();

        // Two fans passed: this week's one is started last, stacked over the all-time one.
        Intent thisWeek = nextStartedActivity();
        Intent total = nextStartedActivity();
        assertEquals(UserRankBeyondDialogFragment.class.getName(), total.getStringExtra(BrivoviaBizActivity.EXTRA_FRAGMENT));
        // rankType 6 matches the all-time tab "2-6", and rankType 2 matches the week tab "2-2".
        assertEquals(6, ((OverTakeInfo) total.getBundleExtra(BrivoviaBizActivity.EXTRA_ARGS).getParcelable("bundle_data")).rankType);
        assertEquals(UserWeekRankBeyondDialogFragment.class.getName(), thisWeek.getStringExtra(BrivoviaBizActivity.EXTRA_FRAGMENT));
        OverTakeInfo passed = thisWeek.getBundleExtra(BrivoviaBizActivity.EXTRA_ARGS).getParcelable("bundle_data");
        assertEquals(2, passed.rankType);
        // laggardUcid is the fan who was passed, user 10004, who later becomes the target of the
        // share.
        assertEquals(10004, passed.laggardUcid);

        FragmentActivity shown = startActivity(thisWeek);
        assertTrue(((TextView) shown.findViewById(R.id.tv_beyond_name)).getText().toString().contains("老周"));
        // Tell him sends one share through ImController to user 10004, then closes the dialog.
        shown.findViewById(R.id.tv_tell_him).performClick();
        waitFor(() -> shown.isFinishing());
        assertEquals(1, ImController.SHARES.size());
        assertEquals(10004, ImController.SHARES.get(0).getLong("target_id"));
        assertEquals("林夕 passed you", ImController.SHARES.get(0).getString("title"));

        FragmentActivity below = startActivity(total);
        // Share on the all-time dialog opens a share dialog naming the star, then closes.
        below.findViewById(R.id.tv_share).performClick();
        assertEquals("I helped 林夕 climb the rank", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        waitFor(() -> below.isFinishing());
    }

    @Test
    public void aUserWithoutAMobileBindsItAndTheSameSendIsMadeAgain() {
        // User 10004 starts with two flowers and no mobile bound. The tap leads through binding
        // and then repeats the same send.
        signInAs(10004);
        StarRankListFragment week = showTab(openRankPage(), "2-2");
        waitFor(() -> FlowerPanelTest.filled(week.headerView) == 2);

        sendFlowerTo(week, "陈默");
        // The star's count rises to 545 and the user's flowers fall from 2 to 1, so the send is
        // counted once.
        waitFor(() -> this.server.starFlowers(20003) == 545);
        assertEquals(1, this.server.userFlowers(10004));
        waitFor(() -> FlowerPanelTest.filled(week.headerView) == 1);
        // After binding, the fourth user record holds no false value.
        assertFalse(this.server.state().getJSONArray("users").getJSONObject(3).containsValue(false));
    }
}
