/*
 * Exercises the star page's group tab. Groups are searched from ImController's list and shown
 * under a create-group header. Depending on the group, a row's join button opens either a chat or
 * a join verification page. Tests also cover the create-group tips flow, a login result that
 * arrives after the list page is detached, and failed searches whose message and retry text depend
 * on the failure code. ImController.searchFailure is static and shared across tests, so the After
 * method resets it to 0.
 */
package cn.brivovia.star.tribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.genericframework.ui.BaseFragment;
import cn.brivovia.im.biz.group.fragment.GroupInfoSimpleFragment;
import cn.brivovia.im.biz.group.fragment.GroupJoinVerificationFragment;
import cn.brivovia.modules.im.biz.pojo.SearchGroupInfo;
import cn.brivovia.modules.im.biz.prefs.ImPreferences;
import cn.brivovia.stub.im.ImController;
import cn.brivovia.stub.page.ChatFragment;
import cn.brivovia.stub.page.CreateGroupFragment;

import com.aligame.gamemanager.supreme.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.Config;

/**
 * The tall screen qualifier lets the RecyclerView lay out every row, so
 * findViewHolderForAdapterPosition can find each one.
 */
@Config(qualifiers = "w400dp-h3000dp")
public class StarGroupTabTest extends StarClubTestBase {

    @After
    public void searchAgain() {
        ImController.searchFailure = 0;
    }

    private StarGroupListFragment openGroups(long starUcid) {
        StarClubFragment page = openLoaded(starUcid, "star_im_group");
        // Tab index 3 is the group tab, which the "star_im_group" tag opens first.
        StarGroupListFragment groups = (StarGroupListFragment) page.getTabFragment(3);
        waitFor(() -> groups.getView() != null && groups.adapter != null);
        return groups;
    }

    /** The row of the group (after the create-group header). */
    private static View row(StarGroupListFragment groups, SearchGroupInfo group) {
        RecyclerView list = groups.recyclerView;
        // The adapter position is the group's index plus one, because position 0 holds the
        // create-group header; a group that is not in the list gives index -1 and so the header
        // row.
        return list.findViewHolderForAdapterPosition(groups.adapter.groups.indexOf(group) + 1).itemView;
    }

    @Test
    public void theStarsGroupsAreFoundByItsNameAndJoined() {
        signIn();
        SearchGroupInfo applying = ImController.addGroup("周扬粉丝群", "一起听周扬", 500, 2);
        SearchGroupInfo verified = ImController.addGroup("周扬后援群", null, 100, 1);
        ImController.addGroup("林夕群", null, 100, 2);
        StarGroupListFragment groups = openGroups(20004);
        // Only two of the three groups are expected, so the search must leave out the group whose
        // name does not match this star.
        waitFor(() -> groups.adapter.groups.size() == 2);
        assertEquals("周扬粉丝群", text(row(groups, applying), R.id.name_view));
        // The member text is the current member count over the limit, here 0 of 500.
        assertEquals("0/500", text(row(groups, applying), R.id.member_view));

        // Joining this group opens a chat aimed at its id. Back on the list, the same button shows
        // another text and is disabled.
        row(groups, applying).findViewById(R.id.join_button).performClick();
        waitFor(() -> top() instanceof ChatFragment);
        assertEquals(applying.getId(), ((BaseFragment) top()).getBundleArguments().getLong("target_id"));
        this.activity.onBackPressed();
        waitFor(() -> groups.getView() != null && row(groups, applying) != null);
        TextView joined = (TextView) row(groups, applying).findViewById(R.id.join_button);
        assertEquals(groups.getString(0x7f0e064c), joined.getText().toString());
        assertFalse(joined.isEnabled());

        // The other group asks for verification instead, opening a page that carries the group id
        // under "groupId".
        row(groups, verified).findViewById(R.id.join_button).performClick();
        waitFor(() -> top() instanceof GroupJoinVerificationFragment);
        assertEquals(verified.getId(), ((BaseFragment) top()).getBundleArguments().getLong("groupId"));
        this.activity.onBackPressed();

        waitFor(() -> groups.getView() != null && row(groups, applying) != null);
        // A tap on the row itself, outside its button, opens the group's information page with the
        // id under "group_id".
        row(groups, applying).performClick();
        waitFor(() -> top() instanceof GroupInfoSimpleFragment);
        assertEquals(applying.getId(), ((BaseFragment) top()).getBundleArguments().getLong("group_id"));
    }

    @Test
    public void withoutGroupsTheTipsLeadToCreatingOneAndLaterStraightToIt() {
        signIn();
        StarGroupListFragment groups = openGroups(20005);
        // This star has no groups, so the tips layout is shown in place of a list.
        assertEquals(View.VISIBLE, groups.tipsLayout.getVisibility());
        groups.getView().findViewById(R.id.tv_create).performClick();
        waitFor(() -> top() instanceof StarGroupCreateTipsFragment);
        top().getView().findViewById(R.id.btn_create).performClick();
        waitFor(() -> top() instanceof CreateGroupFragment);
        Bundle args = ((BaseFragment) top()).getBundleArguments();
        // The suggested summary is a formatted string filled with the star's name, and the tips
        // page is gone from the manager once creation opens.
        assertEquals(groups.getString(0x7f0e08c4, "叶子"), args.getString("bundle_group_summary"));
        assertTrue(this.activity.getSupportFragmentManager().findFragmentByTag(StarGroupCreateTipsFragment.class.getName()) == null);

        // With the tip count set to 3, the next tap on the create header skips the tips page and
        // opens creation directly.
        ImPreferences.get(groups.getContext()).edit().putInt("star_group_create_tip_show_times", 3).commit();
        this.activity.onBackPressed();
        // the group made shows in the list, under the create header, instead of the tips
        waitFor(() -> groups.getView() != null && groups.adapter.groups.size() == 1);
        assertEquals(View.GONE, groups.tipsLayout.getVisibility());
        // Position 0 is the create header, not the newly made group.
        groups.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor(() -> top() instanceof CreateGroupFragment);
        assertTrue(this.activity.getSupportFragmentManager().findFragmentByTag(StarGroupCreateTipsFragment.class.getName()) == null);
    }

    @Test
    public void aSignInEndingAfterTheListIsGoneOpensNoCreation() {
        StarClubFragment page = openLoaded(20005, "star_im_group");
        Bundle signedIn = new Bundle();
        signedIn.putBoolean("result", true);
        // a list page no longer attached, as once the user has left it
        new StarGroupListFragment.CreateGroupLoginListener(new StarGroupListFragment()).onResult(signedIn);
        // The check after waitFor shows the star page is still on top, so the listener of the
        // detached list opened nothing.
        waitFor(() -> true);
        assertTrue(top() == page);
    }

    @Test
    public void aFailedSearchShowsWhyAndItsRetrySearchesAgain() {
        ImController.addGroup("陈默粉丝群", null, 100, 2);
        // A nonzero searchFailure makes the group search fail with that code, and the state view
        // shows the matching message.
        ImController.searchFailure = 5000004;
        StarGroupListFragment groups = openGroups(20003);
        assertTrue(shows(groups.stateView, groups.getString(0x7f0e03a3)));
        // Clearing the failure affects only the next search, so the error view still offers its
        // retry text.
        ImController.searchFailure = 0;
        assertTrue(shows(groups.stateView, groups.getString(0x7f0e0742)));
        View retry = null;
        // The retry control is taken to be the last touchable TextView inside the error view.
        for (View view : groups.stateView.getErrorView().getTouchables()) {
            retry = view instanceof TextView ? view : retry;
        }
        retry.performClick();
        waitFor(() -> groups.stateView.getErrorView().getVisibility() == View.GONE && groups.adapter.groups.size() == 1);

        // This second code gives a different message with no retry text, and onRetry starts the
        // search directly.
        ImController.searchFailure = 5000014;
        groups.onRetry();
        waitFor(() -> shows(groups.stateView, groups.getString(0x7f0e03a5)));
        assertFalse(shows(groups.stateView, groups.getString(0x7f0e0742)));
    }
}
