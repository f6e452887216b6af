/*
 * Every request here goes the same way: a fresh API interface is built for
 * RemoteSource.getApiUrl(), the call gets RemoteSource.token() as its first argument, and the
 * resulting stream is handed to RemoteSource.subscribe with the caller's OnDataFetch and
 * LifecycleTransformer. Methods that take MapParams send params.buildBody() as the request body,
 * while the others pass plain string arguments. searchConditions is the only call that skips
 * RemoteSource.subscribe. Its call is enqueued directly and answers through a retrofit2 Callback.
 */
package com.oblerex.watch.mtime.watchturntable.net;

import com.cydanix.zilib.http.HttpEngine;
import com.cydanix.zilib.http.OnDataFetch;
import com.oblerex.watch.mtime.watchturntable.base.common.MapParams;
import com.oblerex.watch.mtime.watchturntable.data.remote.RemoteSource;
import com.oblerex.watch.mtime.watchturntable.data.remote.api.HttpApis;
import com.trello.rxlifecycle2.LifecycleTransformer;

import okhttp3.ResponseBody;
import retrofit2.Callback;

/**
 * The winder's calls: its sign-up and records, the user's watches and cards, the watch catalog and
 * the opening ad.
 */
public class WatchRemoteSource {

    /**
     * The base URL is read again on every request, so each call is aimed at whatever
     * RemoteSource.getApiUrl() returns at that moment.
     */
    private static WatchApis api() {
        return HttpEngine.create(RemoteSource.getApiUrl(), WatchApis.class);
    }

    public static void getOpenAD(String application, String position, OnDataFetch onDataFetch, LifecycleTransformer transformer) {
        RemoteSource.subscribe(api().getOpenAD(RemoteSource.token(), application, position), onDataFetch, transformer);
    }

    public static void getMyCardList(OnDataFetch onDataFetch, LifecycleTransformer transformer) {
        RemoteSource.subscribe(api().getMyCardList(RemoteSource.token()), onDataFetch, transformer);
    }

    public static void getCardForDevice(String mac, OnDataFetch onDataFetch, LifecycleTransformer transformer) {
        RemoteSource.subscribe(api().getCardForDevice(RemoteSource.token(), mac), onDataFetch, transformer);
    }

    /**
     * params must not be null: buildBody() runs before any request is made, and the same holds for
     * every MapParams method here.
     */
    public static void toObtain(MapParams params, OnDataFetch onDataFetch, LifecycleTransformer transformer) {
        RemoteSource.subscribe(api().toObtain(RemoteSource.token(), params.buildBody()), onDataFetch, transformer);
    }

    public static void signUp(MapParams params, OnDataFetch onDataFetch, LifecycleTransformer transformer) {
        RemoteSource.subscribe(api().signUp(RemoteSource.token(), params.buildBody()), onDataFetch, transformer);
    }

    public static void toRecord(MapParams params, OnDataFetch onDataFetch, LifecycleTransformer transformer) {
        RemoteSource.subscribe(api().toRecord(RemoteSource.token(), params.buildBody()), onDataFetch, transformer);
    }

    public static void getMyRecord(MapParams params, OnDataFetch onDataFetch, LifecycleTransformer transformer) {
        RemoteSource.subscribe(api().getMyRecord(RemoteSource.token(), params.buildBody()), onDataFetch, transformer);
    }

    public static void toAddWatch(MapParams params, OnDataFetch onDataFetch, LifecycleTransformer transformer) {
        RemoteSource.subscribe(api().toAddWatch(RemoteSource.token(), params.buildBody()), onDataFetch, transformer);
    }

    public static void getMyWatch(MapParams params, OnDataFetch onDataFetch, LifecycleTransformer transformer) {
        RemoteSource.subscribe(api().getMyWatch(RemoteSource.token(), params.buildBody()), onDataFetch, transformer);
    }

    public static void getMyWatchNew(MapParams params, OnDataFetch onDataFetch, LifecycleTransformer transformer) {
        RemoteSource.subscribe(api().getMyWatchNew(RemoteSource.token(), params.buildBody()), onDataFetch, transformer);
    }

    public static void toDelWatch(String watchId, OnDataFetch onDataFetch, LifecycleTransformer transformer) {
        RemoteSource.subscribe(api().toDelWatch(RemoteSource.token(), watchId), onDataFetch, transformer);
    }

    /**
     * The recommendation for a watch, by its brand, series and model.
     */
    public static void getRecommend(String brandId, String seriesId, String goodId, OnDataFetch onDataFetch, LifecycleTransformer transformer) {
        RemoteSource.subscribe(api().getRecommend(RemoteSource.token(), brandId, seriesId, goodId), onDataFetch, transformer);
    }

    public static void getAppGoods(MapParams params, OnDataFetch onDataFetch, LifecycleTransformer transformer) {
        RemoteSource.subscribe(api().getAppGoods(RemoteSource.token(), params.buildBody()), onDataFetch, transformer);
    }

    public static void getSeriesByBrand(String brandId, OnDataFetch onDataFetch, LifecycleTransformer transformer) {
        // The brand's series come from the shared HttpApis interface rather than WatchApis, with
        // the same base URL and token.
        RemoteSource.subscribe(HttpEngine.create(RemoteSource.getApiUrl(), HttpApis.class).getSeries(RemoteSource.token(), brandId),
                onDataFetch, transformer);
    }

    public static void searchConditions(Callback<ResponseBody> callback) {
        // Nothing here passes a LifecycleTransformer or an OnDataFetch, so the callback gets the
        // raw ResponseBody and the call is not bound to the caller's lifecycle.
        api().searchConditions(RemoteSource.token()).enqueue(callback);
    }
}
