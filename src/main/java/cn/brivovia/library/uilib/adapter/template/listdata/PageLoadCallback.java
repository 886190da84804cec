/*
 * Ties one load request to the source and page kind it was started with, and passes the result to
 * ListDataLoader. The loader uses the captured source to ignore results once clearData has
 * replaced that source.
 */
package cn.brivovia.library.uilib.adapter.template.listdata;

import cn.brivovia.library.network.net.model.paging.PagingCallback;
import cn.brivovia.library.uilib.adapter.template.ListDataSource;
import cn.brivovia.library.uilib.model.pojo.PageInfo;

import java.util.List;

/**
 * Hands one page's result from the data source back to the loader.
 */
final class PageLoadCallback implements PagingCallback<List> {
    private final ListDataLoader loader;
    private final ListDataSource source;
    private final boolean firstPage;

    PageLoadCallback(ListDataLoader loader, ListDataSource source, boolean firstPage) {
        this.loader = loader;
        this.source = source;
        this.firstPage = firstPage;
    }

    @Override
    public void onSuccess(List data, PageInfo pageInfo) {
        // pageInfo is not passed on, because the loader reads hasNext from the source instead.
        this.loader.onPageLoaded(this.source, this.firstPage, data);
    }

    @Override
    public void onError(int errorCode, String message) {
        this.loader.onPageFailed(this.source, this.firstPage, message);
    }
}
