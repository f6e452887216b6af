/*
 * Abstract base that links a refresh layout to the data, empty and error views. Refresh gestures
 * call the subclass's initData or loadMore, and the subclass then reports the outcome through the
 * DataLoaderListener methods. Each outcome method shows the matching view and ends the loading
 * state through LoaderMaster. initLoaderFrame must run before any other call, because the
 * remaining methods dereference the two fields it creates.
 */
package com.oblerex.watch.mtime.watchturntable.base.ui.refresh;

import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.oblerex.watch.mtime.watchturntable.R;

public abstract class PowerLoadHelper implements DataLoaderListener {
    private LoaderMaster loaderMaster;
    private ContentViewController contentViewController;

    @Override
    public void startRefresh() {
        initData();
    }

    @Override
    public void starLoadMore() {
        loadMore();
    }

    @Override
    public void refreshSuccess() {
        contentViewController.showData();
        loaderMaster.finishRefresh(true);
    }

    @Override
    public void refreshEmpty() {
        // An empty refresh shows the empty view but still finishes the refresh as successful.
        contentViewController.showEmpty();
        loaderMaster.finishRefresh(true);
    }

    @Override
    public void refreshFail(String msg) {
        contentViewController.showError();
        loaderMaster.finishRefresh(false);
    }

    @Override
    public void loadMoreSuccess() {
        contentViewController.showData();
        loaderMaster.finishLoad(true);
    }

    @Override
    public void loadMoreEmpty() {
        // Every load-more outcome, including empty and failure, keeps the data view showing so
        // earlier items stay visible. Only the failure case passes false to finishLoad.
        contentViewController.showData();
        loaderMaster.finishLoad(true);
    }

    @Override
    public void loadMoreFail(String msg) {
        contentViewController.showData();
        loaderMaster.finishLoad(false);
    }

    public final void initLoaderFrame(SmartRefreshLayout refreshLayout) {
        // The three views are looked up inside the refresh layout by fixed ids. Any that are
        // absent come back null and are then skipped by ContentViewController.
        View dataView = refreshLayout.findViewById(R.id.layoutDataContent);
        View emptyView = refreshLayout.findViewById(R.id.layoutEmptyContent);
        View errorView = refreshLayout.findViewById(R.id.layoutLoadFail);

        // Passing this makes the helper its own listener, so gestures route back into startRefresh
        // and starLoadMore.
        loaderMaster = new LoaderMaster(this, refreshLayout);
        contentViewController = new ContentViewController(emptyView, errorView, dataView);
    }

    protected abstract void initData();

    protected abstract void loadMore();

    public void onDestroy() {
        // Only LoaderMaster is released here. contentViewController keeps its view references.
        loaderMaster.onDestroy();
    }

    public void enableRefresh(boolean enable) {
        loaderMaster.enableRefresh(enable);
    }

    public void enableLoadMore(boolean enable) {
        loaderMaster.enableLoadMore(enable);
    }

    public LoaderMaster getLoadMaster(){
        return loaderMaster;
    }
}
