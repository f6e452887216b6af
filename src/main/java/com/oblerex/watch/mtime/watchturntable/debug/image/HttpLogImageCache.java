/*
 * Keeps image records taken from HTTP logs in one process-wide in-memory list, with the newest
 * first. The static add, copy-out and clear methods all work on the single instance that is
 * created when the class loads.
 */
package com.oblerex.watch.mtime.watchturntable.debug.image;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 内存中保存http日志里的图片记录，新记录放在最前面
 */
public class HttpLogImageCache {

    public static HttpLogImageCache getInstance() {
        return instance;
    }

    private static final HttpLogImageCache instance = new HttpLogImageCache();

    private LinkedList<HttpLogImageModel> logModels = new LinkedList<>();

    private HttpLogImageCache() {

    }

    private void insertModel(HttpLogImageModel model) {
        if (model != null) {
            // A null model is dropped without notice, so the list never holds nulls.
            logModels.addFirst(model);
        }
    }

    public static List<HttpLogImageModel> getLogModelList() {
        // Returns a snapshot copy, so callers can iterate or change it without touching the cache,
        // and later adds do not show up in it.
        return new ArrayList<>(instance.logModels);
    }

    public static void add(HttpLogImageModel model) {
        HttpLogImageCache.getInstance().insertModel(model);
    }

    /**
     * 清除日志
     */
    public static void clearAll() {
        instance.logModels.clear();
    }
}
