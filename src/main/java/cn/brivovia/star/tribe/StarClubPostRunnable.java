package cn.brivovia.star.tribe;

import cn.brivovia.library.stat.page.PageTracker;

final class StarClubPostRunnable implements Runnable {
    final StarClubFragment fragment;

    StarClubPostRunnable(StarClubFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Back on the page, the current tab's page is entered again, as a tab selection enters it.
     */
    @Override
    public final void run() {
        if (this.fragment.getTabCount() > 0) {
            String tabTag = this.fragment.getTabFragment(this.fragment.viewPager.getCurrentItem()).getTabTag();
            PageTracker.getInstance().enterPage(tabTag, new String[0]);
        }
    }
}
