/*
 * Drives the "my" tab from the signed-in user's club info. refreshTabs either fetches that info or
 * clears the tab. Replies arrive in onRequestFinished, which binds only the entry of the current
 * account, and onNotify re-runs refreshTabs on account or follow changes.
 */
package cn.brivovia.star.club.view;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.Notification;
import cn.brivovia.genericframework.ui.BaseFragment;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.modules.account.AccountManager;
import cn.brivovia.star.club.model.StarClubBaseModel;
import cn.brivovia.star.club.model.pojo.UserClubInfoEx;

/**
 * The "my" tab of the navigation bar: the signed-in user's avatar, tagged when the user is in a
 * fans' club, and a badge while the user follows stars; loaded from the server and loaded again
 * when the account or the follows change.
 */
public final class StarTabBar implements RequestManager.RequestListener {
    final BaseFragment fragment;
    final NavigationBar.NavigationTabView tabView;
    public UserClubInfoEx.UserClubInfo tabData;

    public StarTabBar(BaseFragment fragment, NavigationBar.NavigationTabView tabView) {
        this.fragment = fragment;
        this.tabView = tabView;
    }

    /**
     * A null data resets the tab to no icon, no tag and a badge of 0. A user with guildId 7 and
     * followStarCount 3 gets the tag and a badge of 3.
     */
    public void bindTabData(UserClubInfoEx.UserClubInfo data) {
        this.tabData = data;
        this.tabView.setIconUrl(data != null ? data.photoUrl : null);
        this.tabView.setTagVisible(data != null && data.guildId > 0);
        this.tabView.setBadgeCount(data != null ? data.followStarCount : 0);
    }

    /**
     * While signed out, with ucid 0, no request is made and the tab is cleared at once.
     */
    public void refreshTabs() {
        if (AccountManager.getInstance().isLogin()) {
            StarClubBaseModel.getInstance().fetchUserClubInfo(this);
        } else {
            bindTabData(null);
        }
    }

    /**
     * The caller must pass notifications here, since the class registers for none itself.
     */
    public void onNotify(Notification notification) {
        if ("base_biz_account_status_change".equals(notification.id)
                || "sns_relationship_follow_user_state_change".equals(notification.id)
                || "forum_star_count_changed".equals(notification.id)) {
            refreshTabs();
        }
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        UserClubInfoEx info = resultData.getParcelable("key_bundle_result");
        // Replies for a fragment no longer added, and empty replies, are ignored and leave the
        // last binding in place.
        if (!this.fragment.isAdded() || info == null || info.getData() == null || info.getData().list == null) {
            return;
        }
        for (UserClubInfoEx.UserClubInfo clubInfo : info.getData().list) {
            // The ucid is re-read for each entry, so a reply that comes after an account switch
            // binds nothing.
            if (clubInfo.ucid == AccountManager.getUcid()) {
                bindTabData(clubInfo);
            }
        }
    }

    /**
     * Errors leave the tab as it was.
     */
    @Override
    public void onRequestError(Request request, Bundle resultData, int errorCode, int statusCode, String errorMessage) {
    }
}
