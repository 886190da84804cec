/*
 * Likes and shares an expectation card on the expect list, then checks the card's counts and the
 * server's record of the expectation. A share is reported only when its sheet is confirmed. The
 * list reports it while open; once the list is gone, the controller reports it through its pending
 * share id.
 */
package cn.brivovia.star.rank.expect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import cn.brivovia.modules.account.AccountManager;
import cn.brivovia.star.rank.Refreshable;
import cn.brivovia.star.rank.controller.StarRankController;

import com.aligame.gamemanager.supreme.R;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@Config(qualifiers = "w400dp-h1200dp")
public class ExpectLikeShareTest extends ExpectPages {

    /**
     * Opens the first expect list, waits for its five cards and returns the card with the given
     * title.
     */
    private static View openCard(String title) {
        ExpectRankListTest.openList(1);
        ExpectRankListTest.waitForCards(5);
        return ExpectRankListTest.card(title);
    }

    private static String shown(String title, int id) {
        return ExpectRankListTest.shown(ExpectRankListTest.card(title), id);
    }

    @Test
    public void likeSignsInFirst() {
        signOut();
        nextTap();
        click(openCard("期待林夕开演唱会").findViewById(R.id.tv_operation_like));
        // A like tapped while signed out ends with the user signed in and the like counted, taking
        // the count to 13.
        waitFor(() -> expectation(9001).getIntValue("likeCount") == 13);
        assertTrue(AccountManager.getInstance().isLogin());
    }

    @Test
    public void aLikeRaisesTheCountOnceAndTheCardShowsIt() {
        signIn();
        nextTap();
        click(openCard("期待林夕开演唱会").findViewById(R.id.tv_operation_like));
        waitFor(() -> "13".equals(shown("期待林夕开演唱会", R.id.tv_vote_count)));
        assertEquals(13, expectation(9001).getIntValue("likeCount"));
        assertEquals(97, expectation(9001).getIntValue("burningVal"));

        nextTap();
        click(ExpectRankListTest.card("期待林夕开演唱会").findViewById(R.id.tv_operation_like));
        // A second like is refused with a toast, and the server's count stays at 13.
        assertEquals(str(R.string.star_has_liked_tips), ShadowToast.getTextOfLatestToast());
        assertEquals(13, expectation(9001).getIntValue("likeCount"));
    }

    @Test
    public void aSharedCardIsReportedAndACancelledOneIsNot() {
        signIn();
        nextTap();
        click(openCard("期待林夕开演唱会").findViewById(R.id.tv_operation_share));
        AlertDialog sheet = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(str(R.string.expect_rank_share_title, "期待林夕开演唱会"), org.robolectric.Shadows.shadowOf(sheet).getTitle().toString());
        click(sheet.getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(() -> expectation(9001).getIntValue("shareCount") == 5);
        waitFor(() -> "5".equals(shown("期待林夕开演唱会", R.id.tv_share_count)));
        // One confirmed share takes expectation 9001 to 5 shares and a burning value of 99.
        assertEquals(99, expectation(9001).getIntValue("burningVal"));

        nextTap();
        click(ExpectRankListTest.card("期待林夕开演唱会").findViewById(R.id.tv_operation_share));
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE));
        // A server request after the cancel gives any report time to arrive, and the share count
        // must still be 5.
        request("get_user_flower_info", null);
        assertEquals(5, expectation(9001).getIntValue("shareCount"));
    }

    @Test
    public void aShareThatEndsAfterTheListIsGoneIsReportedByTheController() {
        signIn();
        nextTap();
        click(openCard("期待苏晴新剧开播").findViewById(R.id.tv_operation_share));
        // The rank pages that host the list let it go (Refreshable.refresh) when they close.
        ((Refreshable) page()).refresh();
        host.pause().stop().destroy();
        idle();
        // With the list released and its activity destroyed, the open share is handed to the
        // controller as pending id 9002.
        assertEquals(9002, StarRankController.pendingShareId);
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(() -> expectation(9002).getIntValue("shareCount") == 10);
        // Confirming the share makes the controller report it, taking 9002 to 10 shares, and
        // clears the pending id.
        assertEquals(-1, StarRankController.pendingShareId);
    }
}
