/*
 * Each page goes into one FrameLayout whose id is made at runtime, with its class name as both
 * fragment tag and back-stack name, while dialog pages are shown over it outside the back stack.
 * The activity makes itself the Environment's current activity on create and resume, so
 * Environment.startFragmentForResult pushes pages here directly, and clears that on destroy. A
 * page started through an intent gets its listener from the static pendingListener, taken once in
 * onCreate.
 */
package cn.brivovia.gamemanager;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;

import cn.brivovia.genericframework.basic.FrameworkFacade;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.tools.ViewIdGenerator;
import cn.brivovia.genericframework.ui.BaseDialogFragment;
import cn.brivovia.genericframework.ui.BaseFragment;

/**
 * The app's host activity: a stack of framework pages. Started from the launcher it opens the
 * module's home by the "to_star_rank_fragment" message; started by the Environment it shows the
 * page named in its intent.
 */
public class BrivoviaBizActivity extends AppCompatActivity {
    public static final String EXTRA_FRAGMENT = "fragment_class";
    public static final String EXTRA_ARGS = "fragment_args";
    /**
     * Set by Environment just before it starts a host with an intent, since an IResultListener
     * cannot travel in the intent's extras.
     */
    public static IResultListener pendingListener;
    private int containerId;

    public static Class<?> hostOf(Fragment fragment) {
        return fragment instanceof BaseFragment ? ((BaseFragment) fragment).getActivityClass() : BrivoviaBizActivity.class;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        this.containerId = ViewIdGenerator.generateId();
        container.setId(this.containerId);
        setContentView(container);
        FrameworkFacade.getInstance().getEnvironment().setCurrentActivity(this);
        String className = getIntent().getStringExtra(EXTRA_FRAGMENT);
        if (className != null) {
            IResultListener listener = pendingListener;
            // Cleared right away so a later activity started without a listener does not pick up
            // this one.
            pendingListener = null;
            pushFragment(Fragment.instantiate(this, className), getIntent().getBundleExtra(EXTRA_ARGS), listener);
        } else if (savedInstanceState == null) {
            FrameworkFacade.getInstance().getEnvironment().sendMessage("to_star_rank_fragment", null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        FrameworkFacade.getInstance().getEnvironment().setCurrentActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Another host may already have made itself current in its own onCreate or onResume before
        // this one is destroyed; only a reference to this activity is cleared.
        if (FrameworkFacade.getInstance().getEnvironment().getCurrentActivity() == this) {
            FrameworkFacade.getInstance().getEnvironment().setCurrentActivity(null);
        }
    }

    public void pushFragment(Fragment fragment, Bundle bundle, IResultListener listener) {
        Bundle args = bundle != null ? bundle : new Bundle();
        fragment.setArguments(args);
        // The class name is what popBackTo looks up; pushing the same class twice leaves two
        // entries of that name, and findFragmentByTag and popBackStack then act on the most
        // recent.
        String tag = fragment.getClass().getName();
        if (fragment instanceof BaseDialogFragment) {
            ((BaseDialogFragment) fragment).bundleArguments = args;
            ((BaseDialogFragment) fragment).resultListener = listener;
        } else if (fragment instanceof BaseFragment) {
            ((BaseFragment) fragment).bundleArguments = args;
            ((BaseFragment) fragment).resultListener = listener;
        }
        FragmentManager manager = getSupportFragmentManager();
        if (fragment instanceof DialogFragment) {
            ((DialogFragment) fragment).show(manager, tag);
        } else {
            // commitAllowingStateLoss lets a page be pushed after the activity has saved its state
            // without throwing, at the cost of that change possibly not being saved.
            manager.beginTransaction().replace(this.containerId, fragment, tag).addToBackStack(tag).commitAllowingStateLoss();
        }
    }

    /** Pops the pages above the last page of the class, and the page too if inclusive; false when there is none. */
    public boolean popBackTo(String className, boolean inclusive) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(className);
        if (fragment == null || fragment instanceof DialogFragment) {
            return false;
        }
        getSupportFragmentManager().popBackStack(className, inclusive ? FragmentManager.POP_BACK_STACK_INCLUSIVE : 0);
        return true;
    }

    public void popFragment(Fragment fragment) {
        FragmentManager manager = getSupportFragmentManager();
        if (fragment instanceof DialogFragment) {
            ((DialogFragment) fragment).dismissAllowingStateLoss();
        } else if (manager.getBackStackEntryCount() > 1) {
            manager.popBackStack();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        Fragment top = getSupportFragmentManager().findFragmentById(this.containerId);
        if (top instanceof BaseFragment && ((BaseFragment) top).onBackPressed()) {
            return;
        }
        if (top != null) {
            popFragment(top);
        } else {
            super.onBackPressed();
        }
    }
}
