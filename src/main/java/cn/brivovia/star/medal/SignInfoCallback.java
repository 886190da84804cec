/*
 * Callback that hands a fetched SignInfo to the owning loader's model.
 */
package cn.brivovia.star.medal;

import cn.brivovia.library.util.ResultCallback;
import cn.brivovia.star.medal.sign.SignInfo;

final class SignInfoCallback implements ResultCallback<SignInfo> {
    final SignStatusLoader owner;

    SignInfoCallback(SignStatusLoader owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(SignInfo signInfo) {
        // Null results are dropped, and so is any result that arrives once the loader has no sign
        // view, so a late response leaves the model untouched.
        if (signInfo != null && owner.signView != null) {
            owner.model.updateSignInfo(signInfo);
        }
    }
}
