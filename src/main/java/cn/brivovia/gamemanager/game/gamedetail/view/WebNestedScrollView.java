package cn.brivovia.gamemanager.game.gamedetail.view;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Holds a web view below a collapsing header. Drags scroll the header (through nested scrolling)
 * until the header is collapsed or the page has been scrolled down; from then on they go to the
 * web page.
 */
public class WebNestedScrollView extends NestedScrollView {

    /** Tells the view whether the header is collapsed and whether the page is scrolled down. */
    public interface ScrollStateProvider {
        boolean isParentReady();

        boolean isChildScrolled();
    }

    public ScrollStateProvider scrollListener;

    public WebNestedScrollView(Context context) {
        super(context);
    }

    public WebNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (this.scrollListener != null && (this.scrollListener.isParentReady() || this.scrollListener.isChildScrolled())) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
