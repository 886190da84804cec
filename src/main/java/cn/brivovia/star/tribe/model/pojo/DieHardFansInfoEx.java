/*
 * A die-hard fans board user with its order number.
 */
package cn.brivovia.star.tribe.model.pojo;

public class DieHardFansInfoEx extends BoardBaseUserInfoEx {
    public int orderNo;
}
