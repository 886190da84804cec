package cn.brivovia.star.tribe.model.pojo;

/**
 * A banner of the star alliance home.
 */
public class TopBannerInfo {
    public long id;
    public String picUrl;
    public int isVideo;
    public String redirectUrl;
}
