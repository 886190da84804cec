/*
 * On success it takes the result and page info from the bundle and stores them as the loader's
 * last page, so loadNext asks for the page after it. It then passes them to the callback. Errors
 * only reach the callback and leave the last page unchanged.
 */
package cn.brivovia.library.network.net.model.paging;

import android.os.Bundle;

import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.uilib.model.pojo.PageInfo;

/**
 * Keeps a page's reply as the loader's last result and passes it on.
 */
final class PageResultListener<T> implements RequestManager.RequestListener {
    final PagingLoader<T> loader;
    final PagingCallback<T> callback;

    PageResultListener(PagingLoader<T> loader, PagingCallback<T> callback) {
        this.loader = loader;
        this.callback = callback;
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        // data is null when the request had no result class or its result was neither Parcelable
        // nor Serializable.
        T data = (T) resultData.get(RequestManager.KEY_RESULT);
        // A null pageInfo (the reply had no data.pageInfo) makes the next loadNext start again at
        // page 1.
        PageInfo pageInfo = (PageInfo) resultData.getSerializable(RequestManager.KEY_PAGE_INFO);
        this.loader.setLastResult(data, pageInfo);
        if (this.callback != null) {
            this.callback.onSuccess(data, pageInfo);
        }
    }

    @Override
    public void onRequestError(Request request, Bundle resultData, int errorCode, int statusCode, String errorMessage) {
        if (this.callback != null) {
            this.callback.onError(errorCode, errorMessage);
        }
    }
}
