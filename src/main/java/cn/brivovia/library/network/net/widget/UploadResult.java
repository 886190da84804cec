package cn.brivovia.library.network.net.widget;

/**
 * A finished upload: the url the file is served at.
 */
public class UploadResult extends RequestResult {
    public String url;

    public UploadResult(int code, String msg) {
        super(code, msg);
    }
}
