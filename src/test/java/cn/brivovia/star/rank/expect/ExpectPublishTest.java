/*
 * Drives the expectation publish page through the host activity, either from the home's
 * expectations tab via the create page or opened directly with the arguments the create page
 * passes. Tests add a cover and content blocks by answering the pick, crop and camera intents the
 * page starts for results. The helpers write real PNG files where the page will read them. Each
 * step clicks and then idles the main looper or waits for a condition, because results and uploads
 * land later. Assertions read toasts, the blocks laid out, and the expectation the server stored.
 */
package cn.brivovia.star.rank.expect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import cn.brivovia.star.rank.ExpectPublishFirstFragment;
import cn.brivovia.star.rank.ExpectPublishFragment;
import cn.brivovia.star.rank.expect.model.pojo.BurnConfig;

import com.aligame.gamemanager.supreme.R;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@Config(qualifiers = "w400dp-h1200dp")
public class ExpectPublishTest extends ExpectPages {

    /** The publish page as the create page opens it. */
    static void openPublish(String title) {
        // The burn config the page receives under key_burning, with 10 for content and 5 for
        // picture.
        BurnConfig burn = new BurnConfig();
        burn.content = 10;
        burn.picture = 5;
        Bundle args = new Bundle();
        args.putString("expect_rank_title", title);
        // Class ids 1 and 3, the same ids the home-path test finds stored as tagIds after picking
        // the first and third class on the create page.
        args.putIntegerArrayList("expect_rank_main_classes", new ArrayList<>(Arrays.asList(1, 3)));
        args.putParcelable("key_burning", burn);
        open(ExpectPublishFragment.class, args);
    }

    /** A picture file as the gallery or the camera would hand it back. */
    static File picture(File file, int width, int height) throws Exception {
        // The target folder, the cache dir or the camera's output path, may not exist yet, and
        // ImageIO cannot write into a missing folder.
        file.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    static File gallery(String name) throws Exception {
        // Gallery pictures are 800 by 600 and sit in the activity's cache dir, each under its own
        // name so later picks do not overwrite earlier ones.
        return picture(new File(activity().getCacheDir(), name), 800, 600);
    }

    /** The next intent the page started for a result, with its request code. */
    static ShadowActivity.IntentForResult started(int requestCode) {
        // Fails at once if the page started nothing for a result, rather than failing later on a
        // null intent.
        ShadowActivity.IntentForResult started = shadowOf(activity()).getNextStartedActivityForResult();
        assertNotNull(started);
        // A fragment's request goes out through the support activity with the fragment's index in
        // the upper 16 bits, so only the lower 16 bits hold the page's own code; for example
        // 0x10000 + 9162 masks back to 9162.
        assertEquals(requestCode, started.requestCode & 0xffff);
        return started;
    }

    static void answer(ShadowActivity.IntentForResult started, int resultCode, Intent data) {
        // The activity routes the result back to the fragment by those same upper bits; idle then
        // runs whatever the page posts in answer.
        shadowOf(activity()).receiveResult(started.intent, resultCode, data);
        idle();
    }

    /** Crops the picked picture as the crop intent asks and hands the result back. */
    static void crop(ShadowActivity.IntentForResult started) throws Exception {
        Intent ask = started.intent;
        // Only a crop intent is handled; its data URI is the picked file, read here as the source.
        assertEquals("com.android.camera.action.CROP", ask.getAction());
        BufferedImage source = ImageIO.read(new File(ask.getData().getPath()));
        int width = source.getWidth();
        // Height follows the requested aspect from the source width: with aspectX 2 and aspectY 1,
        // an 800-wide picture gives 800 by 400, cut from the top-left corner.
        int height = width * ask.getIntExtra("aspectY", 1) / ask.getIntExtra("aspectX", 1);
        Uri output = ask.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        ImageIO.write(source.getSubimage(0, 0, width, height), "png", new File(output.getPath()));
        // The result carries the cropped size as width and height extras, and the picture itself
        // goes to the EXTRA_OUTPUT path the page chose.
        answer(started, Activity.RESULT_OK, new Intent().putExtra("width", width).putExtra("height", height));
        // Waits until the latest dialog has closed before the caller goes on.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Picks the action on the last quick bar, opening its popup with the add button first. */
    static void quickBar(String action) {
        // Bars are taken in layout order and the last one is used.
        List<View> bars = all(root(), R.id.quick_bar_add_content);
        View bar = bars.get(bars.size() - 1);
        // text() finds only visible views, so a null here means the popup is closed and the bar's
        // second child, the add button, must open it first.
        if (text(bar, action) == null) {
            click(((android.view.ViewGroup) bar).getChildAt(1));
        }
        click(text(bar, action));
    }

    static View addPhoto() {
        // The cover's add button; addCover waits for it to turn GONE once the cover is set.
        return activity().findViewById(R.id.img_add_star_photo);
    }

    /** Adds the cover from the gallery, cropped as the page asks. */
    static void addCover() throws Exception {
        click(addPhoto());
        // 9162 is the gallery pick for the cover and 6709 the crop that follows it.
        ShadowActivity.IntentForResult pick = started(9162);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        answer(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(gallery("cover.png"))));
        crop(started(6709));
        waitFor(() -> addPhoto().getVisibility() == View.GONE);
    }

    static void publish() {
        // Searches under root(), so a dialog window on top is searched in place of the page.
        click(text(root(), str(R.string.expect_create_issue_step)));
    }

    static int blocks() {
        // Each block shows one content image and the cover counts as one, so a page with only a
        // cover gives 1.
        return all(root(), R.id.img_expect_content).size();
    }

    @Test
    public void aNewExpectationGoesFromTheHomeToTheTopOfNewest() throws Exception {
        // Signs in, opens the home on the expectations tab, creates with a title and two classes,
        // then publishes the cover, a text, a gallery image and a camera photo.
        signIn();
        ExpectRankListTest.openHomeOnExpectations();
        // Waits past the repeat-click guard, because the tab tap in openHomeOnExpectations was the
        // last tap.
        nextTap();
        click((View) text(root(), "Create").getParent());
        ExpectCreateTest.typeTitle("期待夏夏开巡演");
        click(ExpectCreateTest.classes().get(0));
        click(ExpectCreateTest.classes().get(2));
        ExpectCreateTest.next();
        waitFor(() -> page() instanceof ExpectPublishFragment);
        // Publishing before a cover is set is refused with a toast.
        publish();
        assertEquals(str(R.string.expect_rank_publish_no_star_photo), ShadowToast.getTextOfLatestToast());

        addCover();
        quickBar(str(R.string.expect_create_content_text));
        ((EditText) all(root(), R.id.edit_expect_content_text).get(0)).setText("巡演快来");
        quickBar(str(R.string.expect_create_content_image));
        // 998 is the gallery pick for a content image; the new block is counted once the picture
        // is loaded.
        answer(started(998), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(gallery("inside.png"))));
        waitFor(() -> blocks() == 2);
        quickBar(str(R.string.expect_create_content_camera));
        ShadowActivity.IntentForResult photo = started(999);
        // The camera writes a 600 by 800 picture to the path the page put in EXTRA_OUTPUT and
        // answers OK with no data.
        picture(new File(((Uri) photo.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), 600, 800);
        answer(photo, Activity.RESULT_OK, null);
        waitFor(() -> blocks() == 3);

        publish();
        // The newest list shows the new title first once the publish has gone through.
        waitFor(() -> "期待夏夏开巡演".equals(ExpectRankListTest.firstTitle()));
        assertEquals(str(R.string.expect_rank_publish_success_other, 25), ShadowToast.getTextOfLatestToast());
        JSONObject created = expectation(9008);
        assertEquals(Arrays.asList(1, 3), created.getJSONArray("tagIds").toJavaList(Integer.class));
        JSONArray contents = created.getJSONArray("contents");
        // Four contents: the cover, the text, the gallery image and the camera photo, in the order
        // they were added.
        assertEquals(4, contents.size());
        assertEquals(2, contents.getJSONObject(0).getIntValue("type"));
        assertEquals("巡演快来", contents.getJSONObject(1).getString("content"));
        // The camera photo was uploaded, so its url points into the server's /files/.
        assertTrue(contents.getJSONObject(3).getString("url").startsWith(this.server.getBaseUrl() + "/files/"));
    }

    @Test
    public void aFirstPublishShowsTheRewardOnce() throws Exception {
        // The sign-in reads this account id; finally clears it so later tests in the same JVM do
        // not inherit it.
        System.setProperty("star.login.ucid", "10004");
        try {
            signIn();
            openPublish("期待老周的偶像");
            addCover();
            publish();
            // A first publish shows the reward page, with the string formatted with 5 and 5.
            waitFor(() -> shows(ExpectPublishFirstFragment.class));
            assertNotNull(text(root(), str(R.string.expect_rank_publish_success_first, 5, 5)));
            click(all(root(), R.id.tv_ok).get(0));
            // click() has already idled, so the page must be gone right after the OK tap.
            assertTrue(!shows(ExpectPublishFirstFragment.class));
        } finally {
            System.clearProperty("star.login.ucid");
        }
    }

    @Test
    public void publishingLocksThePageAndAFailureUnlocksItWithTheServersMessage() throws Exception {
        signIn();
        openPublish("期待林夕开演唱会");
        addCover();
        View publish = text(root(), str(R.string.expect_create_issue_step));
        // Two taps with no idle between them, so the second lands while the first publish is still
        // under way.
        publish.performClick();
        publish.performClick();
        waitFor(() -> "an expectation with this name exists".equals(ShadowToast.getTextOfLatestToast()));
        // A single toast and an unchanged count of 7 expectations show that only one publish
        // request went out, and the server refused its title.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(7, this.server.state().getJSONArray("expectations").size());
        assertTrue(page() instanceof ExpectPublishFragment);
        assertEquals(1, all(root(), R.id.quick_bar_add_content).size());
        // After the failure, a new tap publishes again and gives a second toast, so the page was
        // unlocked.
        publish();
        waitFor(() -> ShadowToast.shownToastCount() == 2);
    }

    @Test
    public void aGivenUpPickDropsItsBlockAndTheImageBarChangesOrDeletes() throws Exception {
        signIn();
        openPublish("期待夏夏开巡演");
        addCover();
        quickBar(str(R.string.expect_create_content_image));
        // A cancelled gallery pick leaves only the cover block and a single quick bar.
        answer(started(998), Activity.RESULT_CANCELED, null);
        assertEquals(1, blocks());
        assertEquals(1, all(root(), R.id.quick_bar_add_content).size());

        quickBar(str(R.string.expect_create_content_image));
        answer(started(998), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(gallery("inside.png"))));
        waitFor(() -> blocks() == 2);
        // Tapping the added image opens its handle bar, whose delete removes that block.
        click(all(root(), R.id.img_expect_content).get(1));
        click(text(all(root(), R.id.bar_image_handle).get(0), str(R.string.expect_rank_item_image_delete_title)));
        assertEquals(1, blocks());

        click(all(root(), R.id.img_expect_content).get(0));
        View bar = all(root(), R.id.bar_image_handle).get(0);
        // The cover's bar offers no delete, only change, which runs the same pick and crop as
        // adding it.
        assertEquals(null, text(bar, str(R.string.expect_rank_item_image_delete_title)));
        click(text(bar, str(R.string.expect_rank_item_image_change_title)));
        answer(started(9162), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(gallery("other.png"))));
        crop(started(6709));
        publish();
        waitFor(() -> expectation(9008) != null);
        assertEquals(1, expectation(9008).getJSONArray("contents").size());
        String cover = expectation(9008).getJSONArray("contents").getJSONObject(0).getString("url");
        // The stored cover is the replacement upload, up3.jpg, not the first cover.
        assertTrue(cover, cover.endsWith("/files/up3.jpg"));
    }

    @Test
    public void aCancelledCameraAddsNoBlock() throws Exception {
        signIn();
        openPublish("期待夏夏开巡演");
        addCover();
        quickBar(str(R.string.expect_create_content_camera));
        ShadowActivity.IntentForResult photo = started(999);
        picture(new File(((Uri) photo.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), 600, 800);
        answer(photo, Activity.RESULT_OK, null);
        waitFor(() -> blocks() == 2);
        quickBar(str(R.string.expect_create_content_camera));
        // A cancelled camera answer adds no block; the count is checked once the latest dialog has
        // closed.
        answer(started(999), Activity.RESULT_CANCELED, null);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(2, blocks());
    }
}
