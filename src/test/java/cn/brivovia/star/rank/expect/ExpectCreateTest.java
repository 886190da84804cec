/*
 * Walks through the expectation create page. It covers the title and main-class checks that gate
 * the next step, the notice for a title already in use and its link, and the prompt shown before
 * leaving. Helpers find views in the current page by id or by text, so each step reads what the
 * screen shows rather than the fragment's fields.
 */
package cn.brivovia.star.rank.expect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.brivovia.library.uilib.adapter.webFragment.SingleWebPageFragment;
import cn.brivovia.star.rank.ExpectCreateFragment;
import cn.brivovia.star.rank.ExpectPublishFragment;
import cn.brivovia.star.rank.expect.model.pojo.BurnConfig;
import cn.brivovia.star.rank.expect.view.MessageBoxFragment;

import com.aligame.gamemanager.supreme.R;

import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Every test here runs on a 400 by 1200 dp screen, where its views are found and clicked.
 */
@Config(qualifiers = "w400dp-h1200dp")
public class ExpectCreateTest extends ExpectPages {

    /** The create page as the list's "create" entry opens it, with the list's burn config. */
    static void openCreate() {
        // Content 10 and picture 5 reappear later as the two numbers in the publish page's tip.
        BurnConfig burn = new BurnConfig();
        burn.content = 10;
        burn.picture = 5;
        Bundle args = new Bundle();
        args.putParcelable("key_burning", burn);
        open(ExpectCreateFragment.class, args);
    }

    static void next() {
        click(text(root(), str(R.string.expect_create_next_step)));
    }

    static List<View> classes() {
        return all(root(), R.id.bt_main_classes);
    }

    static String notice() {
        List<View> bar = all(root(), R.id.expect_rank_warn_bar);
        // Returns an empty string when no warning bar is shown; otherwise the bar's second child
        // must be the TextView that holds the notice.
        return bar.isEmpty() ? "" : ((TextView) ((ViewGroup) bar.get(0)).getChildAt(1)).getText().toString();
    }

    static void typeTitle(String title) {
        ((EditText) all(root(), R.id.et_expect_create_title).get(0)).setText(title);
    }

    @Test
    public void aTitleAndUpToFiveClassesLeadToThePublishPage() {
        signIn();
        openCreate();
        next();
        assertEquals(str(R.string.expect_create_notice_no_title), notice());
        // A title made only of spaces counts as no title and gets the same notice.
        typeTitle("   ");
        next();
        assertEquals(str(R.string.expect_create_notice_no_title), notice());
        typeTitle("期待夏夏开巡演");
        next();
        assertEquals(str(R.string.expect_create_notice_select_main_classes), notice());

        List<View> boxes = classes();
        assertEquals(10, boxes.size());
        // Clicking six of the ten classes checks only five, because the sixth is refused with the
        // five-class toast.
        for (int i = 0; i < 6; i++) {
            click(boxes.get(i));
        }
        assertEquals(str(R.string.expect_create_notice_select_max_classes, 5), ShadowToast.getTextOfLatestToast());
        int checked = 0;
        for (View box : classes()) {
            checked += ((CheckBox) box).isChecked() ? 1 : 0;
        }
        assertEquals(5, checked);

        next();
        waitFor(() -> page() instanceof ExpectPublishFragment);
        Bundle args = ((ExpectPublishFragment) page()).getBundleArguments();
        assertEquals("期待夏夏开巡演", args.getString("expect_rank_title"));
        assertEquals(5, args.getIntegerArrayList("expect_rank_main_classes").size());
        // The tip is formatted with the burn config passed to the create page, 10 and 5.
        assertEquals(str(R.string.expect_rank_publish_tips2, 10, 5),
                ((TextView) all(root(), R.id.tx_expect_create_tips1).get(0)).getText().toString());
    }

    @Test
    public void aTakenNameIsRefusedAndItsNoticeLeadsToTheExpectation() {
        signIn();
        openCreate();
        typeTitle("期待林夕开演唱会");
        click(classes().get(1));
        next();
        // This title already belongs to expectation 9001, so pressing next stays on the create
        // page and shows the taken-name notice.
        waitFor(() -> notice().equals(str(R.string.expect_create_notice_exist, "期待林夕开演唱会")));
        assertTrue(page() instanceof ExpectCreateFragment);
        click(all(root(), R.id.expect_rank_warn_bar).get(0));
        waitFor(() -> page() instanceof SingleWebPageFragment);
        assertTrue(((SingleWebPageFragment) page()).getBundleArguments().getString("url").contains("/web/thread-9001-1-1.html"));

        host.get().onBackPressed();
        idle();
        // Coming back clears the notice, and pressing next again repeats the check instead of
        // remembering the earlier result.
        assertEquals("", notice());
        next();
        waitFor(() -> notice().equals(str(R.string.expect_create_notice_exist, "期待林夕开演唱会")));
    }

    @Test
    public void leavingAsksFirstAndLeavesOnlyOnConfirm() {
        // With a title typed, leaving asks for confirmation first; this test does not sign in.
        openCreate();
        typeTitle("期待");
        host.get().onBackPressed();
        idle();
        assertTrue(page() instanceof MessageBoxFragment);
        click(text(root(), str(R.string.cancel)));
        assertTrue(page() instanceof ExpectCreateFragment);
        assertTrue(!host.get().isFinishing());

        // The toolbar's back arrow asks the same question as the back key.
        click(text(root(), "<"));
        assertTrue(page() instanceof MessageBoxFragment);
        click(text(root(), str(R.string.confirm)));
        assertTrue(host.get().isFinishing());
    }
}
