/*
 * Builds a fixed horizontal bar of four tabs (content, rank, club, personal centre) from string
 * and drawable resources. Every constructor calls initTabs, which fills tabItems and adds one
 * TabButton per item in list order. Each button keeps its TabItem and uses this bar as its click
 * listener. onClick reads the item back from the clicked view and routes by tabId to a StarHelper
 * call.
 */
package cn.brivovia.star.club.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aligame.gamemanager.supreme.R;

import cn.brivovia.star.utils.StarHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 停靠在页面Header下方的，固定的星球导航栏
 */
public class HeaderNavigationBar extends LinearLayout implements View.OnClickListener {

    /**
     * 单个Tab的view
     */
    private final class TabButton extends TextView {
        /**
         * The tab data this button was built from; onClick reads tabId from here, so every view
         * that gets this listener must be a TabButton.
         */
        final TabItem item;

        public TabButton(Context context, TabItem item) {
            super(context);
            this.item = item;
            // A width of 0 with weight 1 gives each button an equal share of the bar's width, a
            // quarter each for the four tabs.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
            layoutParams.weight = 1;
            setLayoutParams(layoutParams);
            setBackgroundResource(2130838397);
            setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(2131165852));
            setTextColor(getContext().getResources().getColor(2131427649));
            // Gravity keeps the text at the top, and the icon set below is drawn above the title.
            setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            setText(this.item.title);
            setCompoundDrawablesWithIntrinsicBounds(0, this.item.iconResId, 0, 0);
        }
    }

    /**
     * Plain holder for a tab's id, its title and its icon resource; tabId is the value onClick
     * switches on.
     */
    private final class TabItem {
        int tabId;
        String title;
        int iconResId;

        public TabItem(int tabId, String title, int iconResId) {
            this.tabId = tabId;
            this.title = title;
            this.iconResId = iconResId;
        }
    }

    /**
     * Filled only by initTabs; initTabs appends without clearing, so a second call would add a
     * second set of four buttons.
     */
    private List<TabItem> tabItems = new ArrayList<TabItem>();

    public HeaderNavigationBar(Context context) {
        super(context);
        initTabs();
    }

    public HeaderNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTabs();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public HeaderNavigationBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initTabs();
    }

    private void initTabs() {
        // 内容tab
        tabItems.add(new TabItem(0, getContext().getResources().getString(R.string.star_club_navigation_tab_content), R.drawable.ng_star_club_icon_content_small));

        // 明星榜
        tabItems.add(new TabItem(1, getContext().getResources().getString(R.string.star_club_navigation_tab_rank), R.drawable.ng_star_club_icon_rank_small));

        // 俱乐部
        tabItems.add(new TabItem(2, getContext().getResources().getString(R.string.star_club_navigation_tab_club), R.drawable.ng_star_club_icon_club_small));

        // 个人中心
        tabItems.add(new TabItem(3, getContext().getResources().getString(R.string.star_club_navigation_tab_my), R.drawable.ng_star_club_icon_my_small));

        // Buttons are added in list order, so from left to right the tab ids run 0, 1, 2, 3.
        for (TabItem tabItem : tabItems) {
            TabButton button = new TabButton(getContext(), tabItem);
            button.setOnClickListener(this);
            addView(button);
        }
    }

    @Override
    public void onClick(View v) {
        TabItem item = ((TabButton) v).item;
        // Ids 0 to 3 match the items added in initTabs; any other id falls to default and does
        // nothing.
        switch (item.tabId) {
            /**
             * 内容Tab
             */
            case 0: {
                StarHelper.openFunNewsTab(0);
            }
            break;
            /**
             * 明星榜
             */
            case 1: {
                StarHelper.openRankPage();
            }
            break;
            /**
             * 俱乐部
             */
            case 2: {
                StarHelper.openClubHome();
            }
            break;
            /**
             * 个人中心
             */
            case 3: {
                // Only this case passes a Context, which the helper takes because it may need to
                // ask the user to log in first.
                StarHelper.openPersonClubWithLogin(getContext());
            }
            break;
            default://do nothing
                break;
        }
    }
}
