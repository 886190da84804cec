package cn.brivovia.library.uilib.adapter.webFragment;

import cn.brivovia.gamemanager.activity.WebDialogActivity;

/**
 * A web page shown in the dialog activity.
 */
public class WebDialogPage extends SingleWebPageFragment {

    @Override
    public Class getActivityClass() {
        return WebDialogActivity.class;
    }
}
