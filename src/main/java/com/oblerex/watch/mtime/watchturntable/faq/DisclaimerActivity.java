/*
 * Shows a terms or FAQ page in a WebView. onInitView reads the title and URL from the intent
 * extras "TITLE" and "URL" and sets the title. It then configures the WebView and starts the load,
 * showing a loading indicator that the client hides when the page finishes. The screen has no
 * presenter. On destroy, the WebView's clients are unset and the view is removed from its parent
 * and destroyed.
 */
package com.oblerex.watch.mtime.watchturntable.faq;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cydanix.zilib.mvp.BasePresenter;
import com.cydanix.zilib.util.log.XLog;
import com.gyf.barlibrary.ImmersionBar;
import com.oblerex.watch.mtime.watchturntable.R;
import com.oblerex.watch.mtime.watchturntable.base.component.BaseMvpActivity;

/**
 * 条款/FAQ
 */
public class DisclaimerActivity extends BaseMvpActivity {

    private WebView webView;

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initImmerisionBar() {
        ImmersionBar.with(this).statusBarColor(R.color.white).fitsSystemWindows(true).statusBarDarkFont(true).init();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void loadMore() {
    }

    @Override
    protected void onInitView(@Nullable Bundle bundle) {
        // If an extra is absent, getStringExtra returns null, and that null is passed straight on
        // to setTitleText and loadUrl.
        String title=getIntent().getStringExtra("TITLE");
        String url=getIntent().getStringExtra("URL");
        initLoadingDialog();
        setTitleText(title);
        loadPage(url);
        // loadUrl returns at once, and onPageFinished later runs on this same UI thread, so
        // hideLoading always comes after this showLoading.
        showLoading();

    }

    private void loadPage(String url){
        webView = (WebView) findViewById(R.id.wvFAQ);
        WebSettings webSettings = webView.getSettings();
        webSettings.setDefaultTextEncodingName("UTF-8");

        // 不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // JavaScript is on so scripted pages work; wide viewport plus built-in zoom lets
        // desktop-width pages be pinched, and the on-screen zoom buttons are shown too.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        WebChromeClient wvcc = new WebChromeClient();
        webView.setWebChromeClient(wvcc);
        WebViewClient client = new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The loading indicator is hidden only here, so it stays up until the WebView
                // reports that a page has finished.
                hideLoading();
            }

            // On any certificate error the load is cancelled, and on API 21 and above later loads
            // block HTTP content inside HTTPS pages.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 不允许Https与Http混合加载
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
                }
                // 证书错误时不继续加载
                handler.cancel();
            }
        };
        webView.setWebViewClient(client);

        // Logs the requested URL under the tag "WatchDa".
        XLog.d("WatchDa", "load url:" + url);
        webView.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        // Tear-down runs before super.onDestroy, while the activity and its view tree still exist.
        initLoaderHelper();
        super.onDestroy();
    }

    private void initLoaderHelper() {
        if (webView != null) {
            // Unsetting the clients first stops onPageFinished from calling hideLoading on an
            // activity being destroyed. The view leaves its parent before destroy(), and nulling
            // the field makes any later call skip all of this.
            webView.setWebViewClient(null);
            webView.setWebChromeClient(null);
            webView.clearHistory();
            ((ViewGroup)webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
    }

    private void initLoadingDialog() {
    }


}
