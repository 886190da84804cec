package cn.brivovia.stub.sns;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.BaseController;
import cn.brivovia.genericframework.basic.FrameworkFacade;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.RegisterMessages;
import cn.brivovia.library.network.net.request.RequestParams;
import cn.brivovia.library.network.net.request.RequestTask;
import cn.brivovia.modules.account.AccountManager;
import cn.brivovia.sns.user.relationship.model.FollowUserResult;

import com.alibaba.fastjson.JSONObject;

/**
 * Stand-in for the SNS module's follow relations, kept by the backend (sns.relationship.*), where
 * the star pages and honour boards read them. Following needs a signed-in user: without one the
 * sign-in is asked for and the answer is "result" false; unless "ignore_login_callback" is set,
 * the follow is made once signed in. Answers carry "result", "targetUcid" and the relation under
 * "key_bundle_relationship_result"; each change is also sent as the notifications
 * "sns_relationship_follow_user_state_change" and "sns_relationship_follow_unfollow_user_state_change".
 */
@RegisterMessages({"sns_relationship_follow_star_add", "sns_relationship_follow_user_add",
        "sns_relationship_follow_unfollow_user", "sns_relationship_follow_user_status"})
public class RelationshipController extends BaseController {

    @Override
    public void handleRequest(String messageId, final Bundle bundle, final IResultListener listener) {
        long targetUcid = bundle.getLong("targetUcid");
        String api = "sns_relationship_follow_unfollow_user".equals(messageId) ? "unfollow" : "follow";
        if ("sns_relationship_follow_user_status".equals(messageId)) {
            api = "status";
        } else if (!AccountManager.getInstance().isLogin()) {
            FrameworkFacade.getInstance().getEnvironment().sendMessageForResult("msg_account_login", new Bundle(),
                    bundle.getBoolean("ignore_login_callback") ? null : new RelationshipLoginListener(this, messageId, bundle, listener));
            if (bundle.getBoolean("ignore_login_callback") && listener != null) {
                listener.onResult(result(false, targetUcid, 0));
            }
            return;
        }
        RequestParams params = new RequestParams.Builder().setPath("/api/sns.relationship." + api)
                .put("targetUcid", targetUcid).setResultClass(JSONObject.class).build();
        new RequestTask(params).execute(new RelationshipRequestListener(this, targetUcid, listener));
    }

    /** The answer: 1 when the signed-in user follows the target, else 0 (the stand-in knows of no fans). */
    static Bundle result(boolean ok, long targetUcid, int followStatus) {
        Bundle result = new Bundle();
        result.putBoolean("result", ok);
        result.putLong("targetUcid", targetUcid);
        result.putParcelable("key_bundle_relationship_result", new FollowUserResult(followStatus));
        return result;
    }
}
