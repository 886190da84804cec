/*
 * Shows a tips page before a star group is created, with one create button and a toolbar whose
 * actions go to StarGroupCreateTipsToolbarListener. A click logs the tap, asks the framework to
 * run login, and once login succeeds on a still-added page it pops itself and sends the creation
 * message, forwarding the bundle_group_summary text it was opened with. The view tree is built
 * once and reused, but each onCreateView logs the page view again.
 */
package cn.brivovia.star.tribe;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.framework.adapter.BaseFragmentWrapper;
import cn.brivovia.gamemanager.BrivoviaBizActivity;
import cn.brivovia.genericframework.basic.FrameworkFacade;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.stat.StatPageName;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.uilib.adapter.toolbar.SubToolBar;

import com.aligame.gamemanager.supreme.R;

@StatPageName(name = "明星交流群创建群提示界面")
public class StarGroupCreateTipsFragment extends BaseFragmentWrapper implements View.OnClickListener {
    public final Class getActivityClass() {
        return BrivoviaBizActivity.class;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views and listeners are set up only the first time; later calls reuse rootView without
        // touching its listeners.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.ng_star_group_create_tips_fragment, container, false);
            findViewById(R.id.btn_create).setOnClickListener(this);
            SubToolBar subToolBar = (SubToolBar) findViewById(R.id.toolbar);
            subToolBar.setTitle(getString(2131626186));
            subToolBar.actionListener = new StarGroupCreateTipsToolbarListener(this);
        }
        StatLogger.getInstance().log("pg_creategrptip", "mxbd_mxpage_group");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_create:
                StatLogger.getInstance().log("btn_creategrp", "bljlq_xts");
                FrameworkFacade.getInstance().getEnvironment().sendMessageForResult("im_invoke_on_login", Bundle.EMPTY, new IResultListener() {
                    @Override
                    public void onResult(Bundle bundle) {
                        // Nothing happens when login fails or the page is no longer added by the
                        // time the result comes.
                        if (bundle.getBoolean("result", false) && isAdded()) {
                            popCurrentFragment();
                            Bundle args = new Bundle();
                            args.putBoolean("is_pull_up", false);
                            args.putString("bundle_group_summary", getBundleArguments().getString("bundle_group_summary"));
                            FrameworkFacade.getInstance().getEnvironment().sendMessage("im_chat_enter_create_group", args);
                        }
                    }
                });
                // Logged right after the request is sent, whatever the login result turns out to
                // be.
                StatLogger.getInstance().log("pg_creategrp", "mxbd_mxpage_group");
                break;
            default:
                break;
        }
    }
}
