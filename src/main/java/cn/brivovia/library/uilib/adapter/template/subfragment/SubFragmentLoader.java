/*
 * Drives the paging of a list page. The first page comes from ListDataLoader.loadPage, and later
 * pages come from onReachEnd, which the scroll listener or a footer tap calls. hasMore, set after
 * each load, decides whether reaching the end loads a page, waits for a tap or reports no more
 * pages. Load progress goes to the LoadMoreUIHandler for the footer. The first page's result goes
 * to the Listener, or to the fragment's view state when there is no Listener. setLoadMoreView must
 * run before enableLoadMore for the footer to be placed.
 */
package cn.brivovia.library.uilib.adapter.template.subfragment;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;
import cn.brivovia.library.uilib.adapter.template.listdata.AdapterViewFragment;
import cn.brivovia.library.uilib.adapter.template.listdata.ListDataLoader;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreUIHandler;

/**
 * The list container of a list page: loads its pages, shows the load-more footer under the list
 * and reports the first page's outcome.
 */
public class SubFragmentLoader extends ListDataLoader implements LoadMoreContainer {

    /**
     * When set, receives the first page's empty or loaded result in place of the fragment's
     * setViewState.
     */
    public interface Listener {
        void onNoData();

        void onDataLoaded();
    }

    private Listener stateListener;
    private View loadMoreView;
    private LoadMoreUIHandler loadMoreUIHandler;
    private LoadMoreHandler loadMoreHandler;
    private boolean autoLoadMore = true;
    private boolean showLoadingForFirstPage;
    /**
     * Stays false until the first page finishes, so reaching the end before then only reports that
     * there are no more pages.
     */
    boolean hasMore;

    public SubFragmentLoader(AdapterViewFragment fragment) {
        super(fragment);
    }

    public ListDataLoader getDataLoader() {
        return this;
    }

    public void setStateListener(Listener listener) {
        this.stateListener = listener;
    }

    @Override
    public void setShowLoadingForFirstPage(boolean showLoading) {
        this.showLoadingForFirstPage = showLoading;
    }

    @Override
    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    /**
     * The list is a RecyclerView, which has no AbsListView scroll events to pass on.
     */
    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
    }

    @Override
    public void setLoadMoreView(View view) {
        this.loadMoreView = view;
        view.setVisibility(View.GONE);
        // The footer starts hidden. A tap counts as a user action, so it loads the next page even
        // with autoLoadMore off.
        view.setOnClickListener(new LoadMoreClickListener(this));
    }

    @Override
    public void setLoadMoreUIHandler(LoadMoreUIHandler handler) {
        this.loadMoreUIHandler = handler;
    }

    @Override
    public void setLoadMoreHandler(LoadMoreHandler handler) {
        this.loadMoreHandler = handler;
    }

    /**
     * Watches the page's list for its end and puts the footer over the bottom of the page.
     */
    public void enableLoadMore() {
        FrameLayout contentFrame = ((SubFragmentWrapper) this.fragment).contentFrame;
        // Searches depth-first. If no RecyclerView is found, only footer taps reach onReachEnd.
        RecyclerView list = findList(contentFrame);
        if (list != null) {
            list.addOnScrollListener(new LoadMoreScrollListener(this));
        }
        // A footer that already has a parent is not added again, so repeated calls place it only
        // once.
        if (this.loadMoreView != null && this.loadMoreView.getParent() == null) {
            contentFrame.addView(this.loadMoreView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
    }

    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Called when the list is scrolled to its end, or the footer is tapped.
     */
    final void onReachEnd(boolean byUser) {
        if (isLoading()) {
            return;
        }
        // Example with autoLoadMore off and more pages left: scrolling to the end calls
        // onWaitToLoadMore, and a later footer tap passes byUser as true and starts loadNextPage.
        if (!this.hasMore) {
            loadMoreFinish(false, false);
        } else if (this.autoLoadMore || byUser) {
            if (this.loadMoreHandler != null) {
                this.loadMoreHandler.onLoadMore(this);
            }
            loadNextPage();
        } else if (this.loadMoreUIHandler != null) {
            this.loadMoreUIHandler.onWaitToLoadMore(this);
        }
    }

    final void onLeaveEnd() {
        // While a page loads, the footer stays visible even if the list scrolls up.
        if (!isLoading() && this.loadMoreView != null) {
            this.loadMoreView.setVisibility(View.GONE);
        }
    }

    @Override
    public void loadMoreFinish(boolean empty, boolean hasMore) {
        this.hasMore = hasMore;
        if (this.loadMoreUIHandler != null) {
            this.loadMoreUIHandler.onLoadFinish(this, empty, hasMore);
        }
    }

    @Override
    protected void onLoadStart(boolean firstPage) {
        // A first-page load shows the footer's loading state only when showLoadingForFirstPage is
        // set.
        if ((!firstPage || this.showLoadingForFirstPage) && this.loadMoreUIHandler != null) {
            this.loadMoreUIHandler.onLoading(this);
        }
    }

    @Override
    protected void onLoadFinish(boolean firstPage, boolean empty, boolean hasMore) {
        if (firstPage) {
            if (this.stateListener == null) {
                this.fragment.setViewState(empty ? NGStateView.ContentState.EMPTY : NGStateView.ContentState.CONTENT);
            } else if (empty) {
                this.stateListener.onNoData();
            } else {
                this.stateListener.onDataLoaded();
            }
            // The first page shows its footer only once the list is scrolled to its end.
            this.hasMore = hasMore;
            // ListDataLoader clears the loading flag before calling this method, so onLeaveEnd
            // hides the footer here.
            onLeaveEnd();
        } else {
            loadMoreFinish(empty, hasMore);
        }
    }

    @Override
    protected void onLoadFailed(boolean firstPage, String message) {
        // A failed next page puts the footer back into waiting, so a tap retries. ListDataLoader
        // shows first-page failures through the state views.
        if (!firstPage && this.loadMoreUIHandler != null) {
            this.loadMoreUIHandler.onWaitToLoadMore(this);
        }
    }
}
