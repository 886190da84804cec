package cn.brivovia.star.rank.model;

import cn.brivovia.library.network.net.model.paging.RequestInfo;
import cn.brivovia.library.network.net.model.paging.SingleRequest;
import cn.brivovia.library.network.net.request.NetRequest;
import cn.brivovia.library.network.net.request.RequestParams;
import cn.brivovia.library.network.net.request.RequestTask;
import cn.brivovia.star.rank.model.pojo.UserFlowerInfo;
import cn.brivovia.star.rank.model.pojo.UserFlowerInfoEx;

/**
 * 花藏
 */
public final class FlowerModelImpl extends  FlowerModel{



    /**
     * 发送花的请求
     *
     */
    private void sendFlowerRequest(NetRequest<UserFlowerInfoEx> requestBuilder, RequestTask.Callback callback) {
        // Buy and add change server state, so a cached reply would be stale, and a retry could
        // send the same purchase twice.
        requestBuilder.params.cacheEnabled = false;
        requestBuilder.params.retryEnabled = false;
        requestBuilder.params.resultClass = UserFlowerInfoEx.class;
        requestBuilder.params.requestType = 5;
        // 网络请求
        requestBuilder.execute(new FlowerBuyCallback(this, callback));

    }



    @Override
    public void buyFlower(int flowerNumber,RequestTask.Callback callback) {
        // 购买， 这个不需要传入两个id
        NetRequest<UserFlowerInfoEx> requestBuilder = new NetRequest<>();
        // Only flowerNumber is sent; no star or user id is needed to buy.
        requestBuilder.params = new RequestParams.Builder().put("flowerNumber", flowerNumber).setApi("/api/star.flower.buy").build();
        sendFlowerRequest(requestBuilder,callback);
    }

    @Override
    public void addFlower(long starUcid, int flowerNumber ,int needBuyFlower,  RequestTask.Callback callback) {
        NetRequest<UserFlowerInfoEx> requestBuilder = new NetRequest<>();
        requestBuilder.params = new RequestParams.Builder().put("flowerNumber", flowerNumber).put("starUcid", starUcid).put("needBuyFlower",needBuyFlower).setApi("/api/star.flower.add").build();
        sendFlowerRequest(requestBuilder,callback);
    }



    /**
     * Unlike buy and add, this goes through SingleRequest with caching left at its defaults and
     * parses UserFlowerInfo, not UserFlowerInfoEx.
     */
    @Override
    public void loadUserFlowerInfo(long userId, RequestTask.Callback callback) {
        RequestInfo.ParamsBuilder paramBuilder = RequestInfo.newParams();
        // A userId of 0 or less omits targetUcid, so the request carries no target user.
        if( userId >0){
            paramBuilder.put("targetUcid", userId); // 如果传入用户id, 带上这个参数
        }
        RequestInfo requestBuilder = new RequestInfo.Builder().setParams(paramBuilder.build()).setResultClass(UserFlowerInfo.class).setApi("/api/star.user.flower").build();
        new SingleRequest(requestBuilder).execute(new UserFlowerCallback(this,callback));
    }
}
