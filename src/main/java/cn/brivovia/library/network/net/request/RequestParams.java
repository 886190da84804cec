package cn.brivovia.library.network.net.request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What a request asks: the path ("/api/<name>", "/combine") or, for a sub-request of a combined
 * request, the API name and the key its reply goes under; the params, the page, the class the
 * reply is parsed into (for a paged request: the class of the page's items), and the cache and
 * retry settings.
 */
public class RequestParams implements Cloneable {
    public String path;
    public String key;
    public Map<String, Object> params = new HashMap<>();
    public Page page;
    public List<RequestParams> subRequests = new ArrayList<>();
    public Class resultClass;
    public boolean cacheEnabled;
    /** Seconds a cached reply stays valid. */
    public int cacheTime;
    public boolean forceRefresh;
    public boolean retryEnabled = true;
    public int retryCount;
    public boolean needLogin;
    public int strategy;

    public static ParamsBuilder newParams() {
        return new ParamsBuilder();
    }

    /** Page index (from 1) and page size. */
    public static class Page {
        public int page;
        public int size;

        public Page() {
        }

        public Page(int page, int size) {
            this.page = page;
            this.size = size;
        }
    }

    public static final class ParamsBuilder {
        private final Map<String, Object> params = new HashMap<>();

        public ParamsBuilder put(String key, Object value) {
            this.params.put(key, value);
            return this;
        }

        public Map<String, Object> build() {
            return this.params;
        }
    }

    public static class Builder {
        public RequestParams request = new RequestParams();

        public Builder put(String key, Object value) {
            this.request.params.put(key, value);
            return this;
        }

        public Builder setParams(Map<String, Object> params) {
            this.request.params = params;
            return this;
        }

        public Builder setPath(String path) {
            this.request.path = path;
            return this;
        }

        public Builder setKey(String key) {
            this.request.key = key;
            return this;
        }

        public Builder setPage(Page page) {
            this.request.page = page;
            return this;
        }

        /** Adds a sub-request of a combined request: its reply goes under key. */
        public Builder addApi(String api, String key, Map<String, Object> params) {
            RequestParams sub = new RequestParams();
            sub.path = api;
            sub.key = key;
            if (params != null) {
                sub.params = params;
            }
            this.request.subRequests.add(sub);
            return this;
        }

        /** Adds a paged sub-request; extra is not sent. */
        public Builder addPagingApi(String api, String key, Map<String, Object> params, int page, int size, String extra) {
            addApi(api, key, params);
            this.request.subRequests.get(this.request.subRequests.size() - 1).page = new Page(page, size);
            return this;
        }

        public Builder setResultClass(Class resultClass) {
            this.request.resultClass = resultClass;
            return this;
        }

        public Builder setCacheEnabled(boolean cacheEnabled) {
            this.request.cacheEnabled = cacheEnabled;
            return this;
        }

        public Builder setCacheTime(int cacheTime) {
            this.request.cacheTime = cacheTime;
            return this;
        }

        public Builder setRetryEnabled(boolean retryEnabled) {
            this.request.retryEnabled = retryEnabled;
            return this;
        }

        public Builder setRetryCount(int retryCount) {
            this.request.retryCount = retryCount;
            return this;
        }

        public Builder setNeedLogin(boolean needLogin) {
            this.request.needLogin = needLogin;
            return this;
        }

        public Builder setStrategy(int strategy) {
            this.request.strategy = strategy;
            return this;
        }

        /** Requests and replies are plain JSON: neither encrypted nor compressed. */
        public Builder setEncrypted(boolean encrypted) {
            return this;
        }

        public Builder setCompressed(boolean compressed) {
            return this;
        }

        /** A copy of what is set so far; later changes to the builder do not reach it. */
        public RequestParams build() {
            try {
                RequestParams copy = (RequestParams) this.request.clone();
                copy.params = new HashMap<>(this.request.params);
                copy.subRequests = new ArrayList<>(this.request.subRequests);
                return copy;
            } catch (CloneNotSupportedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
