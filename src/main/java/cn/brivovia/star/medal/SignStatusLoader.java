package cn.brivovia.star.medal;

import cn.brivovia.library.network.net.request.BaseNetRequest;
import cn.brivovia.library.network.net.request.NetRequest;
import cn.brivovia.library.network.net.request.RequestConfig;
import cn.brivovia.star.medal.sign.SignInfoEx;
import cn.brivovia.star.medal.sign.SignViewHolder;

public final class SignStatusLoader {
    public SignViewHolder signView;
    public SignStatusModel model;

    /**
     * Fetches the sign status for one board. The request needs login and may be served from cache
     * with a cache time of 5.
     */
    public final void loadSignStatus(long boardId) {
        SignStatusModel statusModel = model;
        SignInfoCallback callback = new SignInfoCallback(this);
        NetRequest request = new NetRequest();
        ((BaseNetRequest) request).config = new RequestConfig.Builder().addParam("boardId", boardId)
                .setApiPath("/api/star.signin.fans.status").setNeedLogin(true).setUseCache(true)
                .setResultClass(SignInfoEx.class).setCacheTime(5).build();
        // The result reaches SignInfoCallback, which updates the model only while signView is set.
        request.execute(new SignInfoRequestListener(statusModel, callback));
    }
}
