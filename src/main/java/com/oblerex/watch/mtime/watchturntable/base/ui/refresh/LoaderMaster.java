/*
 * Wraps a SmartRefreshLayout. It configures the layout at construction, forwards refresh and
 * load-more gestures to the DataLoaderListener, and exposes calls to finish those loads and toggle
 * each feature. onDestroy clears both references and sets the destroyed flag. Every public method
 * checks that flag first and returns early, so nothing touches the layout after destruction.
 */
package com.oblerex.watch.mtime.watchturntable.base.ui.refresh;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * 封装刷新实现逻辑
 *
 */

public class LoaderMaster {
    private SmartRefreshLayout refreshLayout;
    private boolean destroyed = false;

    private DataLoaderListener listener;


    public LoaderMaster(@NonNull DataLoaderListener listener, @NonNull SmartRefreshLayout refreshLayout) {
        this.listener = listener;
        this.refreshLayout = refreshLayout;
        initRefreshLayout();
    }

    private boolean isDestroyed() {
        return destroyed;
    }

    private void initRefreshLayout() {
        if (isDestroyed()) return;

        refreshLayout.setEnableRefresh(true);//启用刷新
        // Load-more starts disabled, so callers must enable it explicitly. Auto load-more is
        // switched on in advance so it applies once load-more is enabled.
        refreshLayout.setEnableLoadMore(false);//默认关闭加载更多
        refreshLayout.setEnableAutoLoadMore(true);//允许自动加载更多
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Gestures only forward to the listener. The listener must then call finishRefresh
                // or finishLoad to end the loading state on the layout.
                listener.starLoadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                listener.startRefresh();
            }
        });
    }

    /**
     * Drops both references so they can be garbage collected. There is no way to undo this on the
     * same instance.
     */
    public void onDestroy() {
        destroyed = true;
        listener = null;
        refreshLayout = null;
    }

    public void finishRefresh(boolean success) {
        if (isDestroyed()) return;

        refreshLayout.finishRefresh(success);
    }

    public void finishLoad(boolean success) {
        if (isDestroyed()) return;

        refreshLayout.finishLoadMore(success);
    }

    /**
     * Marks the layout as having no more data. Pass false to reset it, for example after a fresh
     * refresh.
     */
    public void setNoMoreData(boolean noMore) {
        if (isDestroyed()) return;

        refreshLayout.setNoMoreData(noMore);
    }

    public void enableLoadMore(boolean enableLoadMore) {
        if (isDestroyed()) return;

        refreshLayout.setEnableLoadMore(enableLoadMore);
    }

    public void enableRefresh(boolean enableRefresh) {
        if (isDestroyed()) return;

        refreshLayout.setEnableRefresh(enableRefresh);
    }
}
