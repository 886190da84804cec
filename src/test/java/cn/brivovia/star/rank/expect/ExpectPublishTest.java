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
import org.robolectric.shadows.ShadowToast;

@Config(qualifiers = "w400dp-h1200dp")
public class ExpectPublishTest extends ExpectPages {

    /** The publish page as the create page opens it. */
    static void openPublish(String title) {
        BurnConfig burn = new BurnConfig();
        burn.content = 10;
        burn.picture = 5;
        Bundle args = new Bundle();
        args.putString("expect_rank_title", title);
        args.putIntegerArrayList("expect_rank_main_classes", new ArrayList<>(Arrays.asList(1, 3)));
        args.putParcelable("key_burning", burn);
        open(ExpectPublishFragment.class, args);
    }

    /** A picture file as the gallery or the camera would hand it back. */
    static File picture(File file, int width, int height) throws Exception {
        file.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    static File gallery(String name) throws Exception {
        return picture(new File(host.get().getCacheDir(), name), 800, 600);
    }

    /** The next intent the page started for a result, with its request code. */
    static ShadowActivity.IntentForResult started(int requestCode) {
        ShadowActivity.IntentForResult started = shadowOf(host.get()).getNextStartedActivityForResult();
        assertNotNull(started);
        assertEquals(requestCode, started.requestCode & 0xffff);
        return started;
    }

    static void answer(ShadowActivity.IntentForResult started, int resultCode, Intent data) {
        shadowOf(host.get()).receiveResult(started.intent, resultCode, data);
        idle();
    }

    /** Crops the picked picture as the crop intent asks and hands the result back. */
    static void crop(ShadowActivity.IntentForResult started) throws Exception {
        Intent ask = started.intent;
        assertEquals("com.android.camera.action.CROP", ask.getAction());
        BufferedImage source = ImageIO.read(new File(ask.getData().getPath()));
        int width = source.getWidth();
        int height = width * ask.getIntExtra("aspectY", 1) / ask.getIntExtra("aspectX", 1);
        Uri output = ask.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        ImageIO.write(source.getSubimage(0, 0, width, height), "png", new File(output.getPath()));
        answer(started, Activity.RESULT_OK, new Intent().putExtra("width", width).putExtra("height", height));
    }

    /** Picks the action on the last quick bar, opening its popup with the add button first. */
    static void quickBar(String action) {
        List<View> bars = all(root(), R.id.quick_bar_add_content);
        View bar = bars.get(bars.size() - 1);
        if (text(bar, action) == null) {
            click(((android.view.ViewGroup) bar).getChildAt(1));
        }
        click(text(bar, action));
    }

    static View addPhoto() {
        return host.get().findViewById(R.id.img_add_star_photo);
    }

    @Test
    public void aCoverTextAndPicturesArePublishedAsTheNewestExpectation() throws Exception {
        signIn();
        openPublish("期待夏夏开巡演");
        click(text(root(), str(R.string.expect_create_issue_step)));
        assertEquals(str(R.string.expect_rank_publish_no_star_photo), ShadowToast.getTextOfLatestToast());

        click(addPhoto());
        ShadowActivity.IntentForResult pick = started(9162);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        answer(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(gallery("cover.png"))));
        crop(started(6709));
        waitFor(() -> addPhoto().getVisibility() == View.GONE);

        quickBar(str(R.string.expect_create_content_text));
        ((EditText) all(root(), R.id.edit_expect_content_text).get(0)).setText("巡演快来");
        quickBar(str(R.string.expect_create_content_image));
        answer(started(998), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(gallery("inside.png"))));
        waitFor(() -> all(root(), R.id.img_expect_content).size() == 2);

        quickBar(str(R.string.expect_create_content_camera));
        ShadowActivity.IntentForResult photo = started(999);
        picture(new File(((Uri) photo.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), 600, 800);
        answer(photo, Activity.RESULT_OK, null);
        waitFor(() -> all(root(), R.id.img_expect_content).size() == 3);

        click(text(root(), str(R.string.expect_create_issue_step)));
        waitFor(() -> expectation(9008) != null);
        JSONObject created = expectation(9008);
        assertEquals("期待夏夏开巡演", created.getString("title"));
        assertEquals(Arrays.asList(1, 3), created.getJSONArray("tagIds").toJavaList(Integer.class));
        JSONArray contents = created.getJSONArray("contents");
        assertEquals(4, contents.size());
        assertEquals(2, contents.getJSONObject(0).getIntValue("type"));
        assertEquals("巡演快来", contents.getJSONObject(1).getString("content"));
        assertTrue(contents.getJSONObject(3).getString("url").startsWith(this.server.getBaseUrl() + "/files/"));
        waitFor(() -> str(R.string.expect_rank_publish_success_other, 25).equals(ShadowToast.getTextOfLatestToast()));
    }
}
