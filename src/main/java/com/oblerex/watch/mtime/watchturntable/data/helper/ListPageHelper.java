package com.oblerex.watch.mtime.watchturntable.data.helper;

/**
 * Page numbers of a paged list: a refresh asks for the first page, a load-more for the one after
 * the last page loaded.
 */
public class ListPageHelper {
    private static final int FIRST_PAGE = 1;

    private int currentPage = FIRST_PAGE;

    public int getRefreshPage() {
        return FIRST_PAGE;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getNextPage() {
        return currentPage + 1;
    }

    public void onRefreshSuccess() {
        currentPage = FIRST_PAGE;
    }

    public void onLoadMoreSuccess(int size) {
        if (size > 0) {
            currentPage++;
        }
    }
}
