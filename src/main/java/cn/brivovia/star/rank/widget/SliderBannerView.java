/*
 * An auto-rotating banner built from an inflated layout with a ViewPager and an indicator row. A
 * Handler posts message 0 after a delay; each tick advances the pager one page and reposts itself,
 * and a drag stops the ticks while settling restarts them. PageChangeListener treats the first and
 * last adapter positions as extra end pages, jumping from them without animation to the matching
 * real page. It maps a pager position p to indicator p - 1. The adapter, the indicators list and
 * the page listener are set from outside and must agree on that layout.
 */
package cn.brivovia.star.rank.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.aligame.gamemanager.supreme.R;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 自动轮播的 Banner 控件
 */
public class SliderBannerView extends RelativeLayout {
    public Context context;

    /**
     * 自动滚动的时间间隔
     */
    public long intervalMillis = 3000L;

    /**
     * indicatorLayout
     */
    public LinearLayout indicatorLayout;

    /**
     * normalIndicatorRes
     */
    public int normalIndicatorRes = R.drawable.ng_star_banner_indicator_icon_normal;

    /**
     * selectedIndicatorRes
     */
    public int selectedIndicatorRes = R.drawable.ng_star_banner_indicator_icon_selected;

    /**
     * 是否平滑滚动
     */
    private boolean smoothScroll = false;

    /**
     * 指示器View列表
     */
    public List<View> indicators;

    /**
     * 自动滑动的handler
     */
    private Handler autoScrollHandler;
    public ViewPager viewPager;

    public final class PageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Index into indicators of the dot currently shown as selected; starts at 0.
         */
        private int currentPosition = 0;

        public PageChangeListener() {
        }

        public final void onPageScrollStateChanged(int state) {
            switch (state) {
                // A user drag cancels the pending tick, so auto-scroll does not move the page
                // under the finger.
                case ViewPager.SCROLL_STATE_DRAGGING:
                    stopAutoScroll();
                    break;
                case ViewPager.SCROLL_STATE_SETTLING:
                    // Auto-scroll restarts 3000 ms after the pager starts settling; this fixed
                    // value is used, not intervalMillis.
                    startAutoScroll(3000);
                    break;
                default:
                    break;
            }
        }

        public final void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        public final void onPageSelected(int position) {
            if (position == 0) {// 第0页时跳到倒数第二页
                // Position 0 is the extra page before the first real page. Example: with 3 real
                // pages the adapter count is 5, so newIndex = 5 - 2 - 1 = 2, the last dot, and the
                // pager jumps to position 3, the last real page.
                int newIndex = viewPager.getAdapter().getCount() - 2 - 1;

                indicators.get(currentPosition).setBackgroundResource(normalIndicatorRes);
                indicators.get(newIndex).setBackgroundResource(selectedIndicatorRes);
                currentPosition = newIndex;
                // The non-animated jump fires onPageSelected again for position count-2, which
                // takes the else branch and selects the same dot again.
                viewPager.setCurrentItem(viewPager.getAdapter().getCount() - 2, false);
            } else if (position == viewPager.getAdapter().getCount() - 1) { // 最后一页时跳到第1页
                indicators.get(currentPosition).setBackgroundResource(normalIndicatorRes);
                indicators.get(0).setBackgroundResource(selectedIndicatorRes);
                currentPosition = 0;
                // The last position is the extra page after the real ones. With count 5 that is
                // position 4, which selects dot 0 and jumps to position 1, the first real page.
                viewPager.setCurrentItem(1, false);
            } else {
                // Real pages sit at positions 1 to count-2, so position 2 maps to dot 1.
                int newIndex = position - 1;

                indicators.get(currentPosition).setBackgroundResource(normalIndicatorRes);
                indicators.get(newIndex).setBackgroundResource(selectedIndicatorRes);
                currentPosition = newIndex;
            }
        }
    }

    public SliderBannerView(Context context) {
        this(context, null);
    }

    public SliderBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SliderBannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;

        LayoutInflater inflater = LayoutInflater.from(this.context);
        View view = inflater.inflate(R.layout.image_text_banner_view, this);
        viewPager = (ViewPager) view.findViewById(R.id.viewPage);

        indicatorLayout = (LinearLayout) view.findViewById(R.id.indicateLayout);

        // The handler binds to the looper of the thread running the constructor, normally the UI
        // thread for a view.
        autoScrollHandler = new AutoScrollHandler(this);
    }

    /**
     * Safe to call at any time; removing message 0 cancels the pending tick.
     */
    public final void stopAutoScroll() {
        if (null != autoScrollHandler) {
            autoScrollHandler.removeMessages(0);
        }
    }

    public final void startAutoScroll(long delayMillis) {
        // Clearing first keeps at most one tick pending, so repeated calls reschedule instead of
        // stacking extra ticks.
        autoScrollHandler.removeMessages(0);
        autoScrollHandler.sendEmptyMessageDelayed(0, delayMillis);
    }

    @SuppressLint("HandlerLeak")
    public static final class AutoScrollHandler extends Handler {
        /**
         * The handler holds the banner only weakly; once the banner is collected, get returns null
         * and the tick is not reposted.
         */
        private WeakReference<SliderBannerView> sliderRef;

        AutoScrollHandler(SliderBannerView slider) {
            sliderRef = new WeakReference<SliderBannerView>(slider);
        }

        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 0:
                    SliderBannerView slider = sliderRef.get();
                    if (slider != null) {
                        PagerAdapter adapter = slider.viewPager.getAdapter();
                        int currItem = slider.viewPager.getCurrentItem();
                        if (adapter != null) {
                            int totalCount = adapter.getCount();
                            if (totalCount > 1) {
                                // From the last position it wraps to 0 without animation;
                                // otherwise it moves one page forward with animation. With fewer
                                // than two pages nothing moves.
                                if (currItem == (totalCount - 1)) {
                                    slider.viewPager.setCurrentItem(0, slider.smoothScroll);
                                } else {
                                    slider.viewPager.setCurrentItem(currItem + 1, true);
                                }
                            }
                        }
                        // The tick reposts itself even when there is no adapter or only one page,
                        // so the loop runs until stopAutoScroll is called.
                        slider.startAutoScroll(slider.intervalMillis);
                    }
                    break;
            }
        }
    }
}
