/*
 * Defines the rank feature's network calls as an abstract service and hands out one shared
 * implementation. Callers get it through getInstance. They then either run a call that takes a
 * listener or receive a RequestTask to execute themselves.
 */
package cn.brivovia.star.rank.expect.model;

import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.request.RequestTask;
import cn.brivovia.star.model.pojo.ResourceInfo;

import java.util.List;

/**
 * 这是个数据请求与协议的接口类, 屏蔽掉网络底层结构
 */
public abstract class ExpectRankService {

    private static ExpectRankService instance;

    /**
     * The first call stores a new ExpectRankNetService, and every later call returns that same
     * object, so all callers share it.
     */
    public static ExpectRankService getInstance() {
        if (instance == null) {
            synchronized (ExpectRankService.class) {
                instance = new ExpectRankNetService();
            }
        }
        return instance;
    }

    /**
     * 构造分页请求
     * */
    public abstract RequestTask createRankListRequest(int type, int pageIndex);

    /**
     * 点赞
     * */
    public abstract void likeArticle(long articleId, int likeType, RequestManager.RequestListener callback);

    /**
     * 分享
     * */
    public abstract void shareArticle(long articleId, RequestManager.RequestListener callback);

    /**
     * 清除未读
     * */
    public abstract void clearNotifications(RequestManager.RequestListener callback);

    /**
     * 检查名称
     * */
    public abstract void checkName(String title, RequestManager.RequestListener callback);

    /**
     * 发表期待榜
     * */
    public abstract void createExpectRank(String title, List<Long> firstTags, List<Long> secondTags,
        List<ResourceInfo> resources, RequestManager.RequestListener callback);

    /**
     * Builds, without executing, the request for one page of notifications filtered by
     * readCondition.
     */
    public abstract RequestTask createNotificationListRequest(int readCondition, int pageIndex);

    /**
     * 请求未读数量
     * */
    public abstract void requestNotificationCount();
}
