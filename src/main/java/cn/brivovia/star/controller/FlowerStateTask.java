/*
 * Background task that records a flower state for one user in preferences. It reads that user's
 * saved JSON map, starting an empty map when nothing is stored. It then sets the "id_flower_state"
 * entry and writes the whole map back as JSON under the same key.
 */
package cn.brivovia.star.controller;

import android.text.TextUtils;

import cn.brivovia.gamemanager.startup.init.env.AppEnvironment;
import cn.brivovia.library.task.pool.base.BaseTask;
import cn.brivovia.library.task.pool.base.TaskMode;

import com.alibaba.fastjson.JSON;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class FlowerStateTask extends BaseTask {
    final StarController owner;
    final int userId;
    final int flowerState;

    FlowerStateTask(StarController controller, String tag, TaskMode threadMode, int userId, int flowerState) {
        super(tag, threadMode);
        this.owner = controller;
        this.userId = userId;
        this.flowerState = flowerState;
    }

    // 将鲜花状态写入该用户本地保存的通知数据中
    @Override
    public final void run() {
        // The key is built from the user id; for example user 42 gives
        // "42_star_notification_center_observable_data_map".
        String key = String.format("%s_%s_%s", Integer.toString(userId), "star_notification_center", "observable_data_map");
        String str = AppEnvironment.getInstance().getPreferences().getString(key, null);
        Map<String, String> map;
        // A missing or empty stored string begins a new empty map rather than being parsed.
        if (TextUtils.isEmpty(str)) {
            map = new ConcurrentHashMap<String, String>();
        } else {
            map = JSON.parseObject(str, new ObservableDataMapTypeRef());
        }
        // The state is stored as a decimal string and replaces any earlier value; the other
        // entries in the map are kept.
        map.put("id_flower_state", String.valueOf(flowerState));
        AppEnvironment.getInstance().getPreferences().putString(key, JSON.toJSONString(map));
    }
}
