/*
 * Wraps the account calls of EliApis as static methods: each builds the API on
 * RemoteSource.getApiUrl, adds the stored token where the call takes one, and hands the call to
 * RemoteSource.subscribe, which runs it off the main thread and delivers the result to the
 * OnDataFetch. The one exception is downloadOtaFile, which goes through a Retrofit callback.
 */
package com.oblerex.watch.mtime.watchturntable.data.remote;

import com.cydanix.zilib.http.HttpEngine;
import com.cydanix.zilib.http.OnDataFetch;
import com.oblerex.watch.mtime.watchturntable.base.common.MapParams;
import com.oblerex.watch.mtime.watchturntable.data.remote.api.EliApis;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Callback;

/**
 * The account calls over EliApis: countries, phone and WeChat login, and the identity realm.
 */
public class EliService {
    /**
     * Only wxLogin sends this fixed terminal; newLoginOrRegister takes its terminal from the
     * caller.
     */
    private static final String TERMINAL = "android";
    private static final String CONTENT_JSON = "application/json";
    private static final String CONTENT_FORM = "application/x-www-form-urlencoded";

    /**
     * The API is made on each call from the current URL, so a change to the server setting reaches
     * the next request.
     */
    private static EliApis api() {
        return HttpEngine.create(RemoteSource.getApiUrl(), EliApis.class);
    }

    public static void getAreaList(OnDataFetch onDataFetch, LifecycleTransformer transformer) {
        // The token is read per call, so a call made while logged out sends an empty string.
        RemoteSource.subscribe(api().getAreaList(RemoteSource.token()), onDataFetch, transformer);
    }

    public static void newLoginOrRegister(String phone, String code, String terminal, String device,
                                          OnDataFetch onDataFetch, LifecycleTransformer transformer) {
        RemoteSource.subscribe(api().newLoginOrRegister(RemoteSource.token(), phone, code, terminal, device), onDataFetch, transformer);
    }

    /**
     * Logs in with the code that WeChat handed the app.
     */
    public static void wxLogin(String code, OnDataFetch onDataFetch, LifecycleTransformer transformer) {
        RemoteSource.subscribe(api().wxLogin(RemoteSource.token(), TERMINAL, code), onDataFetch, transformer);
    }

    /**
     * Binds a phone to the WeChat account that hex names, and logs in.
     */
    public static void wxLoginBindPhone(String hex, String phone, String code, OnDataFetch onDataFetch, LifecycleTransformer transformer) {
        RemoteSource.subscribe(api().wxLoginBindPhone(RemoteSource.token(), hex, phone, code), onDataFetch, transformer);
    }

    /**
     * Opens a chat session with customer service.
     */
    public static void myCreatChat(OnDataFetch onDataFetch, LifecycleTransformer transformer) {
        RemoteSource.subscribe(api().myCreatChat(RemoteSource.token()), onDataFetch, transformer);
    }

    /**
     * The firmware the winder with this MAC runs, and the newest one.
     */
    public static void getOtaInfo(String mac, OnDataFetch onDataFetch, LifecycleTransformer transformer) {
        RemoteSource.subscribe(api().getOtaInfo(RemoteSource.token(), mac), onDataFetch, transformer);
    }

    public static void downloadOtaFile(String fileUrl, Callback<ResponseBody> callback) {
        // This call skips subscribe: no token, no lifecycle binding and no envelope check; the
        // callback gets the raw body or the failure.
        api().downloadOtaFile(fileUrl).enqueue(callback);
    }

    public static void auth(Map<String, String> params, String realm, OnDataFetch onDataFetch, LifecycleTransformer transformer) {
        // Sent as a form with the token; verification sends JSON without one.
        RemoteSource.subscribe(api().auth(RemoteSource.token(), CONTENT_FORM, realm, params), onDataFetch, transformer);
    }

    public static void verification(MapParams params, String realm, OnDataFetch onDataFetch, LifecycleTransformer transformer) {
        RemoteSource.subscribe(api().verification(CONTENT_JSON, realm, params.buildBody()), onDataFetch, transformer);
    }
}
