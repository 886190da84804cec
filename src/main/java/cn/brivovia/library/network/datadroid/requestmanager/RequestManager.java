package cn.brivovia.library.network.datadroid.requestmanager;

import android.os.Bundle;
import android.os.Parcelable;

import cn.brivovia.env.host.HostConfig;
import cn.brivovia.library.network.net.request.RequestParams;
import cn.brivovia.library.network.net.model.RespBodyEx;
import cn.brivovia.library.network.net.util.JsonUtil;
import cn.brivovia.library.network.net.widget.RequestResult;
import cn.brivovia.library.network.net.widget.UploadResult;
import cn.brivovia.library.uilib.model.pojo.PageInfo;
import cn.brivovia.modules.account.AccountManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends requests to the backend (HostConfig's API host) as JSON posts on a background thread and
 * hands the parsed reply to the listener on the main thread. The reply is {code, msg, data};
 * code 200 is success. The result goes in the Bundle under KEY_RESULT: for a paged request the
 * list of the page's items (data.list) with its page info under KEY_PAGE_INFO, else the reply
 * parsed into the result class.
 */
public final class RequestManager {
    public static final String KEY_RESULT = "key_bundle_result";
    public static final String KEY_PAGE_INFO = "key_bundle_page_info";
    public static final int CODE_OK = 200;
    /** Error code of a request that got no usable reply. */
    public static final int CODE_NO_REPLY = -1;
    /** Error code of a request that needs a signed-in user while nobody is signed in. */
    public static final int CODE_NOT_LOGGED_IN = 5000001;

    private static final RequestManager INSTANCE = new RequestManager();

    public static RequestManager getInstance() {
        return INSTANCE;
    }

    /**
     * Hears the reply of a request. errorCode is the server's code (CODE_NO_REPLY when there was
     * no reply), statusCode the HTTP status (0 without a reply).
     */
    public interface RequestListener {
        void onRequestFinished(Request request, Bundle resultData);

        void onRequestError(Request request, Bundle resultData, int errorCode, int statusCode, String errorMessage);
    }

    public void execute(Request request, RequestParams params, RequestListener listener) {
        Thread thread = new Thread(new RequestRunnable(this, request, params, AccountManager.getUcid(), listener), "request");
        thread.setDaemon(true);
        thread.start();
    }

    /** Uploads the bytes of a file (blocking); an UploadResult with its url, or the error. */
    public RequestResult upload(byte[] data, String extension) {
        try {
            JSONObject reply = JSON.parseObject(post("/upload?ext=" + extension + "&ucid=" + AccountManager.getUcid(), data, "application/octet-stream"));
            if (reply.getIntValue("code") != CODE_OK) {
                return new RequestResult(reply.getIntValue("code"), reply.getString("msg"));
            }
            UploadResult result = new UploadResult(CODE_OK, reply.getString("msg"));
            result.url = reply.getJSONObject("data").getString("url");
            return result;
        } catch (IOException e) {
            return new RequestResult(CODE_NO_REPLY, e.getMessage());
        }
    }

    static String pathOf(RequestParams params) {
        if (params.path == null) {
            return "/combine";
        }
        return params.path.startsWith("/") ? params.path : "/api/" + params.path;
    }

    /** The request body: the user, the params, the page and the sub-requests. */
    static JSONObject bodyOf(RequestParams params, long ucid) {
        JSONObject body = new JSONObject();
        body.put("ucid", ucid);
        body.put("params", params.params);
        if (params.page != null) {
            body.put("page", params.page);
        }
        if (!params.subRequests.isEmpty()) {
            JSONArray requests = new JSONArray();
            for (RequestParams sub : params.subRequests) {
                JSONObject item = bodyOf(sub, ucid);
                item.remove("ucid");
                item.put("api", sub.path);
                item.put("key", sub.key);
                requests.add(item);
            }
            body.put("requests", requests);
        }
        return body;
    }

    String post(String path, byte[] body, String contentType) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(HostConfig.Provider.getInstance().getApiHost() + path).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(20000);
            connection.setRequestProperty("Content-Type", contentType);
            OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " " + path);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                reply.write(buffer, 0, n);
            }
            in.close();
            return reply.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    /** The success Bundle: the parsed result, the page info, and each sub-request's result under its key. */
    static Bundle toBundle(RequestParams params, JSONObject reply) {
        Bundle bundle = new Bundle();
        put(bundle, KEY_RESULT, parse(params, reply));
        putPageInfo(bundle, reply);
        JSONObject data = reply.getJSONObject("data");
        if (params.resultClass == null && data != null) {
            for (RequestParams sub : params.subRequests) {
                JSONObject subReply = data.getJSONObject(sub.key);
                if (subReply == null || subReply.getIntValue("code") != CODE_OK) {
                    continue;
                }
                Object result = parse(sub, subReply);
                put(bundle, sub.key, result);
                if (sub.page != null) {
                    put(bundle, KEY_RESULT, result);
                    putPageInfo(bundle, subReply);
                }
            }
        }
        return bundle;
    }

    private static Object parse(RequestParams params, JSONObject reply) {
        if (params.resultClass == null) {
            return null;
        }
        // A reply class (RespBodyEx) takes the whole reply even for a paged request.
        boolean list = params.page != null && !RespBodyEx.class.isAssignableFrom(params.resultClass);
        return list ? JsonUtil.parseList(params.resultClass, reply) : JsonUtil.parseResult(params.resultClass, reply);
    }

    private static void putPageInfo(Bundle bundle, JSONObject reply) {
        JSONObject data = reply.get("data") instanceof JSONObject ? reply.getJSONObject("data") : null;
        if (data != null && data.containsKey("pageInfo")) {
            bundle.putSerializable(KEY_PAGE_INFO, data.getObject("pageInfo", PageInfo.class));
        }
    }

    private static void put(Bundle bundle, String key, Object value) {
        if (value instanceof Parcelable) {
            bundle.putParcelable(key, (Parcelable) value);
        } else if (value instanceof Serializable) {
            bundle.putSerializable(key, (Serializable) value);
        }
    }
}
