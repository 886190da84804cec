package cn.brivovia.star.tribe.model.pojo;

import cn.brivovia.library.network.net.model.RespBodyEx;

import java.util.List;

/**
 * The guild flower board: the user's own guild and the top guilds.
 */
public class GuildRankDataEx extends RespBodyEx<GuildRankDataEx.GuildRankData> {

    public static class GuildRankData {
        public GuildRankInfoEx currentGuild;
        public List<GuildRankInfoEx> list;

        public List<GuildRankInfoEx> getList() {
            return this.list;
        }
    }
}
