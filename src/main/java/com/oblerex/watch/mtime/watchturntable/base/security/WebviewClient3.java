/*
 * Lets a WebView load a page whose TLS check failed, but only after a separate OkHttp request to
 * the same URL succeeds against certificates from a bundled asset. onReceivedSslError hands off to
 * fetchUrlWithPinnedCert. That method uses applyTrustedCertificates to build a client trusting
 * just those certificates, then settles the WebView's SslErrorHandler from the asynchronous
 * callback: proceed on a response, cancel on failure or setup error. getFieldValue is a standalone
 * reflection helper that reads a named field through the class hierarchy and a delegate chain.
 */
package com.oblerex.watch.mtime.watchturntable.base.security;

import android.content.Context;
import android.net.http.SslError;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class WebviewClient3 extends WebViewClient {

    /**
     * Used only to open the certificate asset, so it must be non-null before any SSL error
     * arrives.
     */
    private Context context;

    public WebviewClient3(Context context){

        this.context = context;
    }

    @Override
    public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {

        // The handler is left pending here and is settled later from the OkHttp callback thread.
        fetchUrlWithPinnedCert(handler, error.getUrl());
    }

    /**
     * 拦截别web发起的http请求
     * @param handler
     * @param url
     */
    private void fetchUrlWithPinnedCert(final SslErrorHandler handler, String url) {

        OkHttpClient.Builder okBuilder;

        try {
            // A missing asset throws IOException, and applyTrustedCertificates returns null on any
            // setup problem; both paths end in handler.cancel below.
            okBuilder = applyTrustedCertificates(new OkHttpClient.Builder(), context.getAssets().open("TEST_CER"));
        } catch (IOException e) {
            okBuilder = null;
        }

        if (okBuilder == null) {
            handler.cancel();
            return;
        }

        Request request = new Request.Builder().url(url).build();

        // enqueue runs the call asynchronously, so this method returns before the WebView learns
        // the outcome.
        okBuilder
                .build()
                .newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e("12306 error", e.getMessage());
                        handler.cancel();
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        Log.e("12306 ", response.body().string());
                        handler.proceed();
                    }
                });
    }


    /**
     * okhttp 添加受信任的证书， 默认网站不安全
     * @param builder
     * @param certis
     * @return
     */
    private OkHttpClient.Builder applyTrustedCertificates(OkHttpClient.Builder builder, InputStream... certis) {

        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            // An in-memory PKCS12 store from the BC provider. load(null) initialises it empty,
            // which KeyStore requires before entries can be added.
            KeyStore keyStore = KeyStore.getInstance("PKCS12", "BC");
            keyStore.load(null);

            int index = 0;
            for (InputStream certi : certis) {
                // Each certificate is stored under its position as alias ("0", "1" and so on), and
                // its stream is closed once parsed.
                keyStore.setCertificateEntry(Integer.toString(index++), certificateFactory.generateCertificate(certi));
                if (certi != null) {
                    try {
                        certi.close();
                    } catch (IOException ignored) {
                    }
                }
            }

            SSLContext sslContext = SSLContext.getInstance("TLS");
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Initialising the factory with only this keystore means the resulting trust managers
            // accept chains rooted in the bundled certificates alone, not in the system ones.
            trustManagerFactory.init(keyStore);
            sslContext.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());
            SSLSocketFactory socketFactory = sslContext.getSocketFactory();
            X509TrustManager trustManager = null;
            // OkHttp's sslSocketFactory needs the X509TrustManager alongside the socket factory;
            // if none is found, the method returns null.
            for (TrustManager tm : trustManagerFactory.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    trustManager = (X509TrustManager) tm;
                    break;
                }
            }
            if (trustManager == null) return null;

            builder.sslSocketFactory(socketFactory, trustManager);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return builder;
    }

    /**
     * Walks up from the receiver's class until a class declares the named field. That first
     * declaring class decides the result: the value if it is a non-null instance of type,
     * otherwise null, with no further search.
     */
    static <T> T getFieldValue(Object receiver, Class<T> type, String fieldName) {
        Class klass = receiver.getClass();
        while (klass != Object.class) {
            try {
                Field field = klass.getDeclaredField(fieldName);
                field.setAccessible(true);
                Object value = field.get(receiver);
                if (value != null && type.isInstance(value)) {
                    return type.cast(value);
                }
                return null;
            } catch (NoSuchFieldException ignored) {
                klass = klass.getSuperclass();
            } catch (IllegalAccessException e) {
                // setAccessible(true) was just called, so an access error is treated as
                // impossible.
                throw new AssertionError();
            }
        }
        // Falls back to a field named delegate on the receiver and repeats the search on that
        // object. The name check keeps the delegate lookup itself from recursing into another
        // delegate lookup.
        if (!fieldName.equals("delegate")) {
            // search for "delegate"
            Object delegate = getFieldValue(receiver, Object.class, "delegate");
            if (delegate != null) {
                return getFieldValue(delegate, type, fieldName);
            }
        }
        return null;
    }
}
