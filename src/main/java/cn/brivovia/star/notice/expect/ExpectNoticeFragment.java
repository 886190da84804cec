/*
 * List page of expect-rank notices. ExpectNoticeAdapter serves as the data model and is wrapped in
 * a HeaderRecyclerAdapter that builds items with ExpectNoticeItemView. The list container gets
 * ExpectNoticeLoadMoreHandler for load-more and ExpectNoticeSubFragmentListener, which switches
 * the state view on empty or loaded results. The page starts in the loading state, requests its
 * first load during view setup, and clears the service's notifications when destroyed.
 */
package cn.brivovia.star.notice.expect;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.BrivoviaBizActivity;
import cn.brivovia.library.component.adapter.HeaderRecyclerAdapter;
import cn.brivovia.library.stat.StatPageName;
import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;
import cn.brivovia.library.uilib.adapter.template.ListDataSource;
import cn.brivovia.library.uilib.adapter.template.listdata.AdapterViewFragment;
import cn.brivovia.library.uilib.adapter.toolbar.SubToolBar;
import cn.brivovia.library.uilib.generic.decoration.DividerItemDecoration;
import cn.brivovia.library.uilib.generic.decoration.LineDivider;
import cn.brivovia.library.util.UiUtil;
import cn.brivovia.star.notice.expect.adapter.ExpectNoticeAdapter;
import cn.brivovia.star.notice.expect.view.ExpectNoticeItemView;
import cn.brivovia.star.rank.expect.model.ExpectRankService;

import com.aligame.gamemanager.supreme.R;

import in.srain.cube.views.loadmore.LoadMoreDefaultFooterView;

@StatPageName(name = "期待榜消息通知列表页")
public class ExpectNoticeFragment extends AdapterViewFragment<ExpectNoticeAdapter> {
    /**
     * Caches the R.id.list_view lookup; getRecyclerView fills it on first use.
     */
    private RecyclerView recyclerView;

    /**
     * Returns a fresh adapter that doubles as the list data model; onInitView later fetches it
     * back through getListDataModel and casts it.
     */
    protected final ListDataSource createDataModel() {
        return new ExpectNoticeAdapter(0);
    }

    protected final int getLayoutId() {
        return R.layout.ng_star_rank_list_fragment;
    }

    @Override
    protected final void onInitView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onInitView(inflater, container, savedInstanceState);
        // The cast holds only while createDataModel keeps returning an ExpectNoticeAdapter.
        HeaderRecyclerAdapter recyclerViewAdapterWrapper = new HeaderRecyclerAdapter(getContext(), (ExpectNoticeAdapter) getListDataModel(), R.layout.ng_star_expect_rank_notice_item_layout, ExpectNoticeItemView.class, null);
        // Orientation 1 is LinearLayoutManager.VERTICAL, and false keeps the list unreversed.
        getRecyclerView().setLayoutManager(new LinearLayoutManager(getContext(), 1, false));
        getRecyclerView().setItemAnimator(new DefaultItemAnimator());
        // The divider is one pixel tall and as wide as the screen, and its bounds are set to the
        // same size.
        LineDivider dividerDrawable = new LineDivider(getContext().getResources().getColor(2131427680), UiUtil.getScreenWidth(getContext()), 1);
        dividerDrawable.setBounds(0, 0, UiUtil.getScreenWidth(getContext()), 1);
        getRecyclerView().addItemDecoration(new DividerItemDecoration(dividerDrawable, false, true));
        getRecyclerView().addOnScrollListener(new ExpectNoticeScrollListener(this));
        getRecyclerView().setAdapter(recyclerViewAdapterWrapper);
        // One footer object serves as both the load-more view and its UI handler, so the view
        // shown under the list is the one that receives the load-more state changes.
        LoadMoreDefaultFooterView footerView = new LoadMoreDefaultFooterView(getContext());
        listContainer.setLoadMoreView(footerView);
        listContainer.setLoadMoreUIHandler(footerView);
        listContainer.enableLoadMore();
        listContainer.setLoadMoreHandler(new ExpectNoticeLoadMoreHandler(this));
        listContainer.setStateListener(new ExpectNoticeSubFragmentListener(this));
        // The loading state covers the gap before the first result; the state listener later
        // replaces it with content or empty.
        stateView.setState(NGStateView.ContentState.LOADING);
        listContainer.getDataLoader().loadPage(2);
    }

    /**
     * Finds the RecyclerView lazily and caches it, so the repeated calls in onInitView do a single
     * lookup.
     */
    private RecyclerView getRecyclerView() {
        if (this.recyclerView == null) {
            this.recyclerView = (RecyclerView) findViewById(R.id.list_view);
        }
        return this.recyclerView;
    }

    protected final void setupTitleBar(SubToolBar builder) {
        builder.setTitle(getContext().getResources().getString(R.string.new_message_notify));
        builder.showMoreButton(false);
    }

    /**
     * This page must be hosted by BrivoviaBizActivity.
     */
    public final Class getHostActivityClass() {
        return BrivoviaBizActivity.class;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears notifications through the shared ExpectRankService after the fragment is torn
        // down, passing null.
        ExpectRankService.getInstance().clearNotifications(null);
    }
}
