/*
 * Handles the clicks from the expect rank list rows: it opens redirect, board or user pages,
 * records click stats, and puts share and like behind login. Opening a url first tries
 * LinkHandler.handle and falls back to the browser only when that returns false. Sharing takes two
 * steps. ShareCallback stores the item in currentInfo and opens the share sheet. Then
 * onShareResult submits the article through ExpectRankService with a ShareRequestCallback, which
 * updates the counts from burnConfig and clears currentInfo. setBurnConfig must have run before a
 * share request succeeds, because that callback reads burnConfig.share.
 */
package cn.brivovia.star.rank.expect;

import android.content.Context;
import android.text.TextUtils;

import cn.brivovia.hybird.link.LinkHandler;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.uilib.adapter.toast.NGToast;
import cn.brivovia.library.util.BrowserUtil;
import cn.brivovia.star.model.pojo.TagInfo;
import cn.brivovia.star.rank.expect.model.ExpectRankService;
import cn.brivovia.star.rank.expect.model.pojo.BurnConfig;
import cn.brivovia.star.rank.expect.model.pojo.ExpectRankInfo;
import cn.brivovia.star.utils.StarHelper;
import cn.brivovia.star.utils.StarStat;

import com.aligame.gamemanager.supreme.R;

/**
 * 期待度排行榜事件处理
 *
 */

public final class ExpectRankActions implements ExpectRankActionListener {
    /**
     * The item waiting for a share result. ShareCallback sets it, and onShareResult,
     * ShareRequestCallback success and ShareRequestCallback error clear it.
     */
    public ExpectRankInfo currentInfo;
    /**
     * Used to start login and show toasts; ShareCallback also reads it to build the share strings.
     */
    Context context;
    /**
     * Replaced by the row view on every bind; ShareRequestCallback adds its share value to the
     * item's burning value.
     */
    BurnConfig burnConfig;

    public ExpectRankActions(Context context) {
        this.context = context;
    }

    @Override
    public final void setBurnConfig(BurnConfig burnConfig) {
        this.burnConfig = burnConfig;
    }

    // 跳转到指定的url
    @Override
    public final void openRedirect(ExpectRankInfo info) {
        // An empty redirectUrl opens nothing, but the click stat below is still recorded.
        if (!TextUtils.isEmpty(info.redirectUrl)) {
            if (!LinkHandler.handle(info.redirectUrl, null)) {
                BrowserUtil.openUrl(info.redirectUrl);
            }
        }
        // onStatusClick and onDetailClick also come through here, so a status click that falls
        // through records both this stat and btn_entrance.
        StarStat.statClickWithSubject("pg_detail", "qdb_all", "");
    }

    @Override
    public final void openUserHome(long ucid) {
        StarHelper.openUserHomePage(ucid, 33, (StatInfo) null);
    }

    @Override
    public final void onStatusClick(ExpectRankInfo info) {
        // Status 3 opens a fixed forum thread, and status 2 opens the board url when there is one;
        // any other case, including status 2 with an empty boardUrl, goes to the redirect.
        if (info.status == 3) {
            BrowserUtil.openUrl("http://forum.example/thread-18872802-1-1.html");
        } else if (info.status == 2 && !TextUtils.isEmpty(info.boardUrl)) {
            if (!LinkHandler.handle(info.boardUrl, null)) {
                BrowserUtil.openUrl(info.boardUrl);
            }
        } else {
            openRedirect(info);
        }
        StarStat.statClickWithSubject("btn_entrance", "qdb_all", "");
    }

    @Override
    public final void onDetailClick(ExpectRankInfo info) {
        openRedirect(info);
    }

    @Override
    public final void onShareClick(ExpectRankInfo info) {
        // 检查是否重复点击
        if (StarHelper.isRepeatClick()) {
            // Returns before the stat, so a rapid second click is neither handled nor counted.
            return;
        }

        ShareCallback shareCallback = new ShareCallback(this, info);
        // ShareCallback.onLoggedIn runs only once the user is logged in, which is where the item
        // becomes the pending share.
        StarHelper.requireLogin(context, false, shareCallback);
        StarStat.statClickWithSubject("btn_share", "qdb_all", "");
    }

    @Override
    public final void onLikeClick(ExpectRankInfo info) {
        // 检查是否重复点击
        if (StarHelper.isRepeatClick()) {
            return;
        }

        // hasLike 0 means not yet liked; a successful like request sets it to 1, so later clicks
        // show the toast instead of sending another request.
        if (info.hasLike == 0) {
            LikeCallback likeCallback = new LikeCallback(this, info);
            StarHelper.requireLogin(context, false, likeCallback);
        } else {
            NGToast.make(context, context.getResources().getString(R.string.star_has_liked_tips), 0).show();
        }
        StarStat.statClickWithSubject("btn_like", "qdb_all", "");
    }

    @Override
    public final void onTagClick(TagInfo tagInfo) {
        if (!TextUtils.isEmpty(tagInfo.redirectUrl)) {
            if (!LinkHandler.handle(tagInfo.redirectUrl, null)) {
                BrowserUtil.openUrl(tagInfo.redirectUrl);
            }
        }
    }

    /**
     * 处理待分享的内容：为 true 时提交分享，否则清除
     *
     * @param hasShared 是否分享
     */
    public final void onShareResult(boolean hasShared) {
        // Null means no share is pending, for example when the request callback has already
        // cleared it.
        if (currentInfo != null) {
            if (hasShared) {
                ExpectRankInfo info = currentInfo;
                // currentInfo stays set here and is cleared only when ShareRequestCallback
                // finishes or fails.
                ExpectRankService.getInstance().shareArticle(currentInfo.articleId, new ShareRequestCallback(this, info));
            } else {
                // A declined share drops the pending item without any request.
                currentInfo = null;
            }
        }
    }
}
