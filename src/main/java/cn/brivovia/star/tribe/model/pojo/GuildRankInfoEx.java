/*
 * A guild on the guild flower board: identity, logo, flowers, level, order.
 */
package cn.brivovia.star.tribe.model.pojo;

public class GuildRankInfoEx {
    public long guildId;
    public String guildLogoUrl;
    public int flowerCount;
    public String guildName;
    public int guildLevel;
    public int orderNo;
}
