package cn.brivovia.stub.page;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.BaseController;
import cn.brivovia.genericframework.basic.FrameworkFacade;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.RegisterMessages;

/**
 * Stand-in for the user and forum modules: opens their pages (as ArgumentsPage stand-ins) for
 * the messages that ask for them.
 */
@RegisterMessages({"msg_goto_user_home_page", "view_user_home_page", "forum_goto_my_threads_page", "forum_goto_add_post_page"})
public class PageController extends BaseController {

    @Override
    public void handleRequest(String messageId, Bundle bundle, IResultListener listener) {
        Class page;
        if ("forum_goto_my_threads_page".equals(messageId)) {
            page = MyThreadsFragment.class;
        } else if ("forum_goto_add_post_page".equals(messageId)) {
            page = AddPostFragment.class;
        } else {
            page = UserHomeFragment.class;
        }
        FrameworkFacade.getInstance().getEnvironment().startFragment(page.getName(), bundle);
    }
}
