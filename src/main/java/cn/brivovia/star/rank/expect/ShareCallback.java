package cn.brivovia.star.rank.expect;

import cn.brivovia.genericframework.basic.FrameworkFacade;
import cn.brivovia.modules.share.ShareHelper;
import cn.brivovia.star.callback.LoginAction;
import cn.brivovia.star.rank.expect.model.pojo.ExpectRankInfo;

import com.aligame.gamemanager.supreme.R;

/**
 * Runs once login succeeds. The item is stored as pending before the share sheet opens, so a later
 * onShareResult knows which article to submit. The first content's url is the share image, so
 * contents must be non-empty.
 */
final class ShareCallback implements LoginAction {
    final  ExpectRankActions handler;
    final ExpectRankInfo info;

    ShareCallback(ExpectRankActions handler, ExpectRankInfo info) {
        this.handler = handler;
        this.info = info;
    }
    @Override
    public final void onLoggedIn() {
        FrameworkFacade.getInstance().getEnvironment().sendNotification("star_rank_controller_inited");
        handler.currentInfo = info;
        ShareHelper.share(handler.context.getString(R.string.expect_rank_share_title, info.title),
                handler.context.getString(R.string.expect_rank_share_content),
                info.redirectUrl,
                info.contents.get(0).url,
               null, null, null);
    }
}
