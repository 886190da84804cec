/*
 * Creates a SingleWebPageFragment for each pager position, taking its url argument from the owning
 * page's webTabs. It reports that list's size and titles to the pager.
 */
package cn.brivovia.library.uilib.adapter.webFragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * One web page per web tab of the page.
 */
final class WebTabPagerAdapter extends FragmentPagerAdapter {
    private final MultiTabWebFragment fragment;

    WebTabPagerAdapter(MultiTabWebFragment fragment, FragmentManager fm) {
        super(fm);
        this.fragment = fragment;
    }

    @Override
    public Fragment getItem(int position) {
        // A new page is built only when the fragment manager has none for this position; its url
        // argument makes it load that tab's page when its view is created.
        SingleWebPageFragment page = new SingleWebPageFragment();
        Bundle args = new Bundle();
        args.putString("url", this.fragment.webTabs.get(position).url);
        page.setArguments(args);
        return page;
    }

    @Override
    public int getCount() {
        return this.fragment.webTabs == null ? 0 : this.fragment.webTabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.fragment.webTabs.get(position).title;
    }
}
