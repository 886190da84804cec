package cn.brivovia.star.rank.model.request;

import cn.brivovia.library.network.net.request.RequestParams;
import cn.brivovia.library.network.net.request.RequestTask;

/**
 * The first rank page and the user's flowers in one /combine request: the rank page is the
 * result, the flowers come under the user flower request's key.
 */
public final class CombinedRankRequest extends RequestTask {

    public CombinedRankRequest(RequestParams userFlowerRequest, RequestParams rankRequest) {
        super(new RequestParams.Builder().setPath("/combine").build());
        this.params.subRequests.add(userFlowerRequest);
        this.params.subRequests.add(rankRequest);
    }
}
