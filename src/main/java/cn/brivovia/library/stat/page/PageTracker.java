package cn.brivovia.library.stat.page;

import android.util.Log;

import java.util.Arrays;

/**
 * Tracks the page the user is on for the page-view statistics. There is no statistics server;
 * each page entered goes to the log under the tag "PageTracker".
 */
public final class PageTracker {
    private static final PageTracker INSTANCE = new PageTracker();
    private String currentPage;

    public static PageTracker getInstance() {
        return INSTANCE;
    }

    public void enterPage(String page, String... args) {
        Log.i("PageTracker", "enter " + page + " from " + this.currentPage + " " + Arrays.toString(args));
        this.currentPage = page;
    }
}
