package cn.brivovia.library.util;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import cn.brivovia.genericframework.basic.FrameworkFacade;

/**
 * Plays a video address in the device's video player.
 */
public final class VideoUtil {

    public static void play(String url, Bundle extras) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(url), "video/*");
        if (extras != null) {
            intent.putExtras(extras);
        }
        // Needed because the activity is started from the application context rather than from an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        FrameworkFacade.getInstance().getEnvironment().getApplicationContext().startActivity(intent);
    }
}
