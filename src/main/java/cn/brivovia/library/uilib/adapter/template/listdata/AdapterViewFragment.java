package cn.brivovia.library.uilib.adapter.template.listdata;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.library.uilib.adapter.template.ListDataSource;
import cn.brivovia.library.uilib.adapter.template.subfragment.SubFragmentLoader;
import cn.brivovia.library.uilib.adapter.template.subfragment.SubFragmentWrapper;
import cn.brivovia.library.uilib.adapter.template.subfragment.SubView;

/**
 * A list page: its layout holds the list, its data source pages the data through listContainer.
 */
public abstract class AdapterViewFragment<M extends ListDataSource> extends SubFragmentWrapper {
    public SubFragmentLoader listContainer;
    private ListDataSource dataModel;

    protected abstract ListDataSource createDataModel();

    protected abstract int getLayoutId();

    /**
     * Created on first use, and again after clearData.
     */
    public ListDataSource getListDataModel() {
        if (this.dataModel == null) {
            this.dataModel = createDataModel();
        }
        return this.dataModel;
    }

    public void clearData() {
        this.dataModel = null;
    }

    @Override
    protected void onCreateContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentLayout(getLayoutId());
        this.listContainer = new SubFragmentLoader(this);
        this.stateView.setOnRetryClickListener(new ReloadClickListener(this.listContainer));
        onSubFragmentAttached(this.listContainer);
        onInitView(inflater, container, savedInstanceState);
    }

    /**
     * Called once the layout is in place, to set up the list.
     */
    protected void onInitView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    }

    protected void onSubFragmentAttached(SubFragmentLoader subFragmentLoader) {
    }

    /**
     * Hides a sub view whose state is done (the state view once content shows).
     */
    protected void hideSubView(SubView subView) {
        subView.setVisibility(View.INVISIBLE);
    }
}
