/*
 * Loads the star club data over the network through RequestTask. One call batches three header
 * APIs into a single cached "/combine" request, and can repeat it with forceRefresh set so the
 * cache is bypassed. The other call fetches the current account's club info with caching off. Each
 * call runs its request at once and passes the same listener on to execute.
 */
package cn.brivovia.star.club.model;

import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.request.RequestParams;
import cn.brivovia.library.network.net.request.RequestTask;
import cn.brivovia.modules.account.AccountManager;
import cn.brivovia.star.club.model.pojo.StarClubCombineInfoEx;
import cn.brivovia.star.club.model.pojo.UserClubInfoEx;

import java.util.HashMap;
import java.util.Map;

public final class StarClubDataModel extends StarClubBaseModel {
    /**
     * 批量请求星球Header需要的各模块数据，用于首次加载或者下拉更新
     *
     * @param forceRead 是否再发一次不读cache的请求
     * @param listener  请求完成后回调
     */
    @Override
    public final void fetchCombineInfo(boolean forceRead, RequestManager.RequestListener listener) {
        // 初始化请求
        RequestTask request = new RequestTask();

        // 头部banner与头部爆料共用的空参数
        Map<String, Object> starClubTopBannerParam = new HashMap<String, Object>();
        // 头部轮播数据
        Map<String, Object> starClubTopArticleParam = new HashMap<String, Object>();
        // Only the top article API gets useOperationPic=1; the banner and broadcasting APIs share
        // the empty map starClubTopBannerParam.
        starClubTopArticleParam.put("useOperationPic", 1);

        // 请求，读取cache
        RequestParams.Builder builder = new RequestParams.Builder()
                .addApi("starmng.club.getTopBanner", "topBannerData", starClubTopBannerParam)
                .addApi("starmng.club.getTopArticle", "topArticleData", starClubTopArticleParam)
                .addApi("starmng.club.getTopBroadcasting", "topBroadcastingData", starClubTopBannerParam)
                .setPath("/combine").setCacheEnabled(true);
        // The cache lifetime is set straight on the builder's request object rather than through a
        // builder method.
        builder.request.cacheTime = 86400;
        RequestParams.Builder combineBuilder = builder.setResultClass(StarClubCombineInfoEx.class).setStrategy(5);
        request.params = combineBuilder.build();
        request.execute(listener);

        // With forceRead the same RequestTask and builder run a second time with forceRefresh on,
        // so execute is called twice with one listener: once for the cached read and once for the
        // refresh.
        if (forceRead) {
            // 请求，不读cache
            combineBuilder.request.forceRefresh = true;
            request.params = combineBuilder.build();
            request.execute(listener);
        }
    }

    /**
     * 获取当前用户的俱乐部信息
     *
     * @param listener 请求完成后回调
     */
    @Override
    public final void fetchUserClubInfo(RequestManager.RequestListener listener) {
        RequestTask request = new RequestTask();

        RequestParams.Builder requestBuilder = new RequestParams.Builder();
        // The ucid is turned into a string by appending "", and login is not required, so the
        // request is built even when no account is logged in.
        request.params = requestBuilder.put("targetUcids", AccountManager.getUcid() + "")
                .setPath("/api/profile.user.starClubInfo").setCacheEnabled(false).setNeedLogin(false)
                .setResultClass(UserClubInfoEx.class).setStrategy(5).build();

        request.execute(listener);
    }
}
