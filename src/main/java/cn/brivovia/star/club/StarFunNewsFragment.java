/*
 * Shows a titled page of web tabs, one for each content type from 0 to 6, and each tab loads an
 * article page from baseUrl with its type. createWebTabs and onTabSelected read the tabs list
 * built in onCreate, so they rely on onCreate having run first. onViewCreated then opens the tab
 * named in the url argument. Selecting a tab sends page and statistics events, and the title bar's
 * share action leads to onShare.
 */
package cn.brivovia.star.club;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import cn.brivovia.library.stat.StatPageName;
import cn.brivovia.library.stat.page.PageTracker;
import cn.brivovia.library.uilib.adapter.title.menu.TitleMenuConfig;
import cn.brivovia.library.uilib.adapter.webFragment.MultiTabWebFragment;
import cn.brivovia.library.uilib.adapter.webFragment.WebTabInfo;
import cn.brivovia.star.utils.StarHelper;
import cn.brivovia.star.utils.StarStat;

import com.aligame.gamemanager.supreme.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 明星粉拳新闻页
 *
 **/
@StatPageName(name = "明星精彩内容页")
public class StarFunNewsFragment extends MultiTabWebFragment {
    /**
     * Tab titles with their content types, in display order; a tab's position in this list is the
     * index that createWebTabs and onTabSelected use.
     */
    private List<TabItem> tabs;

    private static final class TabItem {
        public String title;
        public int type;

        public TabItem(String title, int type) {
            this.title = title;
            this.type = type;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tabs = new ArrayList<TabItem>();
        // Each type equals its tab's position, from 0 for the first tab to 6 for the last, and
        // createWebTabs puts that type into the page url.
        tabs.add(new TabItem(getContext().getString(R.string.star_wonderful_details_all), 0));
        tabs.add(new TabItem(getContext().getString(R.string.star_wonderful_details_sole), 1));
        tabs.add(new TabItem(getContext().getString(R.string.star_wonderful_details_online), 2));
        tabs.add(new TabItem(getContext().getString(R.string.star_wonderful_details_starbuck), 3));
        tabs.add(new TabItem(getContext().getString(R.string.star_wonderful_details_fire), 4));
        tabs.add(new TabItem(getContext().getString(R.string.star_wonderful_details_offline), 5));
        tabs.add(new TabItem(getContext().getString(R.string.star_wonderful_details_generalize), 6));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The tab to open comes as "?tabIndex=N" in the url argument; without it, or with no tab
        // at N, the first tab.
        String tabIndex = Uri.parse(getBundleArguments().getString("url", "")).getQueryParameter("tabIndex");
        // A tabIndex that is not a whole number makes parseInt throw.
        int index = tabIndex != null ? Integer.parseInt(tabIndex) : 0;
        tabBar.getTabAt(tabBar.getTabAt(index) != null ? index : 0).select();
        if (viewPager != null){
            // With the limit set to the tab count, the pager keeps every tab's page instead of
            // dropping and recreating the far-off ones.
            viewPager.setOffscreenPageLimit(tabs.size());
        }
    }

    protected final CharSequence getTitle() {
        return getContext().getString(R.string.star_fun_new_fragment_title);
    }

    protected final List<WebTabInfo> createWebTabs() {
        List<WebTabInfo> fragmentInfos = new ArrayList<WebTabInfo>();
        for (int i = 0; i < tabs.size(); i++) {
            String title = tabs.get(i).title;
            // For the tab at index 3 (type 3), the url is baseUrl followed by
            // /star/club/article.html?type=3.
            int type = tabs.get(i).type;
            // 地址
            String contentUrl = baseUrl + "/star/club/article.html?type=" + type;

            WebTabInfo p = new WebTabInfo();
            p.index = i;
            p.title = title;
            p.url = contentUrl;
            fragmentInfos.add(p);
        }
        return fragmentInfos;
    }

    @Override
    public final TitleMenuConfig createTitleAdapter() {
        TitleMenuConfig titleBarAdapter = super.createTitleAdapter();
        // The fragment itself becomes the share listener, so the title bar's share action reaches
        // onShare below.
        titleBarAdapter.shareListener = this;
        return titleBarAdapter;
    }


    protected final void onTabSelected(int position) {
        // The size check keeps a position past the end of the list from throwing.
        if (null != tabs && position < tabs.size() && null != tabs.get(position)) {
            PageTracker.getInstance().enterPage(tabs.get(position).title);
        }

        String pageItem="";
        // Each position maps to a fixed statistics code; for example, position 2 gives xshd. An
        // unknown position leaves the empty string, and that is still sent.
        switch (position){
            case 0:
                pageItem="qb";
                break;
            case 1:
                pageItem="djzx";
                break;
            case 2:
                pageItem="xshd";
                break;
            case 3:
                pageItem="xbjh";
                break;
            case 4:
                pageItem="hbht";
                break;
            case 5:
                pageItem="xxhd";
                break;
            case 6:
                pageItem="tggg";
                break;
            default:
                break;
        }
        // The same code is reported twice: once plainly and once through the position-aware call,
        // with its extra arguments left null.
        StarStat.sendStat("pg_content", "syjh_jcnr", pageItem, null);
        StarStat.sendStatWithPosition("pg_content", "syjh_jcnr", pageItem, null, null, null);
    }

    public final void onShare() {
        // Title and content come from string resources and the link comes from StarHelper. The
        // fixed image address is the icon, and the last two share arguments are null.
        String title = getContext().getString(R.string.star_fun_news_share_title);
        String content = getContext().getString(R.string.star_rank_share_content);
        // 地址
        String url = StarHelper.getRankShareUrl();
        // 图片地址
        String icon = "http://images.example/2015/12/10/11595252.png";
        share(title, content, url, icon, null, null);
    }
}
