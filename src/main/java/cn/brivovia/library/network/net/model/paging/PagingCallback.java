package cn.brivovia.library.network.net.model.paging;

import cn.brivovia.library.uilib.model.pojo.PageInfo;

/**
 * Hears one page: its data and page info, or the server's error.
 */
public interface PagingCallback<T> {
    void onSuccess(T data, PageInfo pageInfo);

    void onError(int errorCode, String errorMessage);
}
