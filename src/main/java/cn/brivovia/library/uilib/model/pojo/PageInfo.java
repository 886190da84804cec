package cn.brivovia.library.uilib.model.pojo;

import java.io.Serializable;

/**
 * The page a paged reply holds: its index (from 1), the page size and the total item count.
 */
public class PageInfo implements Serializable {
    public int page;
    public int size;
    public int total;

    public static boolean hasNext(PageInfo pageInfo) {
        return pageInfo != null && pageInfo.page * pageInfo.size < pageInfo.total;
    }
}
