package cn.brivovia.star.notice.expect.adapter;

import cn.brivovia.library.component.adapter.base.ItemListAdapter;
import cn.brivovia.library.network.net.model.paging.DataLoaderListener;
import cn.brivovia.library.network.net.model.paging.PagedDataLoader;
import cn.brivovia.library.network.net.request.Request;
import cn.brivovia.library.uilib.adapter.template.PagedListSource;
import cn.brivovia.library.uilib.model.pojo.PageInfo;
import cn.brivovia.star.model.pojo.NotifycationInfo;
import cn.brivovia.star.rank.expect.model.ExpectRankService;

import java.util.List;

/**
 * Adapter that is also its own paged list source. The list UI pages and refreshes through it, and
 * it holds the loaded items.
 */
public final class ExpectNoticeAdapter
        extends ItemListAdapter<NotifycationInfo>
        implements PagedListSource<NotifycationInfo> {

    /**
     * 拉取列表数据的loader
     */
    private PageLoader loader
            = new PageLoader(0);

    @Override
    public ItemListAdapter getAdapter() {
        // Returns itself, because the adapter and the source are the same object.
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
    public void loadPage(boolean b, DataLoaderListener dataLoaderListener) {
        loader.loadNextPage(dataLoaderListener, b);
    }

    /**
     * 下拉刷新
     */
    @Override
    public void refresh(DataLoaderListener dataLoaderListener) {
        // 刷新操作
        loader.refresh(dataLoaderListener);
    }

    /**
     * 是否加载下一页
     */
    @Override
    public boolean hasNext() {

        // If nothing has loaded yet there is no next page. Otherwise the page info of the most
        // recent result decides.
        return loader.getLastResult() != null
                && PageInfo.hasNext(loader.getLastResult().pageInfo);
    }

    /**
     * 通知列表加载器
     */
    private final class PageLoader extends PagedDataLoader<List<NotifycationInfo>> {

        private int expectId;

        public PageLoader(int expectId) {
            this.expectId = expectId;
        }

        /**
         * 构造请求
         */
        @Override
        protected Request createRequest(int pageNo) {

            // Each page request combines the loader's expectId with the page number the base
            // loader passes in.
            return ExpectRankService.getInstance().createNotificationListRequest(expectId, pageNo);
        }

    }


}
