/*
 * Supplies a paged list of notification items for an expectation rank. The adapter is its own list
 * data source, and both refresh and next-page requests go to one inner PageLoader, which builds
 * each page request through ExpectRankService. Whether more pages exist is read from the page info
 * of the loader's last result.
 */
package cn.brivovia.star.notice.expect.adapter;

import cn.brivovia.library.component.adapter.data.AdapterList;
import cn.brivovia.library.network.net.model.paging.PagingCallback;
import cn.brivovia.library.network.net.model.paging.PagingLoader;
import cn.brivovia.library.network.net.request.RequestTask;
import cn.brivovia.library.uilib.adapter.template.ListDataSource;
import cn.brivovia.library.uilib.model.pojo.PageInfo;
import cn.brivovia.star.model.pojo.NotifycationInfo;
import cn.brivovia.star.rank.expect.model.ExpectRankService;

import java.util.List;

public final class ExpectNoticeAdapter
        extends AdapterList<NotifycationInfo>
        implements ListDataSource<NotifycationInfo> {

    /**
     * 拉取列表数据的loader
     */
    private PageLoader loader
            = new PageLoader(0);

    @Override
    public AdapterList getAdapter() {
        return this;
    }

    /**
     * 构造器
     *
     * @param expectId 期待榜id
     */
    public ExpectNoticeAdapter(int expectId) {

    }

    /**
     * 加载更多
     */
    @Override
    public void loadNextPage(PagingCallback dataLoaderListener) {
        // The paging position is kept inside the loader, so this only passes the callback on.
        loader.loadNext(dataLoaderListener);
    }

    /**
     * 下拉刷新
     */
    @Override
    public void loadData(boolean refresh, PagingCallback dataLoaderListener) {
        // 刷新操作
        loader.refresh(dataLoaderListener);
    }

    /**
     * 是否加载下一页
     */
    @Override
    public boolean hasNext() {

        // Before any page has loaded there is no last result, so this reports false instead of
        // reading a null page info.
        return loader.getLastResult() != null
                && PageInfo.hasNext(loader.getLastResult().pageInfo);
    }

    /**
     * 通知列表加载器
     */
    private final class PageLoader extends PagingLoader<List<NotifycationInfo>> {

        private int expectId;

        public PageLoader(int expectId) {
            this.expectId = expectId;
        }

        /**
         * 构造请求
         */
        @Override
        protected RequestTask createRequest(int pageNo) {

            // PagingLoader calls this with the page number, and the stored expectId goes into
            // every request.
            return ExpectRankService.getInstance().createNotificationListRequest(expectId, pageNo);
        }

    }


}
