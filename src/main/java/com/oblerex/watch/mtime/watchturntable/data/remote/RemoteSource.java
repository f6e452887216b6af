package com.oblerex.watch.mtime.watchturntable.data.remote;

import com.cydanix.zilib.http.HttpEngine;
import com.cydanix.zilib.http.OnDataFetch;
import com.cydanix.zilib.http.OnRestfulDataFetch;
import com.cydanix.zilib.http.RemoteRestfulSubscriber;
import com.cydanix.zilib.http.RemoteSubscriber;
import com.cydanix.zilib.http.Response;
import com.oblerex.watch.mtime.watchturntable.base.common.AppError;
import com.oblerex.watch.mtime.watchturntable.base.common.MapParams;
import com.oblerex.watch.mtime.watchturntable.data.cache.UserInfoManager;
import com.oblerex.watch.mtime.watchturntable.data.model.CosNewSign;
import com.oblerex.watch.mtime.watchturntable.data.remote.api.HttpApis;
import com.trello.rxlifecycle2.LifecycleTransformer;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The backend's calls over HttpApis, its address, and the way every facade runs a call: on the io thread,
 * answered on the main thread, tied to the caller's lifecycle.
 */
public class RemoteSource {
    /** The setting that points the app at a backend; the default is the host the app names. */
    public static final String SERVER_PROPERTY = "watch.server";
    private static final String DEFAULT_SERVER = "https://dev.watchapp.example/";
    private static final String API_PATH = "v1-1/";

    /**
     * The backend's root, ending with "/".
     */
    public static String getHttpName() {
        String server = System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER);
        return server.endsWith("/") ? server : server + "/";
    }

    /**
     * The environment's name: the first label of the backend's host ("dev", "pre", or the product's).
     */
    public static String getServerName() {
        String host = getHttpName().replaceFirst("^\\w+://", "");
        return host.split("[.:/]")[0];
    }

    public static boolean isTestServer() {
        return "dev".equals(getServerName());
    }

    public static boolean isPreServer() {
        return "pre".equals(getServerName());
    }

    public static boolean isProductServer() {
        return !isTestServer() && !isPreServer();
    }

    public static String getApiUrl() {
        return getHttpName() + API_PATH;
    }

    private static HttpApis api() {
        return HttpEngine.create(getApiUrl(), HttpApis.class);
    }

    /**
     * The login token every call carries.
     */
    public static String token() {
        return UserInfoManager.getInstance().getToken();
    }

    public static void loginOut(String token, OnDataFetch onDataFetch, LifecycleTransformer transformer) {
        subscribe(api().loginOut(token, new MapParams().buildBody()), onDataFetch, transformer);
    }

    /**
     * Asks for an SMS code; the params hold the principal ("code-phone") and the captcha's ticket
     * and randstr.
     */
    public static void sendMessageCodeV2(MapParams params, OnDataFetch onDataFetch, LifecycleTransformer transformer) {
        subscribe(api().sendMessageCodeV2(token(), params.buildBody()), onDataFetch, transformer);
    }

    /**
     * The watch models that look like the picture at imageUrl, nearest first.
     */
    public static void recognize(String imageUrl, OnDataFetch onDataFetch, LifecycleTransformer transformer) {
        subscribe(api().recognition(token(), new MapParams().append("imageUrl", imageUrl).buildBody()), onDataFetch, transformer);
    }

    /**
     * A temporary upload key for the module's folder; it covers files of any extension.
     */
    public static void getNewCosSignature(OnRestfulDataFetch<CosNewSign> onDataFetch, String moduleCode, String ext, LifecycleTransformer transformer) {
        subscribeRestful(api().getCosNewSign(token(), moduleCode), onDataFetch, transformer);
    }

    /**
     * Runs an enveloped call: a success code reaches onSuccess, any other code or failure onFail.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Response> void subscribe(Flowable<T> call, OnDataFetch onDataFetch, LifecycleTransformer transformer) {
        call.compose(AppError.<T>getApiTransformer())
                .compose(transformer)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RemoteSubscriber<T>(onDataFetch));
    }

    /**
     * Runs a call whose reply is not enveloped.
     */
    @SuppressWarnings("unchecked")
    public static <T> void subscribeRestful(Flowable<T> call, OnRestfulDataFetch<T> onDataFetch, LifecycleTransformer transformer) {
        call.compose(AppError.getRestfulApiTransformer())
                .compose(transformer)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RemoteRestfulSubscriber<T>(onDataFetch));
    }
}
