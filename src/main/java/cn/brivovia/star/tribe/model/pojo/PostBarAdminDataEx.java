package cn.brivovia.star.tribe.model.pojo;

import cn.brivovia.library.network.net.model.RespBodyEx;
import cn.brivovia.star.tribe.model.BoardUserList;

/**
 * The post-bar admin board: the user's own cell when the user is an admin, and the admins.
 */
public class PostBarAdminDataEx extends RespBodyEx<PostBarAdminDataEx.PostBarAdminData> {

    public static class PostBarAdminData extends BoardUserList<PostBarAdminInfoEx> {
    }
}
