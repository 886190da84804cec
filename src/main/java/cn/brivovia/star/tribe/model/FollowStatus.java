package cn.brivovia.star.tribe.model;

/**
 * Stat values of a follow button by follow status (0 none, 1 followed, 2 a fan of the user, 3 mutual).
 */
public final class FollowStatus {

    /** What a tap on the button does: follow, or nothing for a followed user. */
    public static String toStatAction(int status) {
        return status == 1 || status == 3 ? "followed" : "follow";
    }

    public static String toStatValue(int status) {
        return status == 1 || status == 3 ? "y" : "n";
    }
}
