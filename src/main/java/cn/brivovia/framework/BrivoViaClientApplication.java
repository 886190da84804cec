/*
 * Starts the process: it keeps itself as the reachable Application, resets the account's login id
 * to 0, replaces the framework's Environment with one bound to this application, and then
 * registers one controller for each class name in the framework_controllers array.
 */
package cn.brivovia.framework;

import android.app.Application;
import android.util.Log;

import cn.brivovia.genericframework.basic.BaseController;
import cn.brivovia.genericframework.basic.Environment;
import cn.brivovia.genericframework.basic.FrameworkFacade;
import cn.brivovia.modules.account.AccountManager;

import com.aligame.gamemanager.supreme.R;

/**
 * The application: sets the framework's environment up and registers the controllers named in
 * the framework_controllers setting.
 */
public class BrivoViaClientApplication extends Application {
    private static BrivoViaClientApplication instance;

    public static BrivoViaClientApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AccountManager.getInstance().setLoginUcid(0);
        Environment environment = FrameworkFacade.getInstance().init(this);
        for (String className : getResources().getStringArray(R.array.framework_controllers)) {
            try {
                // Each name is loaded and built through its public no-argument constructor; one
                // that cannot be found or built is logged and skipped, and the others still
                // register.
                environment.registerController((BaseController) Class.forName(className).newInstance());
            } catch (ReflectiveOperationException e) {
                Log.e("BrivoViaClientApplication", "cannot register " + className, e);
            }
        }
    }
}
