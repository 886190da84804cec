package cn.brivovia.library.network.net.request;

import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;

/**
 * One request to the backend: what to ask (params) and a listener for the reply.
 */
public class RequestTask extends Request {
    public RequestParams params;

    public RequestTask() {
    }

    public RequestTask(RequestParams params) {
        this.params = params;
    }

    /** Sends the request in the background; the listener (may be null) hears on the main thread. */
    public void execute(RequestManager.RequestListener listener) {
        RequestManager.getInstance().execute(this, this.params, listener);
    }

    /**
     * Typed result of a request: the parsed result, or the server's error code and message.
     */
    public interface Callback<T> {
        void onSuccess(Request request, T result);

        void onError(Request request, long code, int errorCode, String errorMessage);
    }
}
