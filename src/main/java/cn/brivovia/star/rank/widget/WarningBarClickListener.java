/*
 * On click, hides the warning bar. If its message is non-empty, the message goes to LinkHandler,
 * and when LinkHandler returns false it is opened as a URL in the browser.
 */
package cn.brivovia.star.rank.widget;

import android.text.TextUtils;
import android.view.View;

import cn.brivovia.hybird.link.LinkHandler;
import cn.brivovia.library.util.BrowserUtil;

final class WarningBarClickListener implements View.OnClickListener {

    final WarningNoticeBar bar;

    WarningBarClickListener(WarningNoticeBar bar) {
        this.bar = bar;
    }

    @Override
    public void onClick(View v) {
        bar.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(bar.message)) {
            if (!LinkHandler.handle(bar.message, null)) {
                BrowserUtil.openUrl(bar.message);
            }
        }
    }

}
