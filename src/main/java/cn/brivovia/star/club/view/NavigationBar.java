/*
 * Navigation bar for the star club whose tabs can show a "new" badge. A tab gets a badge when the
 * version string from dynamic config under its key is newer than the one saved in preferences.
 * checkAndSaveNewFlag saves that newer version as soon as it reports it, so a later check with the
 * same version returns false. A click opens the tab's page, stores the server's current value as
 * seen and refreshes the badge to hide it. Attaching to the window and incoming notifications go
 * to headerBar when it is set.
 */
package cn.brivovia.star.club.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.startup.init.env.AppEnvironment;
import cn.brivovia.genericframework.basic.INotify;
import cn.brivovia.genericframework.basic.Notification;
import cn.brivovia.genericframework.ui.BaseFragment;
import cn.brivovia.library.imageloader.ImageOptions;
import cn.brivovia.library.uilib.generic.TagHintImageView;
import cn.brivovia.star.utils.StarHelper;

import com.aligame.gamemanager.supreme.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 星球导航栏，各Tab带新动态标记
 */
public class NavigationBar extends LinearLayout implements View.OnClickListener, INotify {

    /**
     * Optional, may be null; onAttachedToWindow and onNotify both check for null before using it.
     */
    public StarTabBar headerBar;
    public BaseFragment fragment;
    public List<NavigationTab> tabItems = new ArrayList<NavigationTab>();

    public NavigationBar(Context context) {
        super(context);
    }

    public NavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public NavigationBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each attach binds headerBar's own tabData again and refreshes its tabs, so the tabs are
        // rebuilt after a detach and reattach.
        if (null != headerBar) {
            headerBar.bindTabData(headerBar.tabData);
            headerBar.refreshTabs();
        }
    }

    @Override
    public void onClick(View v) {
        NavigationTabView navigationTabView = (NavigationTabView) v;
        NavigationTab item = navigationTabView.tab;
        // Tab 0 only opens a page; tabs 1 to 3 also mark their config version as seen.
        switch (item.tabId) {
            /**
             * 内容Tab
             */
            case 0: {
                StarHelper.openFunNewsTab(0);
            }
            break;
            /**
             * 明星榜
             */
            case 1: {
                StarHelper.openRankPage();
                // Saving the server value as the local version makes the next check see equal
                // strings, which returns false, so refreshNewBadge below hides the badge.
                AppEnvironment.getInstance().getPreferences().putString("star_tab_rank", cn.brivovia.library.dynamicconfig.DynamicConfigCenter.getInstance().getString("star_tab_rank"));
                navigationTabView.refreshNewBadge();
            }
            break;
            /**
             * 俱乐部
             */
            case 2: {
                StarHelper.openClubHome();
                AppEnvironment.getInstance().getPreferences().putString("star_tab_club", cn.brivovia.library.dynamicconfig.DynamicConfigCenter.getInstance().getString("star_tab_club"));
                navigationTabView.refreshNewBadge();
            }
            break;
            /**
             * 个人中心
             */
            case 3: {
                StarHelper.openPersonClubWithLogin(getContext());
                AppEnvironment.getInstance().getPreferences().putString("star_tab_user", cn.brivovia.library.dynamicconfig.DynamicConfigCenter.getInstance().getString("star_tab_user"));
                navigationTabView.refreshNewBadge();
            }
            break;
            default://do nothing
                break;
        }
    }

    @Override
    public void onNotify(Notification notification) {
        // Notifications are forwarded only; when headerBar is null they are dropped.
        if (null != headerBar) {
            headerBar.onNotify(notification);
        }
    }

    /**
     * 单个Tab的view
     */
    public final class NavigationTabView extends RelativeLayout implements NavigationTabContract {
        private TagHintImageView icon;
        private TextView titleView, subtitleView;

        NavigationTab tab;
        /**
         * Badge showing that the tab has new content; refreshNewBadge sets it to VISIBLE or GONE.
         */
        private TextView newBadgeView;//用于标记tab的新动态

        public NavigationTabView(Context context, NavigationTab tabItem) {
            super(context);
            LayoutInflater.from(getContext()).inflate(R.layout.ng_star_club_navigation_bar_layout, this);

            icon = (TagHintImageView) findViewById(R.id.tag_image);
            titleView = (TextView) findViewById(R.id.tv_tab_title);
            subtitleView = (TextView) findViewById(R.id.tv_tab_subtitle);
            newBadgeView = (TextView) findViewById(R.id.tv_new);

            // The tab must be set before refreshNewBadge at the end of the constructor, because
            // the badge key is chosen by tab.tabId.
            this.tab = tabItem;

            icon.setImageResource(tab.iconResId);
            titleView.setText(tab.title);
            subtitleView.setText(tab.subtitle);

            refreshNewBadge();
        }

        /**
         * Tab 0 and unknown ids never get a badge. For tabs 1 to 3 a true result has already saved
         * the server version; for example local "3" and server "12" show the badge and store "12",
         * and the next call with "12" hides it.
         */
        public final void refreshNewBadge() {

            Boolean hasNewFields = false;
            if (null != tab) {
                switch (tab.tabId) {
                    case 1://明星榜
                        hasNewFields = checkAndSaveNewFlag("star_tab_rank");
                        break;
                    case 2://俱乐部
                        hasNewFields = checkAndSaveNewFlag("star_tab_club");
                        break;
                    case 3://个人中心
                        hasNewFields = checkAndSaveNewFlag("star_tab_user");
                        break;
                }
            }
            if (null != newBadgeView) {
                newBadgeView.setVisibility(hasNewFields ? VISIBLE : GONE);
            }
        }

        @Override
        public final void setIconUrl(String url) {
            // The default image is given with the load options for this URL.
            icon.loadImage(url, ImageOptions.withDefaultImage(R.drawable.ng_star_club_icon_my));
        }

        @Override
        public final void setTagVisible(boolean visible) {
            icon.showTag(visible);
        }

        @Override
        public final void setBadgeCount(int mPendingCount) {
            int badgeDrawable = 0;
            // The count drawable shows only while the new badge is not shown, so the tab carries
            // one mark at a time. Passing 0 removes any existing right drawable.
            if (mPendingCount > 0 && !newBadgeView.isShown()) {
                badgeDrawable = 2130837962;
            }
            titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, badgeDrawable, 0);
        }
    }

    /**
     * 对icon是否需要显示小红点做本地保存，返回是否需要小红点标识
     *
     * @param key 传入动态配置接口返回的根node_key
     * @return 是否需要小红点标识
     */
    private static boolean checkAndSaveNewFlag(String key) {
        // The versions are whole numbers, compared by value: a longer one is the greater, and ones
        // of the same length compare digit by digit, so going from "9" to "10" shows the badge.
        // Because && binds tighter than ||, the condition reads: server non-empty and (local empty
        // or server greater than local). An empty server value with an empty local value writes
        // nothing and returns false.
        boolean hasNewFields = false;
        //本地已经保存的version
        String currentVerison = AppEnvironment.getInstance().getPreferences().getString(key, "");

        String versionFromServer = cn.brivovia.library.dynamicconfig.DynamicConfigCenter.getInstance().getString(key);
        // Server empty and local set: the saved version is cleared and false is returned, so a
        // later non-empty server value counts as new.
        if (TextUtils.isEmpty(versionFromServer) && !TextUtils.isEmpty(currentVerison)) {
            //服务器返回空，则表示没有红点，清空已保存版本号
            AppEnvironment.getInstance().getPreferences().putString(key, "");
        } else {
            if (!TextUtils.isEmpty(versionFromServer)
                    && ((!TextUtils.isEmpty(currentVerison)) &&
                    (versionFromServer.length() != currentVerison.length() ? versionFromServer.length() > currentVerison.length() : versionFromServer.compareTo(currentVerison) > 0) ||
                    TextUtils.isEmpty(currentVerison))) {
                //服务器返回版本号不为空，且大于本地版本号或本地没有版本号，则表示需要小红点，保存当前版本号
                AppEnvironment.getInstance().getPreferences().putString(key, versionFromServer);
                // Set only after the new version has been saved, so each server version gives true
                // just once.
                hasNewFields = true;
            }
        }
        return hasNewFields;
    }

    /**
     * Data for one tab; NavigationTabView reads title, subtitle and iconResId once in its
     * constructor, and tabId chooses both the click action and the badge key.
     */
    public final class NavigationTab {
        public int tabId;
        String title;
        String subtitle;
        int iconResId;

        public NavigationTab(int tabId, String title, String subtitle, int iconResId) {
            this.tabId = tabId;
            this.title = title;
            this.subtitle = subtitle;
            this.iconResId = iconResId;
        }
    }
}
