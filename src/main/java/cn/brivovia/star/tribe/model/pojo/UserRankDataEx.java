package cn.brivovia.star.tribe.model.pojo;

import cn.brivovia.library.network.net.model.RespBodyEx;
import cn.brivovia.star.tribe.model.BoardUserList;

/**
 * The personal flower board: the user's own cell and the top fans.
 */
public class UserRankDataEx extends RespBodyEx<UserRankDataEx.UserRankData> {

    public static class UserRankData extends BoardUserList<UserRankInfoEx> {
    }
}
