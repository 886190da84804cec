package cn.brivovia.star.tribe.model.pojo;

/**
 * A top article card of the star alliance home.
 */
public class TopArticleInfo {
    public long id;
    public String picUrl;
    public String title;
    public int contentType;
    public String redirectUrl;
}
