/*
 * Switches among three content views so that one of data, empty or error is VISIBLE and the other
 * two are GONE.
 */
package com.oblerex.watch.mtime.watchturntable.base.ui.refresh;

import android.view.View;

/**
 * 管理可能出现的View: 数据内容， 错误， 空数据
 *
 */
public class ContentViewController {
    /**
     * Any of the three views may be null. Null views are skipped, so a screen without one of these
     * layouts still switches correctly.
     */
    private View emptyView;
    private View errorView;
    private View dataView;

    public ContentViewController(View emptyView, View errorView, View dataView) {
        this.emptyView = emptyView;
        this.errorView = errorView;
        this.dataView = dataView;
    }


    /**
     * Uses GONE rather than INVISIBLE, so hidden views take no layout space.
     */
    private void hideView(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    private void showView(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public void showData() {
        showView(dataView);
        hideView(emptyView);
        hideView(errorView);
    }

    public void showEmpty() {
        hideView(dataView);
        showView(emptyView);
        hideView(errorView);
    }

    public void showError() {
        hideView(dataView);
        hideView(emptyView);
        showView(errorView);
    }
}
