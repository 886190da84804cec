/*
 * Star page statistics helpers that feed two sinks. One is a direct StatReporter.report call. The
 * other is a StatEvent built by sendStatWithPosition, which waits for activate info before it is
 * uploaded. sendStat alone feeds only the first sink. The combined helpers differ only in which
 * fields they fill, and three of them fix the column to mxbd_all, mrt_all or mxbd_gmtc.
 */
package cn.brivovia.star.utils;

import android.text.TextUtils;

import cn.brivovia.library.stat.StatReporter;
import cn.brivovia.library.stat.event.StatEvent;
import cn.brivovia.library.util.AppUtil;

/**
 * Each combined helper records twice: once through StatReporter, and once as a
 * StatEvent uploaded under ctStar.
 */
public final class StarStat {

    public static void sendStat(String pageName, String pageColumn, String pageItem, String pageKeyword) {
        // This is the StatReporter channel only, with the ad and ad position arguments left null.
        StatReporter.report(null, pageName, pageColumn, pageItem, pageKeyword, null, null);
    }

    public static void sendStatWithPosition(String pageName, String pageColumn, String pageItem, String pageKeyword,
                                            String ad, String adPosition) {
        // Null or empty fields are left out of the event rather than stored as empty keys: column
        // goes to a1, item to a2, keyword to a3.
        StatEvent info = StatEvent.create(pageName);
        if (!TextUtils.isEmpty(pageColumn)) {
            info.put("a1", pageColumn);
        }
        if (!TextUtils.isEmpty(pageItem)) {
            info.put("a2", pageItem);
        }
        if (!TextUtils.isEmpty(pageKeyword)) {
            info.put("a3", pageKeyword);
        }
        if (!TextUtils.isEmpty(ad)) {
            info.put("ad", ad);
        }
        if (!TextUtils.isEmpty(adPosition)) {
            info.put("ad_position", adPosition);
        }
        // The upload is deferred. ActivateStatCallback adds the activate value and uploads under
        // ctStar only when AppUtil calls it back, so this event is sent at most once per callback.
        AppUtil.fetchActivateInfo(new ActivateStatCallback(info));
    }

    public static void statPage(String pageName, String pageColumn) {
        sendStat(pageName, pageColumn, null, null);
        sendStatWithPosition(pageName, pageColumn, null, null, null, null);
    }

    public static void statClickWithSubject(String pageName, String pageColumn, String pageItem) {
        sendStat(pageName, pageColumn, pageItem, null);
        sendStatWithPosition(pageName, pageColumn, pageItem, null, null, null);
    }

    public static void sendStatAndReport(String pageName, String pageColumn, String pageItem, String pageKeyword) {
        sendStat(pageName, pageColumn, pageItem, pageKeyword);
        sendStatWithPosition(pageName, pageColumn, pageItem, pageKeyword, null, null);
    }

    /**
     * Passes ad and position to both channels.
     */
    public static void sendStatAndReportWithAd(String pageName, String pageColumn, String pageItem, String pageKeyword,
                                               String ad, String adPosition) {
        StatReporter.report(null, pageName, pageColumn, pageItem, pageKeyword, ad, adPosition);
        sendStatWithPosition(pageName, pageColumn, pageItem, pageKeyword, ad, adPosition);
    }

    public static void statMxbdAll(String pageName, String pageItem, String pageKeyword) {
        sendStat(pageName, "mxbd_all", pageItem, pageKeyword);
        sendStatWithPosition(pageName, "mxbd_all", pageItem, pageKeyword, null, null);
    }

    public static void statMrtAll(String pageName, String pageItem, String pageKeyword) {
        sendStat(pageName, "mrt_all", pageItem, pageKeyword);
        sendStatWithPosition(pageName, "mrt_all", pageItem, pageKeyword, null, null);
    }

    public static void statMxbdGmtc(String pageName, String pageItem, String pageKeyword) {
        sendStat(pageName, "mxbd_gmtc", pageItem, pageKeyword);
        sendStatWithPosition(pageName, "mxbd_gmtc", pageItem, pageKeyword, null, null);
    }
}
