/*
 * Tests the rank tab's five honor boards, each a RecyclerView row whose grid holds cells for users
 * or guilds. Rows are found by adapter position, which equals the board index from 0 to 4, and
 * openBoards waits until all five rows are laid out. The tests cover the signed-in user's own
 * cell, the tips of empty boards, totals that appear after a first entry, signing in, following,
 * navigating from a cell or a title, and an error that a pull clears once the server is back.
 */
package cn.brivovia.star.tribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brivovia.genericframework.ui.BaseFragment;
import cn.brivovia.library.uilib.adapter.webFragment.SingleWebPageFragment;
import cn.brivovia.stub.page.UserHomeFragment;
import cn.brivovia.stub.server.StarServer;

import com.aligame.gamemanager.supreme.R;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.annotation.Config;

/**
 * The tall screen keeps all five boards laid out at once, so each row's view holder exists.
 */
@Config(qualifiers = "w400dp-h3000dp")
public class StarHonorBoardsTest extends StarClubTestBase {

    private StarListFragment openBoards(long starUcid) {
        StarClubFragment page = openLoaded(starUcid, "star_rank");
        StarListFragment boards = (StarListFragment) page.getTabFragment(1);
        // Five child views means every board row has been bound.
        waitFor(() -> boards.getView() != null && list(boards).getChildCount() == 5);
        return boards;
    }

    private static RecyclerView list(StarListFragment boards) {
        return (RecyclerView) boards.getView().findViewById(R.id.recycler_view);
    }

    /**
     * A board's row sits at the adapter position equal to the board index, with no header row
     * before it.
     */
    private static View row(StarListFragment boards, int board) {
        return list(boards).findViewHolderForAdapterPosition(board).itemView;
    }

    /** The cells of a board, in order. */
    private static ViewGroup cells(StarListFragment boards, int board) {
        return (ViewGroup) row(boards, board).findViewById(R.id.ll_board_grid);
    }

    private static String name(ViewGroup cells, int i) {
        return text(cells.getChildAt(i), R.id.tv_star_board_name);
    }

    @Test
    public void theFiveBoardsShowTheUsersOwnCellFirst() {
        signIn();
        StarListFragment boards = openBoards(20001);
        ViewGroup personal = cells(boards, 0);
        // The personal board holds four cells; the signed-in user's own cell comes first, with its
        // rank formatted through number_what, here 4.
        assertEquals(4, personal.getChildCount());
        assertEquals("小鹿", name(personal, 0));
        assertEquals(String.format(boards.getString(R.string.number_what), 4), text(personal.getChildAt(0), R.id.tv_star_board_rank_of_me));
        assertEquals("阿杰", name(personal, 1));
        assertEquals("6", text(personal.getChildAt(1), R.id.tv_star_board_flower_count));
        assertEquals("林夕后援会", text(cells(boards, 1).getChildAt(0), R.id.tv_star_board_guild_name));
        assertEquals("小鹿", name(cells(boards, 2), 0));
        assertEquals("阿杰", name(cells(boards, 3), 1));
        // On the admin board the first cell is an invitation to apply, and the row title is the
        // forum admin title.
        ViewGroup admins = cells(boards, 4);
        assertEquals(boards.getString(R.string.star_user_admin_want), name(admins, 0));
        assertEquals(boards.getString(R.string.star_user_admin_apply), text(admins.getChildAt(0), R.id.btn_star_board_follow));
        assertEquals(boards.getString(R.string.great_cacique), text(admins.getChildAt(1), R.id.tv_star_board_flower_count));
        assertEquals(boards.getString(R.string.post_bar_administrator), text(row(boards, 4), R.id.tv_board_name));
    }

    @Test
    public void emptyBoardsShowTheirTips() {
        StarListFragment boards = openBoards(20012);
        assertTrue(shows(cells(boards, 0), boards.getString(R.string.no_one_contribute_flower)));
        // The die-hard fans board, index 2, shows a literal tip rather than a resource string.
        assertTrue(shows(cells(boards, 2), "还没有人签到哟！"));
        assertTrue(shows(cells(boards, 4), boards.getString(R.string.no_blog_admin)));
    }

    @Test
    public void boardsThatGetTheirFirstEntryShowTheirTotalsAgain() {
        // Under the server's lock, a new guild for star 20012 is added and the first user is
        // joined to it before signing in.
        synchronized (this.server) {
            this.server.state().getJSONArray("guilds").add(new JSONObject().fluentPut("guildId", 312).fluentPut("guildName", "白露团")
                    .fluentPut("guildLogoUrl", "/files/g301.png").fluentPut("guildLevel", 1).fluentPut("starUcid", 20012));
            this.server.state().getJSONArray("users").getJSONObject(0).put("guildId", 312);
        }
        signIn();
        StarListFragment boards = openBoards(20012);
        StarClubFragment page = (StarClubFragment) top();
        // With no entries yet, the personal and guild boards hide their totals.
        assertEquals(View.GONE, row(boards, 0).findViewById(R.id.tv_total).getVisibility());
        assertEquals(View.GONE, row(boards, 1).findViewById(R.id.tv_total).getVisibility());
        // The flower button needs the user's flower info loaded before a tap can send flowers.
        waitFor(() -> page.rankPresenter.userFlowerInfo != null);
        page.getView().findViewById(R.id.ll_send_flower).performClick();
        // The star's flower count reaching 11 on the server shows the send went through; the
        // boards show it only after a pull reloads them.
        waitFor(() -> this.server.starFlowers(20012) == 11);
        page.pullRefresh.autoRefresh(true);
        waitFor(() -> shows(cells(boards, 0), "小鹿") && shows(cells(boards, 1), "白露团"));
        assertEquals(View.VISIBLE, row(boards, 0).findViewById(R.id.tv_total).getVisibility());
        assertEquals(View.VISIBLE, row(boards, 1).findViewById(R.id.tv_total).getVisibility());
    }

    @Test
    public void aSignInPutsTheUserOnTheDieHardFansBoard() {
        signIn();
        StarListFragment boards = openBoards(20003);
        assertTrue(shows(cells(boards, 2), "还没有人签到哟！"));
        // Signing in from the star page adds the user to board 2, which grows to two cells with
        // the user first.
        top().getView().findViewById(R.id.ll_sign_in).performClick();
        waitFor(() -> cells(boards, 2).getChildCount() == 2 && "小鹿".equals(name(cells(boards, 2), 0)));
    }

    @Test
    public void followingABoardUserTurnsTheButtonFollowed() {
        signIn();
        StarListFragment boards = openBoards(20001);
        // The third cell of board 2 belongs to user 10005, as the later follows(10001, 10005)
        // check shows.
        TextView follow = (TextView) cells(boards, 2).getChildAt(2).findViewById(R.id.btn_star_board_follow);
        assertEquals(boards.getString(R.string.follow), follow.getText().toString());
        follow.performClick();
        waitFor(() -> follows(10001, 10005));
        waitFor(() -> boards.getString(R.string.has_followed).equals(text(cells(boards, 2).getChildAt(2), R.id.btn_star_board_follow)));
        assertFalse(cells(boards, 2).getChildAt(2).findViewById(R.id.btn_star_board_follow).isEnabled());
    }

    @Test
    public void aCellOpensTheUsersHomeAndATitleTheFullBoard() {
        StarListFragment boards = openBoards(20001);
        cells(boards, 0).getChildAt(0).performClick();
        waitFor(() -> top() instanceof UserHomeFragment);
        Bundle args = ((BaseFragment) top()).getBundleArguments();
        // The user home opens with the cell's user id and a type of 17 passed by the boards.
        assertEquals(10002, args.getLong("ucid"));
        assertEquals(17, args.getInt("type"));

        this.activity.onBackPressed();
        waitFor(() -> list(boards).getChildCount() == 5);
        // The board title opens the full ranking as a web page whose URL carries the star id.
        row(boards, 0).findViewById(R.id.rl_star_board_title).performClick();
        waitFor(() -> top() instanceof SingleWebPageFragment);
        assertEquals(this.server.getBaseUrl() + "/web/star/hall/personrank.html?starUcid=20001",
                ((BaseFragment) top()).getBundleArguments().getString("url"));
    }

    @Test
    public void aFailedLoadShowsTheErrorAndAPullLoadsTheBoardsAgain() throws Exception {
        StarClubFragment page = openLoaded(20001, "star_rank");
        StarListFragment boards = (StarListFragment) page.getTabFragment(1);
        waitFor(() -> boards.getView() != null && list(boards).getChildCount() == 5);
        int port = this.server.getPort();
        // With the server stopped, signing in triggers a reload that fails because no backend
        // answers.
        this.server.stop();
        signIn();
        waitFor(() -> boards.stateView.getErrorView().getVisibility() == View.VISIBLE);
        // no backend (code -1): nothing to reload by tapping
        assertEquals(View.GONE, boards.stateView.getErrorView().findViewById(R.id.star_all_club_btn).getVisibility());
        // A new server on the same port keeps the page's base URL valid, so the pull can load the
        // boards again.
        this.server = new StarServer();
        this.server.start(port);
        page.pullRefresh.autoRefresh(true);
        waitFor(() -> boards.stateView.getErrorView().getVisibility() == View.GONE && list(boards).getChildCount() == 5);
        assertEquals("小鹿", name(cells(boards, 0), 0));
    }
}
