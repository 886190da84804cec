package cn.brivovia.library.dynamicconfig;

import android.content.Context;

import cn.brivovia.genericframework.basic.FrameworkFacade;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;

/**
 * The app's settings that may change without a new build, read once from the asset
 * "dynamic_config.json" (a JSON object of keys to values). A key that is not there reads as null,
 * and each caller then uses its own default.
 */
public final class DynamicConfigCenter {
    private static final DynamicConfigCenter INSTANCE = new DynamicConfigCenter();
    private JSONObject config;

    public static DynamicConfigCenter getInstance() {
        return INSTANCE;
    }

    /** The value of the key as text (a JSON array or object as its JSON), or null. */
    public synchronized String getString(String key) {
        if (this.config == null) {
            this.config = load(FrameworkFacade.getInstance().getEnvironment().getApplicationContext());
        }
        Object value = this.config.get(key);
        return value == null || value instanceof String ? (String) value : JSON.toJSONString(value);
    }

    private static JSONObject load(Context context) {
        try (InputStream in = context.getAssets().open("dynamic_config.json");
             Reader reader = new InputStreamReader(in, "UTF-8")) {
            StringWriter text = new StringWriter();
            char[] buffer = new char[4096];
            for (int n = reader.read(buffer); n != -1; n = reader.read(buffer)) {
                text.write(buffer, 0, n);
            }
            return JSON.parseObject(text.toString());
        } catch (IOException e) {
            return new JSONObject();
        }
    }
}
