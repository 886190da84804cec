package cn.brivovia.library.uilib.adapter.template.listdata;

import cn.brivovia.library.component.adapter.data.AdapterList;
import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;
import cn.brivovia.library.uilib.adapter.template.ListDataSource;
import cn.brivovia.library.uilib.adapter.template.subfragment.SubView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Loads the pages of a list page's data source into its adapter list and tells the page's sub
 * views how the load went.
 */
public abstract class ListDataLoader {
    protected final AdapterViewFragment fragment;
    private final List<SubView> subViews = new ArrayList<SubView>();
    private boolean loading;

    protected ListDataLoader(AdapterViewFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Loads the first page again; a non-zero mode asks the source for fresh data.
     */
    public void loadPage(int mode) {
        ListDataSource source = this.fragment.getListDataModel();
        this.loading = true;
        if (source.getAdapter().items.isEmpty()) {
            dispatchState(NGStateView.ContentState.LOADING);
        }
        onLoadStart(true);
        source.loadData(mode != 0, new PageLoadCallback(this, source, true));
    }

    /**
     * Does nothing while a load runs or when the source has no further page.
     */
    public void loadNextPage() {
        ListDataSource source = this.fragment.getListDataModel();
        if (!this.loading && source.hasNext()) {
            this.loading = true;
            onLoadStart(false);
            source.loadNextPage(new PageLoadCallback(this, source, false));
        }
    }

    protected final boolean isLoading() {
        return this.loading;
    }

    /**
     * A sub view that wraps the same view as one added before replaces it.
     */
    public void addSubView(SubView subView) {
        Iterator<SubView> it = this.subViews.iterator();
        while (it.hasNext()) {
            if (it.next().view == subView.view) {
                it.remove();
            }
        }
        this.subViews.add(subView);
    }

    public void resetSubViews() {
        this.subViews.clear();
    }

    final void onPageLoaded(ListDataSource source, boolean firstPage, List data) {
        AdapterList adapter = source.getAdapter();
        if (data != null) {
            if (firstPage) {
                adapter.items.clear();
            }
            adapter.items.addAll(data);
            adapter.notifyObservers();
        }
        // A source the page has dropped meanwhile only keeps its data.
        if (source != this.fragment.getListDataModel()) {
            return;
        }
        this.loading = false;
        boolean empty = adapter.items.isEmpty();
        if (firstPage) {
            dispatchState(empty ? NGStateView.ContentState.EMPTY : NGStateView.ContentState.CONTENT);
        }
        onLoadFinish(firstPage, empty, source.hasNext());
    }

    final void onPageFailed(ListDataSource source, boolean firstPage, String message) {
        if (source != this.fragment.getListDataModel()) {
            return;
        }
        this.loading = false;
        boolean empty = source.getAdapter().items.isEmpty();
        if (firstPage && empty) {
            dispatchState(NGStateView.ContentState.ERROR);
            this.fragment.setViewState(NGStateView.ContentState.ERROR);
        } else {
            dispatchState(NGStateView.ContentState.CONTENT);
        }
        onLoadFailed(firstPage, message);
    }

    private void dispatchState(NGStateView.ContentState state) {
        for (SubView subView : new ArrayList<SubView>(this.subViews)) {
            if (subView.showState(state)) {
                this.fragment.hideSubView(subView);
            }
        }
    }

    protected abstract void onLoadStart(boolean firstPage);

    protected abstract void onLoadFinish(boolean firstPage, boolean empty, boolean hasMore);

    protected abstract void onLoadFailed(boolean firstPage, String message);
}
