/*
 * Rank entry of a board user, adding its order number and flower count.
 */
package cn.brivovia.star.tribe.model.pojo;

public class UserRankInfoEx extends BoardBaseUserInfoEx {
    public int orderNo;
    public int flowerCount;
}
