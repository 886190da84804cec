package cn.brivovia.star.model.pojo;

/**
 * A block of an expectation: type 1 text (content), 2 image (url).
 */
public class ResourceInfo {
    public String url;
    public String content;
    public String redirectUrl;
    public int type;
}
