/*
 * A blog-active board user with its order number on the board.
 */
package cn.brivovia.star.tribe.model.pojo;

public class BlogActiveInfoEx extends BoardBaseUserInfoEx {
    public int orderNo;
}
