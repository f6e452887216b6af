/*
 * Callbacks for the two loading flows, refresh and load-more, covering a start event plus a
 * success, empty or failure outcome for each.
 */
package com.oblerex.watch.mtime.watchturntable.base.ui.refresh;

public interface DataLoaderListener {
    void startRefresh();

    void starLoadMore();

    void refreshSuccess();

    void refreshEmpty();

    void refreshFail(String msg);

    void loadMoreSuccess();

    void loadMoreEmpty();

    void loadMoreFail(String msg);
}
