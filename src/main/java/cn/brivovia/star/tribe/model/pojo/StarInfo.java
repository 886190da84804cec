package cn.brivovia.star.tribe.model.pojo;

/**
 * A star's profile as profile.star.detail answers it.
 */
public class StarInfo {
    public int forumId;
    public long ucid;
    public String userName;
    public String backgroundUrl;
    public String photoUrl;
    public int orderNo;
    public int followStatus;
    public int fansCount;
}
