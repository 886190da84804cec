/*
 * A horizontal bar of equal-width tabs, each followed by a 1px divider, with tabs kept by item id
 * in a SparseArray. Clicking tab 0 opens the create page behind login and passes the fragment's
 * burn config in a Bundle under "key_burning". Clicking tab 1 opens the notification list behind
 * login and clears that tab's badge. setBadgeCount updates tab 1 from outside, and fragment must
 * be an ExpectRankListFragment whenever it is set, since onClick casts it.
 */
package cn.brivovia.star.rank.expect;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brivovia.genericframework.ui.BaseFragment;
import cn.brivovia.library.uilib.generic.TagHintImageView;
import cn.brivovia.star.club.view.NavigationTabContract;
import cn.brivovia.star.callback.LoginAction;
import cn.brivovia.star.rank.ExpectRankListFragment;
import cn.brivovia.star.rank.expect.model.pojo.BurnConfig;
import cn.brivovia.star.utils.OpenCreatePageAction;
import cn.brivovia.star.utils.OpenNotifyListAction;
import cn.brivovia.star.utils.StarHelper;
import cn.brivovia.star.utils.StarStat;

import com.aligame.gamemanager.supreme.R;

/**
 * 顶部导航
 *
 */

public final class ExpectRankNavigationBar extends LinearLayout implements OnClickListener {
    public BaseFragment fragment;
    /**
     * Tabs keyed by item id; adding a duplicate id replaces the map entry while the older tab view
     * stays in the layout.
     */
    private SparseArray<NavigationTab> tabs = new SparseArray<NavigationTab>();

    public ExpectRankNavigationBar(Context context) {
        super(context);
    }

    public void addTab(NavigationItem item) {
        NavigationTab tab = new NavigationTab(getContext(), item);
        tab.setOnClickListener(this);

        // A zero width with weight 1 makes all tabs share the bar's width equally.
        LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        params.weight = 1;
        tab.setLayoutParams(params);

        addView(tab);

        tabs.put(item.id, tab);

        // A divider follows every tab, including the last one.
        View divider = new View(getContext());
        divider.setBackgroundColor(getContext().getResources().getColor(2131427580));
        LayoutParams dividerLp = new LayoutParams(1, getContext().getResources().getDimensionPixelSize(2131165922));
        dividerLp.gravity = Gravity.CENTER_VERTICAL;
        divider.setLayoutParams(dividerLp);

        addView(divider);
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public final void onClick(View view) {
        // Only NavigationTab views are registered with this listener, in addTab, so the cast
        // holds.
        final NavigationTab tab = (NavigationTab) view;
        switch (tab.item.id) {
            case 0:
                // Without a fragment no create page opens, but the click stat is still recorded.
                if (fragment != null) {
                    BurnConfig burnConfig = ((ExpectRankListFragment) fragment).getBurnConfig();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("key_burning", burnConfig);
                    LoginAction loginAction = new OpenCreatePageAction(bundle);
                    StarHelper.requireLogin(getContext(), true, loginAction);
                }
                StarStat.statClickWithSubject("btn_create", "qdb_all", "db");
                break;
            case 1:
                StarHelper.requireLogin(getContext(), true, new OpenNotifyListAction());
                // The badge is cleared right away on click, before login or the list page
                // completes.
                tab.setBadgeCount(0);
                StarStat.statClickWithSubject("btn_notice", "qdb_all", "");
                break;
        }
    }

    public final void setBadgeCount(int i) {
        // Id 1 is the notification tab, as in onClick; nothing happens if no tab was added with
        // that id.
        NavigationTab notifyTab = tabs.get(1);
        if (notifyTab != null) {
            notifyTab.setBadgeCount(i);
        }
    }

    private final class NavigationTab extends RelativeLayout implements NavigationTabContract {
        NavigationItem item;
        private TextView countView;
        private TagHintImageView icon;
        private TextView titleView;

        public NavigationTab(Context context, NavigationItem item) {
            super(context);
            // The layout is inflated into this tab itself, so the findViewById calls below search
            // its children.
            LayoutInflater.from(getContext()).inflate(R.layout.ng_star_expect_rank_navigation_bar_item_layout, this);
            this.icon = (TagHintImageView) findViewById(R.id.tag_image);
            this.titleView = (TextView) findViewById(R.id.tv_title);
            this.countView = (TextView) findViewById(R.id.count_txt);
            this.item = item;

            this.icon.setImageResource(this.item.iconRes);
            this.titleView.setText(this.item.title);
            this.countView.setText(this.item.subtitle);
        }

        @Override
        public final void setTabSelected(boolean s) {

        }

        @Override
        public final void setBadgeCount(int count) {
            // A positive count shows only a dot drawable to the right of the title, not the
            // number; zero or negative removes it.
            if (count > 0) {
                titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2130837962, 0);
            } else {
                titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        }

        @Override
        public final void setSubtitle(String s) {

        }
    }

    public final class NavigationItem {
        /**
         * Matched in onClick: 0 is create and 1 is notifications; other ids do nothing on click.
         */
        int id;
        int iconRes;
        String title;
        String subtitle;
        public NavigationItem(int id, String title, String subtitle, int iconRes) {
            this.id = id;
            this.title = title;
            this.subtitle = subtitle;
            this.iconRes = iconRes;
        }
    }
}
