package cn.brivovia.stub.account;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.BaseController;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.RegisterMessages;
import cn.brivovia.modules.account.AccountManager;

import com.aligame.gamemanager.supreme.R;

/**
 * Stand-in for the account module's sign-in: signs in the user that the stub_login_ucid setting
 * (or the system property star.login.ucid) names, with no sign-in page.
 */
@RegisterMessages({"msg_account_login"})
public class LoginController extends BaseController {

    @Override
    public void handleRequest(String messageId, Bundle bundle, IResultListener listener) {
        long ucid = Long.parseLong(System.getProperty("star.login.ucid", getContext().getString(R.string.stub_login_ucid)));
        AccountManager.getInstance().setLoginUcid(ucid);
        Bundle result = new Bundle();
        result.putBoolean("result", true);
        result.putLong("ucid", ucid);
        if (listener != null) {
            listener.onResult(result);
        }
        sendNotification("base_biz_account_status_change", result);
    }
}
