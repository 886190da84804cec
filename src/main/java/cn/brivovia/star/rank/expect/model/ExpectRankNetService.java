/*
 * Implements every ExpectRankService call as a request through the shared network library, each
 * with caching and retry off, strategy 5 and a path under /api/. createRankListRequest and
 * createNotificationListRequest only build a paged RequestTask and return it unexecuted for a
 * paging loader. The other methods execute their task at once and report to the listener the
 * caller passes, except requestNotificationCount, which reports to an ExpectRankCountCallback
 * bound to this service.
 */
package cn.brivovia.star.rank.expect.model;

import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.model.RespBodyEx;
import cn.brivovia.library.network.net.request.RequestParams;
import cn.brivovia.library.network.net.request.RequestTask;
import cn.brivovia.star.model.CountInfoEx;
import cn.brivovia.star.model.CreateResultInfoEx;
import cn.brivovia.star.model.ResultInfoEx;
import cn.brivovia.star.model.ShareCountEx;
import cn.brivovia.star.model.pojo.NotifycationInfo;
import cn.brivovia.star.model.pojo.ResourceInfo;
import cn.brivovia.star.rank.expect.model.pojo.ExpectRankInfo;

import java.util.List;

public final class ExpectRankNetService extends ExpectRankService {

    @Override
    public RequestTask createRankListRequest(int type, int pageIndex) {
        // Rank list pages hold 5 items. pageIndex is passed through unchanged, and the type filter
        // goes into the request params.
        RequestParams.Page paging = buildPaging(pageIndex, 5);
        RequestParams params = new RequestParams.Builder().setResultClass(ExpectRankInfo.class)
            .setPage(paging).setStrategy(5).setPath("/api/star.rank.expectation.list").setCacheEnabled(false).setRetryEnabled(false).setParams(
                RequestParams.newParams().put("type", type).build()).build();
        return new RequestTask(params);
    }

    /**
     * Fills a Page with the given index and size; for example, (3, 5) gives page 3 of size 5. No
     * range check is made, so zero or negative values are sent as they are.
     */
    private static RequestParams.Page buildPaging(int pageIndex, int pageSize) {
        RequestParams.Page paging = new RequestParams.Page();
        paging.page = pageIndex;
        paging.size = pageSize;
        return paging;
    }

    @Override
    public void likeArticle(long articleId, int likeType, RequestManager.RequestListener callback) {
        RequestTask param = new RequestTask();
        // The like type is sent under the key type next to articleId, and the response is parsed
        // as a plain RespBodyEx.
        RequestParams pn = new RequestParams.Builder().put("articleId", articleId).put(
            "type", likeType).setPath("/api/article.like").setCacheEnabled(false).setRetryEnabled(
                false).setResultClass(RespBodyEx.class).setStrategy(5).build();
        param.params = pn;
        param.execute(callback);
    }

    @Override
    public void createExpectRank(String title, List<Long> firstTags, List<Long> secondTags,
        List<ResourceInfo> resources, RequestManager.RequestListener callback) {
        RequestTask param = new RequestTask();
        // The tag id lists and resources are put exactly as given, and the result parses into
        // CreateResultInfoEx.
        RequestParams pn = new RequestParams.Builder().put("title", title).put("firstTagIds", firstTags).put(
            "secondTagIds", secondTags).put("contents", resources).setPath("/api/star.rank.expectation.create")
            .setCacheEnabled(false).setRetryEnabled(
                false).setResultClass(CreateResultInfoEx.class).setStrategy(5).build();
        param.params = pn;
        param.execute(callback);
    }

    @Override
    public void checkName(String title, RequestManager.RequestListener callback) {

        RequestTask param = new RequestTask();
        // The title is sent under the key name, not title, for the check endpoint.
        RequestParams pn = new RequestParams.Builder().put("name", title).setPath("/api/star.rank.expectation.check").setCacheEnabled(false).setRetryEnabled(
            false).setResultClass(ResultInfoEx.class).setStrategy(5).build();
        param.params = pn;
        param.execute(callback);
    }

    @Override
    public void clearNotifications(RequestManager.RequestListener callback) {
        RequestTask param = new RequestTask();
        // Carries no parameters, so only the path selects the action.
        RequestParams pn = new RequestParams.Builder().setPath("/api/article.notification.clear").setCacheEnabled(false).setRetryEnabled(
            false).setResultClass(RespBodyEx.class).setStrategy(5).build();
        param.params = pn;
        param.execute(callback);
    }

    @Override
    public RequestTask createNotificationListRequest(int readCondition, int pageIndex) {
        // Notification pages hold 10 items, twice the rank list's page size.
        RequestParams.Page paging = buildPaging(pageIndex, 10);
        RequestParams params = new RequestParams.Builder().setResultClass(NotifycationInfo.class)
            .setPage(paging).setStrategy(5).setPath("/api/article.notification.list").setCacheEnabled(
                false).setRetryEnabled(
                false).setParams(RequestParams.newParams().put("read", readCondition).build()).build();
        return new RequestTask(params);
    }

    @Override
    public void requestNotificationCount() {
        RequestTask param = new RequestTask();
        // Always counts with read fixed at 0. The result goes to an ExpectRankCountCallback
        // instead of a caller listener, which is why this method takes none.
        RequestParams pn = new RequestParams.Builder().put("read", 0).setPath("/api/article.notification.count").setCacheEnabled(false).setRetryEnabled(
            false).setResultClass(CountInfoEx.class).setStrategy(5).build();
        param.params = pn;
        param.execute(new ExpectRankCountCallback(this));
    }

    @Override
    public void shareArticle(long articleId, RequestManager.RequestListener callback) {
        RequestTask param = new RequestTask();
        // The response parses into ShareCountEx, and the caller's listener receives it.
        RequestParams pn = new RequestParams.Builder().put("articleId", articleId).setPath("/api/article.share").setCacheEnabled(false).setRetryEnabled(
            false).setResultClass(ShareCountEx.class).setStrategy(5).build();
        param.params = pn;
        param.execute(callback);
    }
}
