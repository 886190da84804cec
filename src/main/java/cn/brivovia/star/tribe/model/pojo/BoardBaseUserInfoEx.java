package cn.brivovia.star.tribe.model.pojo;

/**
 * A user on an honour board.
 */
public class BoardBaseUserInfoEx {
    public long ucid;
    public String userName;
    public String photoUrl;
    public int followStatus;
}
