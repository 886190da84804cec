package cn.brivovia.library.uilib.adapter.template;

import cn.brivovia.library.component.adapter.data.AdapterList;
import cn.brivovia.library.network.net.model.paging.PagingCallback;

/**
 * The data behind a list page: loads the first page, then the next ones, into its adapter list.
 */
public interface ListDataSource<T> {

    void loadData(boolean refresh, PagingCallback callback);

    void loadNextPage(PagingCallback callback);

    boolean hasNext();

    AdapterList<T> getAdapter();
}
