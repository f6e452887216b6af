/*
 * List screen backed by a DataListPresenter. The base refresh helper calls initData and loadMore,
 * which forward to the presenter when one exists, and results come in through the three public
 * show methods. A refresh replaces the adapter's data and a load-more appends to it. An empty list
 * is passed on as zeroSize, and a failed refresh clears the adapter before the fail state is
 * shown.
 */
package com.oblerex.watch.mtime.watchturntable.base.component;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.oblerex.watch.mtime.watchturntable.R;
import com.oblerex.watch.mtime.watchturntable.base.ui.adapter.SimpleRecAdapter;

import java.util.List;

/**
 * 首次加载数据，下拉刷新 加载更多 都可以保持页面自适应 请求一致的页面。
 */

public abstract class DataListActivity extends BaseMvpActivity<DataListPresenter> {
    private SimpleRecAdapter adapter;

    @Override
    protected void onInitView(@Nullable Bundle savedInstanceState) {
        // The adapter exists only after onInitView, so the show methods depend on onCreate having
        // reached this point.
        adapter = createAdapter();
    }

    /**
     * The list's adapter; the subclass shows its rows.
     */
    protected abstract SimpleRecAdapter createAdapter();

    @Override
    protected void initData() {
        if (getPresenter() != null) {
            getPresenter().initData();
        }
    }
    protected void loadMore() {
        if (getPresenter() != null) {
            getPresenter().loadMore();
        }
    }

    public void showRefreshOrLoadMoreFailView(String errMsg, boolean isRefresh) {
        if (isRefresh) {
            adapter.clearData();
        }
        showLoadFailState(isRefresh, errMsg);
    }

    public void showRefreshSuccessView(List data) {
        // data must be non-null; an empty list leads to the refresh-empty state.
        adapter.setData(data);
        showLoadSuccessState(true, data.isEmpty());
    }

    public <T> void showLoadMoreSuccessView(List<T> data) {
        adapter.addData(data);
        showLoadSuccessState(false, data.isEmpty());
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_common_list;
    }
}
