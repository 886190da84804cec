/*
 * Shows a paged ranking list whose rank type can be switched, with a two-tab navigation header
 * above the items. Each rank type keeps its own model, adapter and state view in SparseArrays, so
 * switching back to a type reuses what it already built. onCreate must run before onInitView,
 * because it creates those maps and reads the type from the arguments. onInitView wires the
 * recycler view, the load-more footer and the header, and then loads page 0. Framework
 * notifications update the header badge, forward share results, reload the list, or raise the
 * values of the item whose thread got a reply.
 */
package cn.brivovia.star.rank;

import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.brivovia.gamemanager.BrivoviaBizActivity;
import cn.brivovia.genericframework.basic.Notification;
import cn.brivovia.genericframework.basic.INotify;
import cn.brivovia.genericframework.tools.ViewIdGenerator;
import cn.brivovia.library.component.adapter.HeaderRecyclerAdapter;
import cn.brivovia.library.stat.StatPageName;
import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;
import cn.brivovia.library.uilib.adapter.template.ListDataSource;
import cn.brivovia.library.uilib.adapter.template.listdata.AdapterViewFragment;
import cn.brivovia.library.uilib.adapter.template.listdata.ListDataLoader;
import cn.brivovia.library.uilib.adapter.template.subfragment.PtrSubView;
import cn.brivovia.library.uilib.adapter.template.subfragment.StateSubView;
import cn.brivovia.library.uilib.adapter.template.subfragment.SubView;
import cn.brivovia.library.uilib.generic.decoration.SpaceItemDecoration;
import cn.brivovia.star.club.adapter.ExpectCallback;
import cn.brivovia.star.model.pojo.UpdateEvent;
import cn.brivovia.star.rank.controller.StarRankController;
import cn.brivovia.star.rank.expect.ExpectRankActions;
import cn.brivovia.star.rank.expect.ExpectRankItemView;
import cn.brivovia.star.rank.expect.ExpectRankNavigationBar;
import cn.brivovia.star.rank.expect.model.ExpectRankListModel;
import cn.brivovia.star.rank.expect.model.pojo.BurnConfig;
import cn.brivovia.star.rank.expect.model.pojo.ExpectRankInfo;

import com.aligame.gamemanager.supreme.R;

import in.srain.cube.views.loadmore.LoadMoreDefaultFooterView;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.Iterator;
import java.util.List;

/**
 * ng_star_expect_rank_fragment.xml
 */
@StatPageName(value = "期待榜列表页")
public class ExpectRankListFragment extends AdapterViewFragment<ExpectRankListModel> implements INotify, ExpectCallback, Refreshable {

    /**
     * refreshPageState adds this as a pull-to-refresh sub view only when it is non-null.
     */
    PtrFrameLayout ptrLayout;
    /**
     * Current rank type, read from the "type" argument (default 1) and changed only by
     * switchRankType; it keys all three SparseArrays.
     */
    int rankType;
    private FrameLayout stateContainer;
    /**
     * These maps are keyed by rank type and filled lazily, so each type keeps one state view, one
     * adapter and one model.
     */
    private SparseArray<NGStateView> stateViewsByType;
    private SparseArray<HeaderRecyclerAdapter> adaptersByType;
    private SparseArray<ExpectRankListModel> modelsByType;
    private RecyclerView recyclerView;
    private ExpectRankNavigationBar headerView;

    /**
     * Passed to every adapter, receives share results from onNotify, and its currentInfo is read
     * in onDestroy.
     */
    private ExpectRankActions shareHelper;

    @Override
    protected final int getLayoutId() {
        return R.layout.ng_star_expect_rank_fragment;
    }

    /**
     * Returns the cached model for rankType, creating and storing one on first request, so later
     * requests for the same type get the same items back.
     */
    @Override
    protected final ListDataSource createDataModel() {
        ExpectRankListModel result;
        if (modelsByType.get(rankType) == null) {
            result = new ExpectRankListModel(rankType);
            modelsByType.put(rankType, result);
        } else {
            result = modelsByType.get(rankType);
        }
        return result;
    }

    /**
     * Removes the five notification registrations; onCreate calls it right before registering the
     * same five ids again.
     */
    @Override
    public final void refresh() {
        unregisterNotification("star_expect_rank_message_change", this);
        unregisterNotification("ng_share_success", this);
        unregisterNotification("ng_share_cancel", this);
        unregisterNotification("base_biz_account_status_change", this);
        unregisterNotification("forum_new_reply", this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        refresh();
        registerNotification("star_expect_rank_message_change", this);
        registerNotification("ng_share_success", this);
        registerNotification("ng_share_cancel", this);
        registerNotification("base_biz_account_status_change", this);
        registerNotification("forum_new_reply", this);
        setPageMode(4);
        adaptersByType = new SparseArray<>();
        modelsByType = new SparseArray<>();
        stateViewsByType = new SparseArray<>();
        // The maps and rankType are set here because onInitView, createDataModel and
        // getAdapterForType all read them.
        rankType = getBundleArguments().getInt("type", 1);
        shareHelper = new ExpectRankActions(getContext());
    }

    @Override
    protected final void onInitView(LayoutInflater inflater, ViewGroup rootView, Bundle savedInstanceState) {
        super.onInitView(inflater, rootView, savedInstanceState);
        headerView = new ExpectRankNavigationBar(getContext());
        // The bar gets a back reference to this fragment, two tabs with ids 0 and 1, the current
        // list model as its tag, and its badge from the "count" argument (default 0).
        headerView.fragment = this;
        headerView.setBackgroundResource(2130838243);
        headerView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        headerView.addTab(headerView.new NavigationItem(0, headerView.getContext().getString(R.string.expact_rank_navigation_create_title), headerView.getContext().getString(R.string.expect_rank_navigation_create_content), R.drawable.ng_star_expect_rank_create_icon));
        headerView.addTab(headerView.new NavigationItem(1, headerView.getContext().getString(R.string.expact_rank_navigation_my_title), headerView.getContext().getString(R.string.expect_rank_navigation_my_content), R.drawable.ng_star_expect_rank_myrank_icon));
        headerView.setTag(getListDataModel());
        headerView.setBadgeCount(getBundleArguments().getInt("count", 0));
        stateContainer = (FrameLayout) findViewById(R.id.stateview_container);
        // The state view for the starting type has to exist before refreshPageState, which wraps
        // it in a StateSubView.
        showStateView(rankType);

        getRecyclerView().setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        getRecyclerView().setItemAnimator(new DefaultItemAnimator());
        getRecyclerView().addItemDecoration(new SpaceItemDecoration(getContext().getResources().getDimensionPixelSize(2131165843), false, true));
        getRecyclerView().addOnScrollListener(new ExpectRankScrollListener(this));
        // The header is added only after this adapter is set, because attachHeaderAdapter works on
        // whatever adapter the recycler holds at that moment.
        getRecyclerView().setAdapter(getAdapterForType(rankType));

        LoadMoreDefaultFooterView loadMoreView = new LoadMoreDefaultFooterView(getContext());
        // The same footer serves as both the load-more view and its UI handler.
        listContainer.setLoadMoreView(loadMoreView);
        listContainer.setLoadMoreUIHandler(loadMoreView);
        listContainer.enableLoadMore();
        listContainer.setLoadMoreHandler(new ExpectRankLoadMoreListener(this));
        listContainer.setStateListener(new ExpectRankListCallback(this));
        attachHeaderAdapter();
        // First load: rebuilds the sub views and requests page 0.
        refreshPageState();
    }

    /**
     * Requires the recycler's current adapter to be a HeaderRecyclerAdapter; the header is added
     * to that adapter only.
     */
    private void attachHeaderAdapter() {
        ((HeaderRecyclerAdapter) getRecyclerView().getAdapter()).addHeaderView(headerView);
    }

    /**
     * Creates one adapter per type and binds it to whatever getListDataModel returns when it is
     * first created; later calls return that same adapter.
     */
    private HeaderRecyclerAdapter getAdapterForType(int type) {
        HeaderRecyclerAdapter result;
        if (adaptersByType.get(type) == null) {
            result = new HeaderRecyclerAdapter(getContext(), (ExpectRankListModel) getListDataModel(), R.layout.ng_star_expect_rank_item, ExpectRankItemView.class, shareHelper);
            adaptersByType.put(type, result);
        } else {
            result = adaptersByType.get(type);
        }
        return result;
    }

    /**
     * Each type gets one NGStateView, created once with a generated id and a retry listener. The
     * container only ever holds the view for the given type, and that view is added to listContainer
     * again on every call.
     */
    private void showStateView(int type) {
        if (stateViewsByType.get(type) == null) {
            NGStateView stateView = new NGStateView(getContext());
            stateView.setId(ViewIdGenerator.generateId());
            stateView.setOnRetryClickListener(new ExpectRankListClickListener(this));
            stateViewsByType.put(type, stateView);
        }
        stateContainer.removeAllViews();
        android.widget.FrameLayout.LayoutParams params = new android.widget.FrameLayout.LayoutParams(android.widget.FrameLayout.LayoutParams.MATCH_PARENT, android.widget.FrameLayout.LayoutParams.MATCH_PARENT);
        stateContainer.addView(stateViewsByType.get(type), params);
        setStateView(stateViewsByType.get(type));
        listContainer.addSubView(new StateSubView(stateViewsByType.get(type)));
    }

    /**
     * Clears listContainer's sub views and re-adds the current type's state view, and the
     * pull-to-refresh view when ptrLayout is set. It then loads from page 0.
     */
    final void refreshPageState() {
        // The reset clears every sub view, including the StateSubViews that each showStateView
        // call adds, before the current type's one is added back.
        listContainer.resetSubViews();
        listContainer.addSubView(new StateSubView(stateViewsByType.get(rankType)));
        if (ptrLayout != null) {
            listContainer.addSubView(new PtrSubView(ptrLayout));
        }
        ((ListDataLoader) listContainer.getDataLoader()).loadPage(0);
    }

    /**
     * Looked up once and cached, because most methods here reach the list through this getter.
     */
    private RecyclerView getRecyclerView() {
        if (recyclerView == null) {
            recyclerView = (RecyclerView) findViewById(R.id.recycle_view);
        }
        return recyclerView;
    }

    public final void switchRankType(int type) {
        if (rankType != type) {
            rankType = type;
            // This is checked before clearData. A type with no cached model gets a full
            // refreshPageState; a cached one only reloads page 0 through onRetry.
            boolean needRefresh = modelsByType.get(rankType) == null;
            clearData();
            showStateView(type);
            // detach the header from the current adapter before switching adapters
            ((HeaderRecyclerAdapter) getRecyclerView().getAdapter()).removeHeaderView(headerView);
            getRecyclerView().setAdapter(getAdapterForType(type));
            // The header now moves to the new type's adapter, so it never sits on two adapters at
            // once.
            attachHeaderAdapter();
            if (needRefresh) {
                refreshPageState();
            } else {
                onRetry();
            }
        }
    }

    public final BurnConfig getBurnConfig() {
        return ((ExpectRankListModel) getListDataModel()).getBurnConfig();
    }

    @Override
    protected final void hideSubView(SubView sv) {
        sv.setVisibility(View.GONE);
    }

    public final Class getActivityClass() {
        return BrivoviaBizActivity.class;
    }

    /**
     * ViewCompat.canScrollVertically with -1 asks whether the list can scroll up, so this is true
     * only when the list is at its top.
     */
    @Override
    public final boolean canLoadMore() {
        return !ViewCompat.canScrollVertically(getRecyclerView(), -1);
    }

    /**
     * Reloads page 0 through the current data loader and leaves the sub views as they are.
     */
    @Override
    public final void onRetry() {
        ((ListDataLoader) listContainer.getDataLoader()).loadPage(0);
    }

    @Override
    public void onNotify(Notification notification) {
        switch (notification.id) {
            default:
                break;
            case "star_expect_rank_message_change":
                // The badge takes the notification's "count", or 0 when it is absent.
                headerView.setBadgeCount(notification.bundleData.getInt("count", 0));
                break;
            case "ng_share_success":
                shareHelper.onShareResult(true);
                break;
            case "ng_share_cancel":
                shareHelper.onShareResult(false);
                break;
            case "base_biz_account_status_change":
                // An account change reloads the list from page 0.
                onRetry();
                break;
            case "forum_new_reply":
                // add the comment burning value to the item of the replied thread
                ExpectRankListModel model = (ExpectRankListModel) getListDataModel();
                // For tid 42 the needle is "/thread-42-1-1.html"; a missing tid gives -1 and the
                // needle "/thread--1-1-1.html".
                int targetTid = notification.bundleData.getInt("tid", -1);
                List items = model.items;
                if (items != null) {
                    String needle = String.format("/thread-%1$d-1-1.html", targetTid);
                    Iterator it = items.iterator();
                    while (it.hasNext()) {
                        final ExpectRankInfo e = (ExpectRankInfo) it.next();
                        // Only the first matching item is updated. Both the comment count and the
                        // burning value grow by burnConfig.comment.
                        if (e.redirectUrl != null && e.redirectUrl.contains(needle)) {
                            e.commentCount += model.getBurnConfig().comment;
                            e.burningVal += model.getBurnConfig().comment;
                            e.setHasChanged();
                            e.notifyObservers(UpdateEvent.create(3, e));
                            break;
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The article being shared when the page closes is kept in the static
        // StarRankController.pendingShareId, which outlives this fragment.
        if (shareHelper != null) {
            if (shareHelper.currentInfo != null) {
                StarRankController.pendingShareId = shareHelper.currentInfo.articleId;
            }
        }
        List itemList = ((ExpectRankListModel) getListDataModel()).items;
        if (itemList != null) {
            // Each item drops all its observers, so no views stay registered on the model's items
            // after destroy.
            for (ExpectRankInfo e : (List<ExpectRankInfo>) itemList) {
                e.deleteObservers();
            }
        }
    }
}
