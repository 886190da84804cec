package cn.brivovia.stub.account;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.BaseController;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.RegisterMessages;
import cn.brivovia.library.network.net.request.RequestParams;
import cn.brivovia.library.network.net.request.RequestTask;

import com.alibaba.fastjson.JSONObject;

/**
 * Stand-in for the account module's mobile binding (msg_account_bind_mobile_with_authentication_check):
 * binds the signed-in user's mobile number on the backend (account.mobile.bind), with no binding
 * page, and answers "result" true once it is bound, else false.
 */
@RegisterMessages({"msg_account_bind_mobile_with_authentication_check"})
public class MobileBindController extends BaseController {

    @Override
    public void handleRequest(String messageId, Bundle bundle, IResultListener listener) {
        RequestParams params = new RequestParams.Builder().setPath("/api/account.mobile.bind").setResultClass(JSONObject.class).build();
        new RequestTask(params).execute(new MobileBindRequestListener(listener));
    }
}
