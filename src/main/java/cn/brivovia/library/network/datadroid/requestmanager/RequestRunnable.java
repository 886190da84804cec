/*
 * A single instance runs twice, and the done flag tells the two passes apart. The first pass runs
 * on the request thread: send() fills in either result or the error fields, then the runnable
 * posts itself to the main looper. The second pass reads those fields and tells the listener.
 */
package cn.brivovia.library.network.datadroid.requestmanager;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import cn.brivovia.library.network.net.request.RequestParams;
import cn.brivovia.library.storage.cache.CacheEntry;
import cn.brivovia.library.storage.cache.CacheManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;

/**
 * Runs one request: first on its own thread (cache, post, parse), then again on the main thread,
 * where it tells the listener.
 */
final class RequestRunnable implements Runnable {
    final RequestManager manager;
    final Request request;
    final RequestParams params;
    final long ucid;
    final RequestManager.RequestListener listener;
    boolean done;
    Bundle result;
    int errorCode;
    int statusCode;
    String errorMessage;

    RequestRunnable(RequestManager manager, Request request, RequestParams params, long ucid, RequestManager.RequestListener listener) {
        this.manager = manager;
        this.request = request;
        this.params = params;
        this.ucid = ucid;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (!this.done) {
            this.done = true;
            send();
            // Posting only after send() returns means the main-thread pass sees the finished
            // result or error.
            new Handler(Looper.getMainLooper()).post(this);
        } else if (this.listener != null) {
            if (this.result != null) {
                this.listener.onRequestFinished(this.request, this.result);
            } else {
                // Errors get an empty Bundle rather than null.
                this.listener.onRequestError(this.request, new Bundle(), this.errorCode, this.statusCode, this.errorMessage);
            }
        }
    }

    private void send() {
        // The error code stays CODE_NO_REPLY for network or parse failures; statusCode stays 0
        // unless a reply was parsed.
        this.errorCode = RequestManager.CODE_NO_REPLY;
        if (this.params.needLogin && this.ucid <= 0) {
            this.errorCode = RequestManager.CODE_NOT_LOGGED_IN;
            this.errorMessage = "not logged in";
            return;
        }
        String path = RequestManager.pathOf(this.params);
        String body = RequestManager.bodyOf(this.params, this.ucid).toJSONString();
        // The key holds the path and the whole JSON body, user included, so other params or users
        // never share an entry.
        String cacheKey = "request:" + path + body;
        CacheEntry cached = this.params.cacheEnabled && !this.params.forceRefresh ? CacheManager.getInstance().get(cacheKey) : null;
        String raw = cached != null ? cached.value : null;
        // attempt counts failed posts: with retryCount 2, a post that keeps failing is tried three
        // times, back to back; with retries off, only once.
        for (int attempt = 0; raw == null; attempt++) {
            try {
                raw = this.manager.post(path, body.getBytes(StandardCharsets.UTF_8), "application/json");
            } catch (IOException e) {
                if (!this.params.retryEnabled || attempt >= this.params.retryCount) {
                    this.errorMessage = e.getMessage();
                    return;
                }
            }
        }
        try {
            JSONObject reply = JSON.parseObject(raw);
            // post throws on any status but 200, so both a fresh reply and a cached one count as
            // HTTP 200.
            this.statusCode = HttpURLConnection.HTTP_OK;
            if (reply.getIntValue("code") != RequestManager.CODE_OK) {
                this.errorCode = reply.getIntValue("code");
                this.errorMessage = reply.getString("msg");
                return;
            }
            this.result = RequestManager.toBundle(this.params, reply);
            // Only fresh replies with code 200 are stored, also under forceRefresh; a reply read
            // from the cache is not written back.
            if (this.params.cacheEnabled && cached == null) {
                CacheManager.getInstance().put(cacheKey, raw, this.params.cacheTime);
            }
        } catch (RuntimeException e) {
            // Malformed JSON or a failure while parsing into the result class ends up here, with
            // CODE_NO_REPLY as the error code.
            this.errorMessage = String.valueOf(e);
        }
    }
}
