package cn.brivovia.library.network.net.widget;

/**
 * The outcome of a request made outside the listener path (an upload): code (200 on success) and message.
 */
public class RequestResult {
    public int code;
    public String msg;

    public RequestResult(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
