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
     * A user's avatar, the fans' club (guild) the user is in and how many stars the user follows.
     */
    public static class UserClubInfo {
        public long ucid;
        public String photoUrl;
        public long guildId;
        public int followStarCount;
    }
}
