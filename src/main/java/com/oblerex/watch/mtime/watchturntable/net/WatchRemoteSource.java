package com.oblerex.watch.mtime.watchturntable.net;

import com.cydanix.zilib.http.HttpEngine;
import com.cydanix.zilib.http.OnDataFetch;
import com.oblerex.watch.mtime.watchturntable.base.common.MapParams;
import com.oblerex.watch.mtime.watchturntable.data.cache.UserInfoManager;
import com.oblerex.watch.mtime.watchturntable.data.remote.RemoteSource;
import com.trello.rxlifecycle2.LifecycleTransformer;

/**
 * The winder's calls: its sign-up and records, the user's watches and cards, the watch catalog and
 * the opening ad.
 */
public class WatchRemoteSource {

    private static WatchApis api() {
        return HttpEngine.create(RemoteSource.getApiUrl(), WatchApis.class);
    }

    private static String token() {
        return UserInfoManager.getInstance().getToken();
    }

    public static void getOpenAD(String application, String position, OnDataFetch onDataFetch, LifecycleTransformer transformer) {
        RemoteSource.subscribe(api().getOpenAD(token(), application, position), onDataFetch, transformer);
    }

    public static void signUp(MapParams params, OnDataFetch onDataFetch, LifecycleTransformer transformer) {
        RemoteSource.subscribe(api().signUp(token(), params.buildBody()), onDataFetch, transformer);
    }

    public static void toRecord(MapParams params, OnDataFetch onDataFetch, LifecycleTransformer transformer) {
        RemoteSource.subscribe(api().toRecord(token(), params.buildBody()), onDataFetch, transformer);
    }
}
