/*
 * Holds the sign view and status model for a board and fetches its fans sign-in status. The
 * response flows through SignInfoRequestListener to SignInfoCallback, which writes it into the
 * model.
 */
package cn.brivovia.star.medal;

import cn.brivovia.library.network.net.request.RequestParams;
import cn.brivovia.library.network.net.request.RequestTask;
import cn.brivovia.star.medal.sign.SignInfoEx;
import cn.brivovia.star.medal.sign.SignViewHolder;

public final class SignStatusLoader {
    public SignViewHolder signView;
    public SignStatusModel model;

    /**
     * Assign model and signView before calling this. The listener captures model now, while the
     * callback reads the loader's fields again when the response arrives.
     */
    public final void loadSignStatus(long boardId) {
        SignStatusModel statusModel = model;
        SignInfoCallback callback = new SignInfoCallback(this);
        RequestTask request = new RequestTask();
        request.params = new RequestParams.Builder().put("boardId", boardId)
                .setPath("/api/star.signin.fans.status").setNeedLogin(true).setCacheEnabled(true)
                .setResultClass(SignInfoEx.class).setCacheTime(5).build();
        request.execute(new SignInfoRequestListener(statusModel, callback));
    }
}
