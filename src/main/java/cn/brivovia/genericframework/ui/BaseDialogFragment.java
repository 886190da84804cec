package cn.brivovia.genericframework.ui;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import cn.brivovia.genericframework.basic.IResultListener;

/**
 * A dialog page: shown over the current page, with its arguments and a result bundle handed
 * back to the starter's listener when it closes.
 */
public class BaseDialogFragment extends DialogFragment {
    public Bundle bundleArguments;
    public IResultListener resultListener;
    private Bundle resultBundle;

    public Bundle getBundleArguments() {
        if (this.bundleArguments == null) {
            this.bundleArguments = getArguments() != null ? getArguments() : new Bundle();
        }
        return this.bundleArguments;
    }

    public void setResultBundle(Bundle bundle) {
        this.resultBundle = bundle;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BaseFragment.deliverResult(this.resultListener, this.resultBundle);
        this.resultListener = null;
    }
}
