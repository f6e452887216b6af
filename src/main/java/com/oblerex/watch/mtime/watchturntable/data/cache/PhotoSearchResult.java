/*
 * Holds the models a picture search returned in one shared list, replaced on each new result and
 * read by the screen that shows them; sortList orders such a list by score.
 */
package com.oblerex.watch.mtime.watchturntable.data.cache;

import com.oblerex.watch.mtime.watchturntable.data.model.RemoteListResponse;
import com.oblerex.watch.mtime.watchturntable.data.model.SearchResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The models that the last picture search found, kept for the screen that shows them.
 */
public class PhotoSearchResult {
    private static final PhotoSearchResult INSTANCE = new PhotoSearchResult();

    /**
     * getSearchResult hands out this list itself, so a caller's changes show in the cache.
     */
    private final List<SearchResult.GoodVOsBean> searchResult = new ArrayList<>();

    public static PhotoSearchResult getInstance() {
        return INSTANCE;
    }

    public void setResultBean(RemoteListResponse<SearchResult.GoodVOsBean> response) {
        // Clearing first means a null response or null data leaves the list empty rather than
        // holding the previous search.
        searchResult.clear();
        if (response != null && response.getData() != null) {
            searchResult.addAll(response.getData());
        }
    }

    public List<SearchResult.GoodVOsBean> getSearchResult() {
        return searchResult;
    }

    /**
     * Nearest first.
     */
    public static void sortList(List<SearchResult.GoodVOsBean> goods) {
        Collections.sort(goods, new Comparator<SearchResult.GoodVOsBean>() {
            @Override
            public int compare(SearchResult.GoodVOsBean a, SearchResult.GoodVOsBean b) {
                return Double.compare(b.getScore(), a.getScore());
            }
        });
    }
}
