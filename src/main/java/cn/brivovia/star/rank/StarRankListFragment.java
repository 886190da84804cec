/*
 * Shows one star ranking tab as a paged list with a flower-status header, pull-to-refresh and
 * load-more. The tab, its RankCache loader, the flower presenter and the refresh layout come from
 * bindRankTab. If bindRankTab runs before onInitView, onInitView calls setupList; otherwise
 * bindRankTab does it once the tab is bound. setupList wires the adapter, the scroll and load-more
 * handlers and a model observer, then loads page 0. Notifications reload the list, update follow
 * status, apply sent flowers by re-sorting and renumbering, and scroll to the top on a header bar
 * click.
 */
package cn.brivovia.star.rank;

import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.BrivoviaBizActivity;
import cn.brivovia.genericframework.basic.Notification;
import cn.brivovia.library.component.adapter.HeaderRecyclerAdapter;
import cn.brivovia.library.stat.StatPageName;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.pool.base.TaskMode;
import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;
import cn.brivovia.library.uilib.adapter.template.ListDataSource;
import cn.brivovia.library.uilib.adapter.template.listdata.AdapterViewFragment;
import cn.brivovia.library.uilib.adapter.template.listdata.ListDataLoader;
import cn.brivovia.library.uilib.adapter.template.subfragment.PtrSubView;
import cn.brivovia.library.uilib.adapter.template.subfragment.SubFragmentLoader;
import cn.brivovia.library.uilib.generic.decoration.DividerItemDecoration;
import cn.brivovia.library.uilib.generic.decoration.LineDivider;
import cn.brivovia.modules.star.StarModuleTask;
import cn.brivovia.sns.user.relationship.model.FollowUserResult;
import cn.brivovia.star.club.adapter.ExpectCallback;
import cn.brivovia.star.rank.adapter.StarRankItemView;
import cn.brivovia.star.rank.cache.RankCache;
import cn.brivovia.star.rank.dialog.RankDialogLauncher;
import cn.brivovia.star.rank.model.StarRankCacheTask;
import cn.brivovia.star.rank.model.StarRankModel;
import cn.brivovia.star.rank.model.pojo.StarRankInfo;
import cn.brivovia.star.rank.model.pojo.StarRankTabInfo;
import cn.brivovia.star.rank.presenter.FlowerDisplayPresenter;
import cn.brivovia.star.utils.StarStat;

import com.aligame.gamemanager.supreme.R;

import in.srain.cube.views.loadmore.LoadMoreDefaultFooterView;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.Collections;
import java.util.List;

@StatPageName(name = "disable")
public class StarRankListFragment extends AdapterViewFragment<StarRankModel>
        implements ExpectCallback {
    //列表是否等待初始化，避免懒加载时控件未初始化
    private boolean pendingSetup = false;
    private boolean initDone = false;

    protected final ListDataSource createDataModel() {
        return new StarRankModel();
    }

    /**
     * 按当前榜单类型上报送花统计
     */
    static void statSendFlower(StarRankListFragment fragment, long value) {
        // Tab ids 1-4, 2-2, 2-3 and 2-6 map to their stat labels; any other tab sends an empty
        // label, and the flower value is sent as a string.
        StarStat.sendStatAndReport("btn_sendflower",
                ((StarRankModel) fragment.getListDataModel()).tabInfo.getId().equals("1-4") ? "ssb"
                : ((StarRankModel) fragment.getListDataModel()).tabInfo.getId().equals("2-2") ? "zhoub"
                : ((StarRankModel) fragment.getListDataModel()).tabInfo.getId().equals("2-3") ? "yb"
                : ((StarRankModel) fragment.getListDataModel()).tabInfo.getId().equals("2-6") ? "zb" : "",
                String.valueOf(value), null);
    }

    public StarRankListFragment() {
        super();

        new StarRankModel();
    }

    StarRankListFragment.RankListListener listener;
    /**
     * Added above the list in setupList; updateHeader writes the tab description into its explain
     * text.
     */
    FlowerStatusPanel headerView;
    /**
     * Set by bindRankTab; setupList attaches the header to it, so it must be non-null before
     * setupList runs.
     */
    FlowerDisplayPresenter presenter;
    PtrFrameLayout refreshLayout;

    public interface RankListListener {
    }

    /**
     * Sets the tab and a RankCache keyed by its id. If onInitView ran before the tab was
     * bound, the list is set up here.
     */
    public final void bindRankTab(StarRankTabInfo starRankTabInfo, FlowerDisplayPresenter presenter, PtrFrameLayout refreshLayout) {
        ((StarRankModel) getListDataModel()).tabInfo = starRankTabInfo;
        ((StarRankModel) getListDataModel()).loader = new RankCache(((StarRankModel) getListDataModel()).tabInfo.getId());
        this.presenter = presenter;
        this.refreshLayout = refreshLayout;

        // True only when onInitView already ran without a bound tab. Clearing it first makes the
        // deferred setup run once.
        if (pendingSetup) {
            pendingSetup = false;
            setupList();
        }
    }

    public final Class getActivityClass() {
        return BrivoviaBizActivity.class;
    }

    public final int getLayoutId() {
        return R.layout.ng_star_rank_list_fragment;
    }

    protected final void onSubFragmentAttached(SubFragmentLoader subFragmentLoader) {
        // 无需处理
    }

    @Override
    protected final void onInitView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onInitView(inflater, container, savedInstanceState);

        // setupList dereferences the presenter and the tab, so it runs only when all three are
        // set; otherwise setup waits for bindRankTab.
        if (presenter != null && ((StarRankModel) getListDataModel()).tabInfo != null
                && ((StarRankModel) getListDataModel()).loader != null) {
            setupList();
        } else {
            pendingSetup = true;
        }
    }

    private void setupList() {
        // Rows are bound by StarRankItemView, and clicks go to a StarRankItemClickListener that
        // holds this fragment.
        HeaderRecyclerAdapter adapter = new HeaderRecyclerAdapter(getContext(),
                ((StarRankModel) getListDataModel()).getAdapter(),
                R.layout.ng_star_rank_item_list,
                StarRankItemView.class,
                new StarRankItemClickListener(this));
        getRecyclerView().setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL,
                false));
        getRecyclerView().setItemAnimator(new DefaultItemAnimator());
        getRecyclerView().addItemDecoration(new DividerItemDecoration(new LineDivider(getContext().getResources().getColor(2131427680),
                1,
                1), false, false));
        // The scroll and load-more handlers and the model observer each receive this fragment, so
        // they act on its list and model.
        getRecyclerView().addOnScrollListener(new RankScrollListener(this));
        getRecyclerView().setAdapter(adapter);
        LoadMoreDefaultFooterView loadMoreUIHandler = new LoadMoreDefaultFooterView(getContext());
        listContainer.setLoadMoreView(loadMoreUIHandler);
        listContainer.setLoadMoreUIHandler(loadMoreUIHandler);
        listContainer.enableLoadMore();
        listContainer.setLoadMoreHandler(new RankLoadMoreHandler(this));


        ((StarRankModel) getListDataModel()).addObserver(new RankModelObserver(this));

        // The header is added through the adapter read back from the RecyclerView, so this step
        // must follow setAdapter above.
        headerView = new FlowerStatusPanel(getContext());

        ((HeaderRecyclerAdapter) getRecyclerView().getAdapter()).addHeaderView(headerView);
        presenter.attachItemView(headerView);

        updateHeader();

        // Loading starts only after every handler and the observer are in place, so the first page
        // reaches the wired list.
        loadData();
    }

    private void updateHeader() {
        FlowerStatusPanel header = headerView;

        String description = ((StarRankModel) getListDataModel()).tabInfo.getDescription();

        header.explainText.setText(description);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each of the four ids is unregistered first and then registered again with this fragment.
        unregisterNotifications();
        registerNotification("base_biz_account_status_change", this);
        registerNotification("sns_relationship_follow_user_state_change", this);
        registerNotification("sns_star_rank_handle_sel_rose_operation", this);
        registerNotification("sns_star_rank_handle_click_headerbar", this);
        setPageMode(1);

        TaskExecutor.execute(new StarModuleTask("class:ModuleStarHelper,method:statStarHomeCreated", TaskMode.BACKGROUND));
    }

    private RecyclerView recyclerView;

    public final RecyclerView getRecyclerView() {
        // The lookup result is cached; if it yields null, the lookup is tried again on the next
        // call.
        if (recyclerView == null) {
            recyclerView = (RecyclerView) findViewById(R.id.list_view);
        }
        return recyclerView;
    }

    /**
     * When true, a rank change from sent flowers still reorders the list but shows no dialog and
     * does not scroll.
     */
    boolean suppressScroll = false;

    private void loadData() {
        setViewState(NGStateView.ContentState.LOADING);
        // Page 0 is requested through the container's data loader after a PtrSubView for the
        // refresh layout is added.
        listContainer.addSubView(new PtrSubView(refreshLayout));
        ((ListDataLoader) listContainer.getDataLoader()).loadPage(0);
    }

    public void onNotify(Notification notification) {
        Bundle bundle = notification.bundleData;
        if ("base_biz_account_status_change".equals(notification.id)) {
            loadData();
        } else if ("sns_relationship_follow_user_state_change".equals(notification.id)) {
            if (bundle != null && bundle.getBoolean("result")) {
                long targetUcid = bundle.getLong("targetUcid");
                // The loop does not break, so if several items share targetUcid, the last match is
                // updated.
                int oldIndex = 0;
                List<StarRankInfo> dataList = ((StarRankModel) getListDataModel()).getAdapter().items;
                if (dataList != null) {
                    StarRankInfo targetInfo = null;
                    for (StarRankInfo info : dataList) {
                        if (info.ucid == targetUcid) {
                            targetInfo = info;
                        }
                    }
                    if (targetInfo != null) {
                        oldIndex = dataList.indexOf(targetInfo);
                        FollowUserResult result = bundle.getParcelable("key_bundle_relationship_result");
                        if (result != null) {
                            targetInfo.followStatus = result.getFollowStatus();
                            dataList.set(oldIndex, targetInfo);
                            ((StarRankModel) getListDataModel()).getAdapter().notifyObservers();
                        }
                    }
                }
            }
        } else if ("sns_star_rank_handle_sel_rose_operation".equals(notification.id)) {
            if (bundle != null && bundle.getBoolean("result")) {
                long starUcid = bundle.getLong("star_ucid");
                // Only positive star ids are applied; a zero or missing id leaves the list
                // untouched.
                if (starUcid > 0) {
                    int rankPosition = bundle.getInt("rank_position");
                    int starFlowerCount = bundle.getInt("star_flower_count");
                    String rankType = bundle.getString("rank_type");
                    StarRankInfo targetInfo = null;
                    List<StarRankInfo> dataList = ((StarRankModel) getListDataModel()).getAdapter().items;
                    // Unlike the follow handler, this stops at the first item with the star's
                    // ucid.
                    for (StarRankInfo info : dataList) {
                        if (starUcid == info.ucid) {
                            targetInfo = info;
                            break;
                        }
                    }
                    if (targetInfo != null) {
                        // The counts and order are updated for any tab, but the dialog and scroll
                        // happen only when rank_type matches this tab's id.
                        boolean needScroll = ((StarRankModel) getListDataModel()).tabInfo.getId().equals(rankType);
                        List<StarRankInfo> dataList1 = ((StarRankModel) getListDataModel()).getAdapter().items;
                        int index = dataList1.indexOf(targetInfo);
                        // Example: the star at index 3 gains flowers and the descending sort moves
                        // it to index 1. Then orderNo becomes 2, the stars it passed move down one
                        // place, and the dialog pairs it with the entry now at index 2.
                        targetInfo.flowerCount += starFlowerCount;
                        // Uses the reverse of StarRankInfo's own ordering; observers are notified
                        // before the new orderNo values are written.
                        Collections.sort(dataList1, Collections.reverseOrder());

                        ((StarRankModel) getListDataModel()).getAdapter().notifyObservers();
                        // Equal to index when the star passed no one, in which case no numbers
                        // change and no dialog is shown.
                        int newIndex = dataList1.indexOf(targetInfo);
                        if (index != newIndex) {
                            targetInfo.orderNo = newIndex + 1;
                            // Only the stars between the new and old index are renumbered, one
                            // place lower each; if the star moved down instead, this loop does not
                            // run.
                            for (int i = newIndex + 1; i <= index; i++) {
                                dataList1.get(i).orderNo = i + 1;
                            }
                            boolean needShowScrollTip = needScroll && !suppressScroll;
                            //排位更新后 弹出提示
                            if (needShowScrollTip) {
                                // newIndex + 1 is at most the old index, so the entry after the
                                // star always exists and is the one it just passed.
                                String beyondAvatarUrl = dataList1.get(newIndex).photoUrl;
                                String transcendedAvatarUrl = dataList1.get(newIndex + 1).photoUrl;
                                String starName = dataList1.get(newIndex).userName;
                                RankDialogLauncher.showBeyondDialog(beyondAvatarUrl, transcendedAvatarUrl, starName);
                                getRecyclerView().scrollToPosition(newIndex + 1);
                            }
                        }
                    }
                }
            }
        } else if ("sns_star_rank_handle_click_headerbar".equals(notification.id)) {
            if (bundle != null && bundle.getBoolean("result")) {
                String rankType = bundle.getString("rank_type");
                // A missing rank_type or one for another tab leaves this list where it is.
                if (rankType != null && ((StarRankModel) getListDataModel()).tabInfo.getId().equals(rankType)) {
                    getRecyclerView().scrollToPosition(0);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        StarRankModel model = (StarRankModel) getListDataModel();
        // The model is cached in the background only once a page result exists, and this happens
        // before the superclass's onDestroy.
        if (model.pager != null && model.pager.getLastResult() != null) {
            TaskExecutor.execute(new StarRankCacheTask(model, TaskMode.BACKGROUND, null));
        }

        super.onDestroy();
    }

    public final void unregisterNotifications() {
        unregisterNotification("base_biz_account_status_change", this);
        unregisterNotification("sns_relationship_follow_user_state_change", this);
        unregisterNotification("sns_star_rank_handle_sel_rose_operation", this);
        unregisterNotification("sns_star_rank_handle_click_headerbar", this);
    }

    @Override
    public final boolean canLoadMore() {
        // True only when the tab exists, the list cannot scroll up (it is at its top) and the
        // tab's getDropRefresh value is not zero.
        return getListDataModel() != null
                && ((StarRankModel) getListDataModel()).tabInfo != null
                && getRecyclerView() != null
                && !ViewCompat.canScrollVertically(getRecyclerView(), -1)
                && ((StarRankModel) getListDataModel()).tabInfo.getDropRefresh() != 0;
    }

    @Override
    public final void onRetry() {
        loadData();
    }

    /**
     * Static, so every instance shares it; it holds the time of the last click that was not rapid.
     */
    private static long lastClickTime;

    public static boolean isRapidClick() {
        long now = System.currentTimeMillis();
        boolean flag;
        // Example: with lastClickTime 5000, a call at 5600 returns true and keeps 5000; a call at
        // 6000 returns false and stores 6000. A difference of zero or less also counts as not
        // rapid.
        if (0 < (now - lastClickTime) && (now - lastClickTime) < 1000) {
            flag = true;
        } else {
            lastClickTime = now;
            flag = false;
        }

        return flag;
    }

}
