package cn.brivovia.star.model.pojo;

/**
 * A notice on the user's expectations: who did it, what, when (ms) and where it leads.
 */
public class NotifycationInfo {
    public long ucid;
    public String userPicUrl;
    public String userName;
    public String content;
    public long createTime;
    public String contentPicUrl;
    public String redirectUrl;
}
