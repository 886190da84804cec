package cn.brivovia.star.tribe.model.pojo;

import cn.brivovia.library.network.net.model.RespBodyEx;

/**
 * The reply of the honour boards' /combine: one sub-reply for each board.
 */
public class StarListCombineData extends RespBodyEx<StarListCombineData.StarListCombineInfo> {

    public static class StarListCombineInfo {
        public UserRankDataEx userRankData;
        public GuildRankDataEx guildRankData;
        public DieHardFansDataEx dieHardFansData;
        public BlogActiveDataEx blogActiveData;
        public PostBarAdminDataEx postBarAdminData;
    }
}
