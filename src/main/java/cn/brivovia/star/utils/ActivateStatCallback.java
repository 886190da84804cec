/*
 * Finishes a ctStar stat event once activate info arrives: a non-empty result is stored under the
 * activate key, and the event is uploaded whether or not a value came back.
 */
package cn.brivovia.star.utils;

import android.text.TextUtils;

import cn.brivovia.library.stat.event.StatEvent;
import cn.brivovia.library.stat.event.StatEventUploader;
import cn.brivovia.library.util.ResultCallback;

final class ActivateStatCallback implements ResultCallback<String> {
    final StatEvent statInfo;

    ActivateStatCallback(StatEvent statInfo) {
        this.statInfo = statInfo;
    }

    @Override
    public final void onResult(String result) {
        if (!TextUtils.isEmpty(result)) {
            this.statInfo.put("activate", result);
        }

        StatEventUploader.upload("ctStar", this.statInfo);
    }
}
