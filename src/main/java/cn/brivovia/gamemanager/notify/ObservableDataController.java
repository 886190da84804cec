package cn.brivovia.gamemanager.notify;

import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.gamemanager.startup.init.env.AppEnvironment;
import cn.brivovia.genericframework.basic.BaseController;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.RegisterMessages;
import cn.brivovia.modules.account.AccountManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.HashMap;
import java.util.Map;

/**
 * The signed-in user's notification data: "set_observable_data" stores the "data" text under the
 * "observable" id, in the same per-user map the star module keeps a user's flower state in
 * ("<ucid>_star_notification_center_observable_data_map").
 */
@RegisterMessages({"set_observable_data"})
public class ObservableDataController extends BaseController {

    @Override
    public void handleRequest(String messageId, Bundle bundle, IResultListener listener) {
        String key = String.format("%s_%s_%s", Long.toString(AccountManager.getUcid()), "star_notification_center", "observable_data_map");
        String stored = AppEnvironment.getInstance().getPreferences().getString(key, null);
        Map<String, String> map = TextUtils.isEmpty(stored) ? new HashMap<String, String>()
                : JSON.parseObject(stored, new TypeReference<Map<String, String>>() {
                });
        map.put(bundle.getString("observable"), bundle.getString("data"));
        AppEnvironment.getInstance().getPreferences().putString(key, JSON.toJSONString(map));
    }
}
