package cn.brivovia.star.tribe.model.pojo;

import cn.brivovia.library.network.net.model.RespBodyEx;
import cn.brivovia.star.tribe.model.BoardUserList;

/**
 * The blog-active board: the user's own cell and the most active posters.
 */
public class BlogActiveDataEx extends RespBodyEx<BlogActiveDataEx.BlogActiveData> {

    public static class BlogActiveData extends BoardUserList<BlogActiveInfoEx> {
    }
}
