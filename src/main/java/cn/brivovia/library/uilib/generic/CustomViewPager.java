/*
 * Gates touch handling on scrollEnabled: with it off, the pager neither intercepts nor consumes
 * touches, so swipes never change the page. setCurrentItem(int) animates only when
 * smoothScrollEnabled is true.
 */
package cn.brivovia.library.uilib.generic;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swiping and smooth page changes can be turned off.
 */
public class CustomViewPager extends ViewPager {
    public boolean smoothScrollEnabled = true;
    private boolean scrollEnabled = true;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollEnabled(boolean enabled) {
        this.scrollEnabled = enabled;
    }

    @Override
    public void setCurrentItem(int item) {
        // Calls that pass an explicit smooth flag bypass this setting.
        super.setCurrentItem(item, this.smoothScrollEnabled);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false lets the children keep their touches while scrolling is off.
        return this.scrollEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return this.scrollEnabled && super.onTouchEvent(ev);
    }
}
