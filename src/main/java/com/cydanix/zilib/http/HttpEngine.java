/*
 * Builds and caches one Retrofit per base URL, each on an OkHttpClient configured from the
 * provider registered most recently. registerProvider swaps the provider and empties the cache, so
 * Retrofits built afterwards use the new settings, while service objects created earlier keep
 * their old client. getRetrofit and create read the cache under the map's own lock. Retrofit's
 * callback executor posts every callback to the main looper.
 */
package com.cydanix.zilib.http;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the app-wide NetProvider and builds one Retrofit per base URL from it.
 */
public class HttpEngine {
    /**
     * Fifteen seconds, used when there is no provider or the provider reports zero or a negative
     * value.
     */
    private static final long DEFAULT_TIMEOUT_MILLS = 15 * 1000;

    /** Callbacks of enqueued calls arrive on the main thread. */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static NetProvider commonProvider;
    /**
     * Keyed by the exact base URL string, so two spellings of one host get two separate entries.
     */
    private static final Map<String, Retrofit> retrofits = new HashMap<>();

    public static void registerProvider(NetProvider provider) {
        commonProvider = provider;
        synchronized (retrofits) {
            // Emptying the cache makes the next getRetrofit rebuild each client from the new
            // provider.
            retrofits.clear();
        }
    }

    public static NetProvider getCommonProvider() {
        return commonProvider;
    }

    public static <S> S create(String baseUrl, Class<S> service) {
        return getRetrofit(baseUrl).create(service);
    }

    public static Retrofit getRetrofit(String baseUrl) {
        synchronized (retrofits) {
            Retrofit retrofit = retrofits.get(baseUrl);
            if (retrofit == null) {
                // Built only on the first request for a URL; buildClient reads commonProvider at
                // that moment.
                retrofit = new Retrofit.Builder()
                        .baseUrl(baseUrl)
                        .client(buildClient(commonProvider))
                        .addConverterFactory(GsonConverterFactory.create())
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .callbackExecutor(command -> MAIN.post(command))
                        .build();
                retrofits.put(baseUrl, retrofit);
            }
            return retrofit;
        }
    }

    static OkHttpClient buildClient(NetProvider provider) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        long connect = DEFAULT_TIMEOUT_MILLS;
        long read = DEFAULT_TIMEOUT_MILLS;
        if (provider != null) {
            // For example, a provider value of 0 keeps 15000 ms, and a value of 5000 gives 5000
            // ms.
            connect = provider.configConnectTimeoutMills() > 0 ? provider.configConnectTimeoutMills() : connect;
            read = provider.configReadTimeoutMills() > 0 ? provider.configReadTimeoutMills() : read;
            if (provider.configCookie() != null) {
                builder.cookieJar(provider.configCookie());
            }
            provider.configHttps(builder);
            if (provider.configInterceptors() != null) {
                for (okhttp3.Interceptor interceptor : provider.configInterceptors()) {
                    builder.addInterceptor(interceptor);
                }
            }
            // Added after the provider's own interceptors; OkHttp runs application interceptors in
            // the order they were added.
            builder.addInterceptor(new MTInterceptor(provider.configHandler()));
        }
        // The write timeout reuses the read value.
        return builder.connectTimeout(connect, TimeUnit.MILLISECONDS)
                .readTimeout(read, TimeUnit.MILLISECONDS)
                .writeTimeout(read, TimeUnit.MILLISECONDS)
                .build();
    }
}
