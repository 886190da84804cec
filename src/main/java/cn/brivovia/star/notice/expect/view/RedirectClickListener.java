package cn.brivovia.star.notice.expect.view;

import android.text.TextUtils;
import android.view.View;

import cn.brivovia.hybird.link.LinkHandler;
import cn.brivovia.library.util.BrowserUtil;
import cn.brivovia.star.model.pojo.NotifycationInfo;

/**
 * 点击，跳转
 */
final class RedirectClickListener implements View.OnClickListener {

    final ExpectNoticeItemView itemView;
    final NotifycationInfo info;

    /**
     * 构造器
     *
     * @param expectNoticeItemView 期待榜通知，列表项
     * @param notifycationInfo     用户发送的通知信息
     */
    RedirectClickListener(ExpectNoticeItemView expectNoticeItemView, NotifycationInfo notifycationInfo) {
        this.itemView = expectNoticeItemView;
        this.info = notifycationInfo;
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {
        // An empty redirect URL does nothing. Otherwise the in-app link handler gets the first
        // try, and the URL is opened in the browser only when the handler returns false.
        if (!TextUtils.isEmpty(info.redirectUrl) && !LinkHandler.handle(info.redirectUrl, null)) {
            BrowserUtil.openUrl(info.redirectUrl);
        }

    }
}
