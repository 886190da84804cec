/*
 * Controller for three star module commands, dispatched by name in handleRequest. The detail
 * command opens StarClubFragment with the caller's bundle. The flower state command reads a
 * PushMessage from the bundle. If it belongs to the logged-in user, a notification goes to the UI;
 * otherwise a FlowerStateTask saves the state for that user in the background.
 */
package cn.brivovia.star.controller;

import android.os.Bundle;

import cn.brivovia.gamemanager.notify.PushMessage;
import cn.brivovia.genericframework.basic.BaseController;
import cn.brivovia.genericframework.basic.FrameworkFacade;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.Notification;
import cn.brivovia.genericframework.basic.RegisterCommands;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.pool.base.TaskMode;
import cn.brivovia.modules.account.AccountManager;
import cn.brivovia.star.tribe.StarClubFragment;

/**
 * 星球模块的控制器
 */
@RegisterCommands(value = {
        "star_open_detail_fragment",
        "star_flower_full_state",
        "star_init"
})
public class StarController extends BaseController {

    @Override
    public final void handleRequest(String command, Bundle bundle, IResultListener iResultListener) {
        if ("star_open_detail_fragment".equals(command)) {
            // The incoming bundle is passed on unchanged as the fragment's arguments.
            FrameworkFacade.getInstance().getEnvironment().startFragmentWithFlags(StarClubFragment.class.getName(), bundle, false, 2);
        } else if ("star_flower_full_state".equals(command)) {

            PushMessage message = null;
            try {
                // The class loader must be set before getParcelable so the PushMessage can be
                // read; any error while reading is swallowed and leaves message null, and then
                // nothing happens.
                bundle.setClassLoader(PushMessage.class.getClassLoader());
                message = bundle.getParcelable("bundle_push_msg_message");
            } catch (Throwable e) {
                // ignored
            }

            if (null != message) {
                int state = message.state;
                // message.id must be a decimal integer string, or Integer.valueOf throws
                // NumberFormatException.
                int userId = Integer.valueOf(message.id);
                // Only when the message's id equals the logged-in user's ucid does the state go
                // out as a notification; for anyone else it is written to that user's preferences
                // instead.
                if (AccountManager.getInstance().isLogin() && AccountManager.getInstance().getUcid() == userId) {
                    Bundle args = new Bundle();
                    args.putInt("flower_state", state);
                    FrameworkFacade.getInstance().getEnvironment().sendNotification(Notification.obtain("base_biz_fragment_on_star_flower_change", args));
                } else {
                    TaskExecutor.execute(new FlowerStateTask(this, "class:StarController,method:handleMessage", TaskMode.BACKGROUND, userId, state));
                }
            }
        }
    }
}
