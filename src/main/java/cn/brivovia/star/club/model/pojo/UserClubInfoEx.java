package cn.brivovia.star.club.model.pojo;

import cn.brivovia.library.network.net.model.RespBodyEx;

import java.util.List;

/**
 * The reply of profile.user.starClubInfo: the club info of each user asked for.
 */
public class UserClubInfoEx extends RespBodyEx<UserClubInfoEx.Data> {

    public static class Data {
        public List<UserClubInfo> list;
    }

    /**
     * A user's avatar, whether the user is a star (the tag on the avatar) and the count of the
     * user's unread club messages.
     */
    public static class UserClubInfo {
        public long ucid;
        public String photoUrl;
        public int isStar;
        public int unreadCount;
    }
}
