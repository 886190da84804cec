/*
 * Checks two message routes of the star controller. A pushed flower-full state is broadcast as a
 * notification when it concerns the signed-in user; for another user it is merged into that user's
 * stored notification map. A second request to open a star page reuses the one star page instead
 * of stacking another. Both tests send messages through FrameworkFacade's environment and use
 * waitFor to poll for the asynchronous result.
 */
package cn.brivovia.star.tribe;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import cn.brivovia.gamemanager.notify.PushMessage;
import cn.brivovia.gamemanager.startup.init.env.AppEnvironment;
import cn.brivovia.genericframework.basic.FrameworkFacade;
import cn.brivovia.genericframework.basic.INotify;
import cn.brivovia.genericframework.basic.Notification;
import cn.brivovia.stub.page.UserHomeFragment;

import com.aligame.gamemanager.supreme.R;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class StarControllerTest extends StarClubTestBase {

    /**
     * Wraps the user id and the state in a PushMessage under the bundle key the controller reads,
     * then sends it as a star_flower_full_state message.
     */
    private static void pushFlowerState(String ucid, int state) {
        PushMessage message = new PushMessage();
        message.id = ucid;
        message.state = state;
        Bundle bundle = new Bundle();
        bundle.putParcelable("bundle_push_msg_message", message);
        FrameworkFacade.getInstance().getEnvironment().sendMessage("star_flower_full_state", bundle);
    }

    @Test
    public void theFlowerFullStateReachesTheSignedInUserAndIsKeptForOthers() {
        signIn();
        final List<Notification> heard = new ArrayList<>();
        FrameworkFacade.getInstance().getEnvironment().registerNotification("base_biz_fragment_on_star_flower_change", new INotify() {
            @Override
            public void onNotify(Notification notification) {
                heard.add(notification);
            }
        });
        // User 10001 is the signed-in user, so this state arrives as one notification carrying
        // flower_state 1.
        pushFlowerState("10001", 1);
        waitFor(() -> heard.size() == 1);
        assertEquals(1, heard.get(0).bundleData.getInt("flower_state"));

        // The preference key is the user id followed by a fixed suffix. Seeding it with id_other
        // checks that the new entry is merged into the map rather than replacing it.
        String key = "10003_star_notification_center_observable_data_map";
        AppEnvironment.getInstance().getPreferences().putString(key, "{\"id_other\":\"x\"}");
        pushFlowerState("10003", 2);
        waitFor(() -> AppEnvironment.getInstance().getPreferences().getString(key, "").contains("id_flower_state"));
        JSONObject stored = JSON.parseObject(AppEnvironment.getInstance().getPreferences().getString(key, null));
        assertEquals("2", stored.getString("id_flower_state"));
        assertEquals("x", stored.getString("id_other"));
        // The push for a user who is not signed in adds nothing to heard.
        assertEquals(1, heard.size());
    }

    @Test
    public void openingAStarPageAgainShowsTheStarAskedForInTheOnlyStarPage() {
        StarClubFragment page = openLoaded(20001, null);
        // Tapping the star's image opens a user home page, so a star page is no longer on top when
        // the second open request arrives.
        page.getView().findViewById(R.id.iv_star_img).performClick();
        waitFor(() -> top() instanceof UserHomeFragment);
        Bundle args = new Bundle();
        args.putLong("starUcid", 20002);
        FrameworkFacade.getInstance().getEnvironment().sendMessage("star_open_detail_fragment", args);
        waitFor(() -> top() instanceof StarClubFragment && ((StarClubFragment) top()).starModel.starInfo != null);
        assertEquals("苏晴", text(top().getView(), R.id.tv_star_home_name));
        // A single back stack entry shows that the second open did not push another star page over
        // the first.
        assertEquals(1, this.activity.getSupportFragmentManager().getBackStackEntryCount());
    }
}
