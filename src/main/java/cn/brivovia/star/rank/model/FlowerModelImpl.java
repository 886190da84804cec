/*
 * Sends the flower HTTP requests. buyFlower and addFlower build their parameters and share
 * sendFlowerRequest, which fixes the request options and routes the reply through
 * FlowerBuyCallback. loadUserFlowerInfo builds its own request, which UserFlowerCallback answers.
 */
package cn.brivovia.star.rank.model;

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
    private void sendFlowerRequest(RequestTask requestBuilder, RequestTask.Callback callback) {
        // Cache and retry are both switched off, so these requests are neither served from a
        // stored copy nor retried. The result class must stay UserFlowerInfoEx because
        // FlowerBuyCallback casts to it.
        requestBuilder.params.cacheEnabled = false;
        requestBuilder.params.retryEnabled = false;
        requestBuilder.params.resultClass = UserFlowerInfoEx.class;
        requestBuilder.params.strategy = 5;
        // 网络请求
        requestBuilder.execute(new FlowerBuyCallback(this, callback));

    }



    @Override
    public void buyFlower(int flowerNumber,RequestTask.Callback callback) {
        // 购买， 这个不需要传入两个id
        RequestTask requestBuilder = new RequestTask();
        // Only the flower count goes to the buy path; no user or star id is sent with it.
        requestBuilder.params = new RequestParams.Builder().put("flowerNumber", flowerNumber).setPath("/api/star.flower.buy").build();
        sendFlowerRequest(requestBuilder,callback);
    }

    @Override
    public void addFlower(long starUcid, int flowerNumber ,int needBuyFlower,  RequestTask.Callback callback) {
        RequestTask requestBuilder = new RequestTask();
        // starUcid names the star receiving the flowers, and needBuyFlower is passed through
        // unchanged.
        requestBuilder.params = new RequestParams.Builder().put("flowerNumber", flowerNumber).put("starUcid", starUcid).put("needBuyFlower",needBuyFlower).setPath("/api/star.flower.add").build();
        sendFlowerRequest(requestBuilder,callback);
    }



    /**
     * Unlike buy and add, this goes through its own RequestTask with caching left at its defaults and
     * parses UserFlowerInfo, not UserFlowerInfoEx.
     */
    @Override
    public void loadUserFlowerInfo(long userId, RequestTask.Callback callback) {
        RequestParams.ParamsBuilder paramBuilder = RequestParams.newParams();
        // Zero or a negative id leaves targetUcid out of the parameters entirely.
        if( userId >0){
            paramBuilder.put("targetUcid", userId); // 如果传入用户id, 带上这个参数
        }
        RequestParams requestBuilder = new RequestParams.Builder().setParams(paramBuilder.build()).setResultClass(UserFlowerInfo.class).setPath("/api/star.user.flower").build();
        new RequestTask(requestBuilder).execute(new UserFlowerCallback(this,callback));
    }
}
