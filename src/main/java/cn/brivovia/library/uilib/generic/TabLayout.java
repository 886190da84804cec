/*
 * Builds a scrollable row of tabs from a ViewPager's adapter and keeps the row and the pager in
 * step. setupWithViewPager makes one Tab per page inside a single horizontal strip and registers a
 * TabPageChangeListener on the pager. A tab click goes through selectTab, which marks the tab,
 * moves the pager and tells the listener. A page swipe comes back through onPageSelected into the
 * same selectTab. selectedTab is the state both paths compare against, and setTabMode and
 * equalTabWidth must be set before setupWithViewPager, because it reads them only once.
 */
package cn.brivovia.library.uilib.generic;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tabs for the pages of a ViewPager. Selecting a tab shows its page and a page change
 * selects its tab; the selection listener is told about both.
 */
public class TabLayout extends HorizontalScrollView {

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    /**
     * Each tab owns a FrameLayout that holds one child, at first a centred grey TextView, and a
     * click on the frame selects the tab. position is the pager page index the tab was made for.
     */
    public final class Tab implements View.OnClickListener {
        public CharSequence text;
        public int position;
        final FrameLayout view;

        Tab(CharSequence text, int position) {
            this.text = text;
            this.position = position;
            this.view = new FrameLayout(getContext());
            TextView textView = new TextView(getContext());
            textView.setText(text);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(Color.GRAY);
            this.view.addView(textView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            this.view.setOnClickListener(this);
        }

        /**
         * Replaces the text view with the given view and copies the frame's current selected state
         * onto it, so a custom view put on the selected tab shows as selected at once.
         */
        public void setCustomView(View customView) {
            this.view.removeAllViews();
            this.view.addView(customView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
            customView.setSelected(this.view.isSelected());
        }

        public void select() {
            selectTab(this);
        }

        @Override
        public void onClick(View v) {
            select();
        }
    }

    /**
     * Tabs share the width equally instead of taking their text's width.
     */
    public boolean equalTabWidth;
    /**
     * Read only by setupWithViewPager, where 1 fills the viewport just as equalTabWidth does.
     */
    private int tabMode;
    /**
     * The scroll view's only child; tab frames are added to it in page order, so a tab's index in
     * the strip equals its position.
     */
    private final LinearLayout strip;
    private final List<Tab> tabs = new ArrayList<Tab>();
    /**
     * Null until setupWithViewPager marks the pager's current page, and reset to null each time
     * that method runs.
     */
    private Tab selectedTab;
    private ViewPager viewPager;
    private TabPageChangeListener pageChangeListener;
    private OnTabSelectedListener listener;

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        this.strip = new LinearLayout(context);
        addView(this.strip, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * 0 lets the row scroll; 1 fits all tabs in the width.
     */
    public void setTabMode(int tabMode) {
        this.tabMode = tabMode;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    public Tab getTabAt(int index) {
        // Null for an index outside the tabs, so onPageSelected ignores a page that has no tab.
        return index >= 0 && index < this.tabs.size() ? this.tabs.get(index) : null;
    }

    /**
     * Makes one tab per page, titled with the adapter's page titles.
     */
    public void setupWithViewPager(ViewPager pager) {
        // Detaches from the previous pager so that its page changes no longer move this row's
        // tabs.
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(this.pageChangeListener);
        }
        this.viewPager = pager;
        this.tabs.clear();
        this.strip.removeAllViews();
        this.selectedTab = null;
        // Fill mode gives each tab width 0 and weight 1, so 4 tabs in a 400px row get 100px each;
        // otherwise tabs wrap their text and the row scrolls.
        boolean fill = this.equalTabWidth || this.tabMode == 1;
        setFillViewport(fill);
        PagerAdapter adapter = pager.getAdapter();
        // A pager without an adapter yields no tabs and no initial selection.
        int count = adapter != null ? adapter.getCount() : 0;
        // 12dp of side padding: at density 2.0 that is 24px on each side of every tab.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            Tab tab = new Tab(adapter.getPageTitle(i), i);
            tab.view.setPadding(padding, 0, padding, 0);
            this.tabs.add(tab);
            this.strip.addView(tab.view, new LinearLayout.LayoutParams(fill ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, fill ? 1 : 0));
        }
        this.pageChangeListener = new TabPageChangeListener(this);
        pager.addOnPageChangeListener(this.pageChangeListener);
        if (count > 0) {
            // Uses markSelected rather than selectTab, so the listener is not told about this
            // first selection and the pager is not moved.
            markSelected(this.tabs.get(pager.getCurrentItem()));
        }
    }

    /**
     * Called by TabPageChangeListener when the pager lands on a page. Skipping the already
     * selected tab stops a pager move started by selectTab from coming back here as a reselect.
     */
    final void onPageSelected(int position) {
        Tab tab = getTabAt(position);
        if (tab != null && tab != this.selectedTab) {
            selectTab(tab);
        }
    }

    private void selectTab(Tab tab) {
        Tab previous = this.selectedTab;
        // Clicking the current tab only reports a reselect, and the pager is left where it is.
        if (previous == tab) {
            if (this.listener != null) {
                this.listener.onTabReselected(tab);
            }
            return;
        }
        // selectedTab is updated before the pager moves, so the onPageSelected call that
        // setCurrentItem triggers finds this tab already selected and does nothing.
        markSelected(tab);
        // Skips the pager call when a swipe has already put the pager on this page.
        if (this.viewPager != null && this.viewPager.getCurrentItem() != tab.position) {
            this.viewPager.setCurrentItem(tab.position);
        }
        // The listener hears unselected for the old tab, then selected for the new one, both after
        // the pager has moved.
        if (this.listener != null) {
            if (previous != null) {
                this.listener.onTabUnselected(previous);
            }
            this.listener.onTabSelected(tab);
        }
    }

    private void markSelected(Tab tab) {
        if (this.selectedTab != null) {
            setSelectedState(this.selectedTab, false);
        }
        this.selectedTab = tab;
        setSelectedState(tab, true);
        // Scrolls so the tab sits in the centre: in a 400px row, a 100px tab at left 500 gives 500
        // - 150 = 350. A tab near the start gives a negative value, which is clamped to 0.
        smoothScrollTo(Math.max(0, tab.view.getLeft() - (getWidth() - tab.view.getWidth()) / 2), 0);
    }

    private static void setSelectedState(Tab tab, boolean selected) {
        tab.view.setSelected(selected);
        View child = tab.view.getChildAt(0);
        // Only an exact TextView, such as the one the Tab constructor makes, is recoloured. Custom
        // views and TextView subclasses keep their colours and get only the selected state below.
        if (child instanceof TextView && child.getClass() == TextView.class) {
            ((TextView) child).setTextColor(selected ? Color.BLACK : Color.GRAY);
        }
        if (child != null) {
            child.setSelected(selected);
        }
    }
}
