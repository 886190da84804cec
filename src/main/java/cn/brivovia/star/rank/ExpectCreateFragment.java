/*
 * Shows the first step of creating an expectation rank. It sets the layout, makes an
 * ExpectCreateController bound to this fragment and reads the burn configuration passed in the
 * arguments. The title bar's right text is labelled as the next step and is handled by
 * ExpectCreateActions, while a back press opens a MessageBoxFragment whose result goes to
 * ExpectCreateBackCallback.
 */
package cn.brivovia.star.rank;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.BrivoviaBizActivity;
import cn.brivovia.genericframework.basic.FrameworkFacade;
import cn.brivovia.library.stat.StatPageName;
import cn.brivovia.library.uilib.adapter.template.subfragment.SubFragmentWrapper;
import cn.brivovia.library.uilib.adapter.toolbar.SubToolBar;
import cn.brivovia.star.club.adapter.ExpectCreateController;
import cn.brivovia.star.rank.expect.model.pojo.BurnConfig;
import cn.brivovia.star.rank.expect.view.MessageBoxFragment;

import com.aligame.gamemanager.supreme.R;

@StatPageName(name = "期待榜创建页")
public class ExpectCreateFragment extends SubFragmentWrapper {
    /**
     * Reset to false each time the content is created.
     */
    boolean submitting;
    /**
     * 期待榜燃烧值配置信息
     */
    BurnConfig burnConfig;
    /**
     * Built in onCreateContent, so onBackPressed depends on that having run first.
     */
    ExpectCreateController controller;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onCreateContent(LayoutInflater inflater,
                                   ViewGroup container,
                                   Bundle vSavedInstanceState) {
        setContentLayout(R.layout.ng_star_expect_create_fragment);
        submitting = false;
        controller = new ExpectCreateController(this);
        Bundle bundle = getBundleArguments();
        if (bundle != null) {
            // Stays null when no arguments were passed or the key is absent.
            burnConfig = bundle.getParcelable("key_burning");
        }

    }

    /**
     * 初始化主标题，右边标题
     */
    @Override
    protected void setupTitleBar(SubToolBar subActionBar) {
        if (subActionBar != null) {
            subActionBar.setTitle(getContext().getResources().getString(R.string.expect_create_fragment_title));
            subActionBar.showMoreButton(false);
            subActionBar.setRightTextVisible(true);
            subActionBar.setRightText(getContext().getResources().getString(R.string.expect_create_next_step));
            // 右边点击事件
            subActionBar.actionListener = new ExpectCreateActions(this);
        }
    }


    @Override
    public Class getActivityClass() {
        return BrivoviaBizActivity.class;
    }

    /**
     * 处理返回键
     */
    @Override
    public boolean onBackPressed() {
        controller.hideKeyboard();
        // The keyboard is hidden before the message box opens. Returning true consumes the back
        // press, so the default back handling does not run.
        FrameworkFacade.getInstance().getEnvironment().startFragmentForResult(MessageBoxFragment.class.getName(), null,
                new ExpectCreateBackCallback(this));
        return true;
    }

}
