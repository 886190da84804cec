package cn.brivovia.library.network.net.model.paging;

import cn.brivovia.library.network.net.request.RequestTask;
import cn.brivovia.library.uilib.model.pojo.PageInfo;

/**
 * Loads a paged list page by page: the subclass builds the request of a page; the loader keeps
 * the last page it got and asks for the one after it.
 */
public abstract class PagingLoader<T> {
    PageResult<T> lastResult;

    protected abstract RequestTask createRequest(int page);

    public void loadNext(PagingCallback<T> callback) {
        int page = this.lastResult != null && this.lastResult.pageInfo != null ? this.lastResult.pageInfo.page + 1 : 1;
        createRequest(page).execute(new PageResultListener<T>(this, callback));
    }

    public void refresh(PagingCallback<T> callback) {
        this.lastResult = null;
        loadNext(callback);
    }

    public PageResult<T> getLastResult() {
        return this.lastResult;
    }

    /** Sets the last page when it came by another request (a combined one). */
    public void setLastResult(T data, PageInfo pageInfo) {
        this.lastResult = new PageResult<T>(data, pageInfo);
    }

    public static final class PageResult<T> {
        public final T data;
        public final PageInfo pageInfo;

        PageResult(T data, PageInfo pageInfo) {
            this.data = data;
            this.pageInfo = pageInfo;
        }
    }
}
