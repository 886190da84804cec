/*
 * Tests the star club page's actions after openLoaded: the avatar, sending flowers, daily sign-in,
 * the title bar menu, and follow requests that must keep the header counts right. Checks read the
 * page's views and fields and the server's counts of flowers, follows and sign-ins.
 */
package cn.brivovia.star.tribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;

import cn.brivovia.gamemanager.BrivoviaBizActivity;
import cn.brivovia.genericframework.ui.BaseFragment;
import cn.brivovia.library.uilib.adapter.webFragment.WebDialogPage;
import cn.brivovia.stub.page.AddPostFragment;
import cn.brivovia.stub.page.MyThreadsFragment;
import cn.brivovia.stub.page.UserHomeFragment;

import com.aligame.gamemanager.supreme.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

public class StarClubActionsTest extends StarClubTestBase {

    @Test
    public void theAvatarOpensTheStarsUserHome() {
        StarClubFragment page = openLoaded(20001, null);
        page.getView().findViewById(R.id.iv_star_img).performClick();
        waitFor(() -> top() instanceof UserHomeFragment);
        Bundle args = ((BaseFragment) top()).getBundleArguments();
        assertEquals(20001, args.getLong("ucid"));
        // The user home is opened with the star's ucid, type 16 and the star's name as title.
        assertEquals(16, args.getInt("type"));
        assertEquals("林夕", args.getString("title"));
    }

    @Test
    public void sendingAFlowerFollowsTheStarFirstThenSendsOne() {
        signIn();
        StarClubFragment page = openLoaded(20002, null);
        waitFor(() -> page.rankPresenter.userFlowerInfo != null);
        // The count is taken once the user's flowers are loaded, so the single send shows as
        // exactly +1.
        int before = this.server.starFlowers(20002);
        page.getView().findViewById(R.id.ll_send_flower).performClick();
        waitFor(() -> this.server.starFlowers(20002) == before + 1);
        assertTrue(follows(10001, 20002));
        // The sender's own flowers stand at 2 after the send.
        assertEquals(2, this.server.userFlowers(10001));
        View root = page.getView();
        waitFor(() -> page.getString(R.string.add_number_n, 1).equals(text(root, R.id.tv_flower_add_animation)));
        assertEquals(page.getString(R.string.star_fans_count, "2"), text(root, R.id.tv_star_home_fans_count));
    }

    @Test
    public void aSignInFromTheSendButtonLoadsTheFlowersSoTheNextTapSendsOne() {
        StarClubFragment page = openLoaded(20002, null);
        int before = this.server.starFlowers(20002);
        // No one is signed in yet.
        page.getView().findViewById(R.id.ll_send_flower).performClick();
        // the tap signs in; the user's flowers are then loaded for the page
        waitFor(() -> page.rankPresenter.userFlowerInfo != null);
        page.getView().findViewById(R.id.ll_send_flower).performClick();
        waitFor(() -> this.server.starFlowers(20002) == before + 1);
        assertEquals(2, this.server.userFlowers(10001));
        View root = page.getView();
        waitFor(() -> page.getString(R.string.add_number_n, 1).equals(text(root, R.id.tv_flower_add_animation)));
    }

    @Test
    public void signingInCountsTheDayOnceAndOpensTheResultPage() {
        StarClubFragment page = openLoaded(20001, null);
        View root = page.getView();
        // The sign count stays empty until someone signs in.
        assertEquals("", text(root, R.id.tv_sign_count));
        // The first tap signs in the account; the count shows 3 and the status text does not
        // change yet.
        root.findViewById(R.id.ll_sign_in).performClick();
        waitFor(() -> "3".equals(text(root, R.id.tv_sign_count)));
        assertEquals("签到", text(root, R.id.tv_sign_status));

        // The second tap signs the day: the count becomes 4 and a WebDialogPage opens.
        root.findViewById(R.id.ll_sign_in).performClick();
        waitFor(() -> "已签".equals(text(root, R.id.tv_sign_status)));
        assertEquals("4", text(root, R.id.tv_sign_count));
        Intent result = startedActivity();
        assertEquals(WebDialogPage.class.getName(), result.getStringExtra(BrivoviaBizActivity.EXTRA_FRAGMENT));
        String url = result.getBundleExtra(BrivoviaBizActivity.EXTRA_ARGS).getString("url");
        // The result url carries board 501, 4 days, status true and ucid 10001.
        assertTrue(url, url.startsWith(this.server.getBaseUrl() + "/web/star/sign/signin.html?") && url.contains("&boardId=501&") && url.contains("&days=4&status=true&ucid=10001"));

        // A third tap only toasts, and the server's third sign-in record stays at 4 days.
        root.findViewById(R.id.ll_sign_in).performClick();
        assertEquals("\u4eca\u5929\u5df2\u7ecf\u7b7e\u8fc7\u5230\u5566\uff0c\u660e\u5929\u518d\u6765\u5427", ShadowToast.getTextOfLatestToast());
        synchronized (this.server) {
            assertEquals(4, this.server.state().getJSONArray("signins").getJSONObject(2).getIntValue("days"));
        }
    }

    @Test
    public void theMenuSharesTheStarAndOpensThePostAndThreadPages() {
        StarClubFragment page = openLoaded(20001, null);
        choose(page, 1);
        AlertDialog share = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(page.getString(R.string.star_home_share_title, "林夕"), shadowOf(share).getTitle().toString());
        assertTrue(shadowOf(share).getMessage().toString().contains("20001"));
        share.dismiss();

        choose(page, 2);
        waitFor(() -> top() instanceof AddPostFragment);
        Bundle post = ((BaseFragment) top()).getBundleArguments();
        assertEquals(501, post.getInt("fid"));
        assertEquals("林夕-贴子动态", post.getString("title"));
        this.activity.onBackPressed();
        waitFor(() -> top() == page);

        choose(page, 3);
        waitFor(() -> top() instanceof MyThreadsFragment);
    }

    /** Taps the title bar's more button and the menu item. */
    private static void choose(StarClubFragment page, int itemId) {
        ImageView more = null;
        // The more button is taken as the last visible ImageView among the toolbar's touchables.
        for (View view : page.toolBar.getTouchables()) {
            more = view instanceof ImageView && view.getVisibility() == View.VISIBLE ? (ImageView) view : more;
        }
        more.performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The listener is called directly with the item: 1 shares, 2 opens the post page for forum
        // 501, 3 opens the threads page.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(itemId));
    }

    @Test
    public void followAndAccountChangesKeepTheHeaderRight() {
        StarClubFragment page = openLoaded(20001, null);
        View root = page.getView();
        signIn();
        // Signing in after the page opened reloads the header, with the sign count 3 and follow
        // status 1.
        waitFor(() -> "3".equals(text(root, R.id.tv_sign_count)) && page.followStatus == 1);

        Bundle target = new Bundle();
        target.putLong("targetUcid", 20001);
        // An unfollow request drops the fans count from 3 to 2 and sets followStatus to 0; a
        // follow brings both back.
        request("sns_relationship_follow_unfollow_user", target);
        assertEquals(page.getString(R.string.star_fans_count, "2"), text(root, R.id.tv_star_home_fans_count));
        assertEquals(0, page.followStatus);
        request("sns_relationship_follow_user_add", target);
        assertEquals(page.getString(R.string.star_fans_count, "3"), text(root, R.id.tv_star_home_fans_count));
        assertEquals(1, page.followStatus);
    }
}
