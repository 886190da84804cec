/*
 * Opens the home page of the notice's sender when the user name is tapped. It reads the ucid from
 * the notice the listener was made with, passes the fixed value 33, and gives no stat info.
 */
package cn.brivovia.star.notice.expect.view;

import android.view.View;

import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.star.model.pojo.NotifycationInfo;
import cn.brivovia.star.utils.StarHelper;

/**
 * Opens the home page of the user the notice is from.
 */
final class UserNameClickListener implements View.OnClickListener {
    final ExpectNoticeItemView itemView;
    final NotifycationInfo info;

    UserNameClickListener(ExpectNoticeItemView itemView, NotifycationInfo info) {
        this.itemView = itemView;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        StarHelper.openUserHomePage(this.info.ucid, 33, (StatInfo) null);
    }
}
