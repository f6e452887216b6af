/*
 * Process-wide singleton that holds captured HttpLogModel records with the newest first: add
 * prepends, getLogModelList hands out a copy, and clearAll empties the list.
 */
package com.oblerex.watch.mtime.watchturntable.debug.http;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class HttpLogCache {
    private static final HttpLogCache instance = new HttpLogCache();

    public static HttpLogCache getInstance() {
        return instance;
    }

    private LinkedList<HttpLogModel> logModels = new LinkedList<>();

    private HttpLogCache() {

    }

    /**
     * Null models are dropped silently. The list has no size cap and grows until clearAll is
     * called.
     */
    private void addLog(HttpLogModel model) {
        if (model != null) {
            logModels.addFirst(model);
        }
    }

    public static List<HttpLogModel> getLogModelList() {
        // A snapshot, so later adds or clears do not change a list a caller already holds.
        return new ArrayList<>(instance.logModels);
    }

    public static void add(HttpLogModel logModel) {
        getInstance()
                .addLog(logModel);
    }

    public static void clearAll() {
        getInstance().logModels.clear();
    }
}
