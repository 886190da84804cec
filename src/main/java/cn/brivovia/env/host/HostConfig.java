package cn.brivovia.env.host;

import android.content.Context;

import cn.brivovia.genericframework.basic.FrameworkFacade;

import com.aligame.gamemanager.supreme.R;

/**
 * The hosts the app talks to: the backend's base URL (setting api_host, system property
 * star.api.host) and the base URL of its web pages (web_host, star.web.host).
 */
public final class HostConfig {

    public static final class Provider {
        private static final Provider INSTANCE = new Provider();

        public static Provider getInstance() {
            return INSTANCE;
        }

        public String getApiHost() {
            return read("star.api.host", R.string.api_host);
        }

        public String getWebHost() {
            return read("star.web.host", R.string.web_host);
        }

        private static String read(String property, int resId) {
            String value = System.getProperty(property);
            if (value != null) {
                return value;
            }
            Context context = FrameworkFacade.getInstance().getEnvironment().getApplicationContext();
            return context.getString(resId);
        }
    }
}
