/*
 * Deferred like: built with a row's info, it sends the like request for that info's article id
 * only when the login step reports success. It hands the reply to a LikeRequestCallback built
 * around this object.
 */
package cn.brivovia.star.rank.expect;

import cn.brivovia.star.callback.LoginAction;
import cn.brivovia.star.rank.expect.model.ExpectRankService;
import cn.brivovia.star.rank.expect.model.pojo.ExpectRankInfo;

/**
 * Likes the item once the user is signed in.
 */
final class LikeCallback implements LoginAction {
    final ExpectRankActions handler;
    final ExpectRankInfo info;

    LikeCallback(ExpectRankActions handler, ExpectRankInfo info) {
        this.handler = handler;
        this.info = info;
    }

    @Override
    public final void onLoggedIn() {
        ExpectRankService.getInstance().likeArticle(info.articleId, 1, new LikeRequestCallback(this));
    }
}
