package cn.brivovia.star.model.pojo;

/**
 * A badge of a user: type 1 big leader, 2 leader, 3 fan (with its level), 4 vip.
 */
public class UserIdentity {
    public int type;
    public int level;
}
