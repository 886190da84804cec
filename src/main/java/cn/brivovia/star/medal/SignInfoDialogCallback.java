/*
 * Handles the result of a sign-in action. It records the returned SignInfo in the loader's model.
 * On success it broadcasts a BOARD_SIGN_IN notification carrying the board id, then opens a web
 * dialog page that shows the sign-in details. On a null result it shows a fixed failure toast
 * instead.
 */
package cn.brivovia.star.medal;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import cn.brivovia.env.host.HostConfig;
import cn.brivovia.genericframework.basic.FrameworkFacade;
import cn.brivovia.genericframework.basic.Notification;
import cn.brivovia.library.uilib.adapter.webFragment.WebDialogPage;
import cn.brivovia.library.util.ResultCallback;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.star.medal.sign.SignInfo;

public final class SignInfoDialogCallback implements ResultCallback<SignInfo> {
    final SignStatusLoader owner;
    final long boardId;
    final Context context;

    public SignInfoDialogCallback(SignStatusLoader owner, long boardId, Context context) {
        this.owner = owner;
        this.boardId = boardId;
        this.context = context;
    }

    @Override
    public final void onResult(SignInfo signInfo) {
        owner.model.updateSignInfo(signInfo);
        if (signInfo != null) {
            Bundle bundle = new Bundle();
            bundle.putLong("boardId", boardId);
            FrameworkFacade.getInstance().getEnvironment().sendNotification(Notification.obtain("BOARD_SIGN_IN", bundle));
            Bundle data = new Bundle();
            // The page address is the host's web base plus query parameters. boardName is
            // URI-encoded because it may hold spaces or non-ASCII text. status is a boolean, so
            // String.valueOf sends it as the text true or false.
            data.putString("url", String.format(HostConfig.Provider.getInstance().getWebHost() + "/star/sign/signin.html" + "?scrat=nocache&boardId=%d&flowerCount=%d&level=%d&boardName=%s&days=%d" + "&status=%s&ucid=%d", boardId, signInfo.flowerCount, signInfo.level,
                    Uri.encode(signInfo.boardName),
                    signInfo.days, String.valueOf(signInfo.status), signInfo.ucid));
            FrameworkFacade.getInstance().getEnvironment().startFragment(WebDialogPage.class.getName(), data);
            // Returning here keeps the failure toast for the null case only.
            return;
        }
        ToastUtil.showToast("签到失败，请重试");
    }
}
