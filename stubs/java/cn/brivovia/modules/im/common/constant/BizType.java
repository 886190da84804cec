package cn.brivovia.modules.im.common.constant;

/**
 * Stand-in for the IM module's kinds of conversation a message goes to.
 */
public final class BizType {
    /** A share sent to one user. */
    public static final int SHARE = 1;
    public static final int GROUP_CHAT = 2;
}
