/*
 * Shows one web page in a WebView, with the title, URL, token and toolbar style taken from the
 * Intent that opened the screen. onInitView calls initLoaderHelper first, which stores title, URL
 * and token in the presenter, and then builds the WebView from the presenter's URL. This order
 * matters because the presenter holds nothing before initLoaderHelper runs. Each time a page
 * finishes loading, a task 500 ms later hands the token to the page through the presenter's
 * tokenReady script. Links the page follows are given to other apps instead of loading here. The
 * page can call back through the JSObjectProtocol bridge, which can open a new instance of this
 * screen for another URL.
 */
package com.oblerex.watch.mtime.watchturntable.active;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.cydanix.zilib.util.log.XLog;
import com.gyf.barlibrary.ImmersionBar;
import com.oblerex.watch.mtime.watchturntable.R;
import com.oblerex.watch.mtime.watchturntable.base.component.ActivityBus;
import com.oblerex.watch.mtime.watchturntable.base.component.BaseMvpActivity;
import com.oblerex.watch.mtime.watchturntable.base.kit.HandlerUtil;
import com.oblerex.watch.mtime.watchturntable.base.kit.viewhelp.ImageHelper;

import java.util.List;

/**
 * 简单的web Activity
 */
public class SimpleWebActivity extends BaseMvpActivity<SimpleWebPresenter> {
    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_webview;
    }

    /**
     * Set in setupWebView and handed to clearWebView in onDestroy, so it is still null if the
     * screen is destroyed before setup runs.
     */
    private WebView webView;
    /**
     * Written by the page's toShare call on the bridge thread. The local variable of the same name
     * in initLoaderHelper shadows this field.
     */
    private  String shareColor;
    private static final int REQUEST_CODE = 111;
    /**
     * The close icon finishes the screen. It is shown in full-screen mode and tinted to the
     * toolbar colour otherwise.
     */
    private ImageView closeButton2;

    @Override
    protected void initData() {

    }

    @Override
    protected void onInitView(@Nullable Bundle savedInstanceState) {

        // initLoaderHelper must run before the presenter getters below, because it is what fills
        // the presenter's title, URL and token.
        initLoadingDialog();
        initLoaderHelper();
        String title = getPresenter().getTitle();
        setTitleText(title);
        setupWebView(getPresenter().getUrl());
        // The loading indicator stays up until the WebViewClient's onPageFinished calls
        // hideLoading.
        showLoading();
    }

    /**
     * 从 Intent 读取参数，初始化标题栏并交给 Presenter
     */
    private void initLoaderHelper() {
        // Reads the extras URL, TITLE, TOKEN, SHARE_IS_FULL (false when absent) and
        // SHARE_STATE_COLOR, the same keys goNextPage writes.
        Intent intent = getIntent();
        String url = intent.getStringExtra("URL");
        String title = intent.getStringExtra("TITLE");
        String token = intent.getStringExtra("TOKEN");
        boolean isFull = intent.getBooleanExtra("SHARE_IS_FULL", false);
        String shareColor = intent.getStringExtra("SHARE_STATE_COLOR");
        closeButton2 = findViewById(R.id.img_close);
        closeButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        Log.e("isFull", "===" + isFull);
        // When the screen is not full-screen, SHARE_STATE_COLOR must be a string Color.parseColor
        // accepts, such as "#ffffff", because it colours the status bar, the toolbar and the close
        // icon.
        if (isFull) {
            hideToolbar();
            closeButton2.setVisibility(View.VISIBLE);
        } else {
            ImmersionBar.with(this).statusBarColor(shareColor).fitsSystemWindows(true).statusBarDarkFont(true, 0.2f).init();
            findViewById(R.id.layoutToolbar).setBackgroundColor(Color.parseColor(shareColor));
            closeButton2.setColorFilter(Color.parseColor(shareColor));
            // Only the exact strings #FFFFFF and #FFFFFFFF, in any letter case, switch the icon to
            // dark grey. For example, "#fff" keeps the white tint.
            if (shareColor.equalsIgnoreCase("#FFFFFF") || shareColor.equalsIgnoreCase("#FFFFFFFF")) {
                ImageHelper.changeTintColor(closeButton2, getResources().getColor(R.color.text_gray_dark));
            }
        }

        getPresenter().setTitle(title);
        getPresenter().setUrl(url);
        getPresenter().setToken(token);
    }

    @Override
    protected void initImmerisionBar() {

    }

    @Override
    protected void loadMore() {

    }


    private void removeWebViewMargins() {

        // The cast assumes the WebView sits directly in a ConstraintLayout. Zeroing the left and
        // right margins lets the page span the full width.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) webView.getLayoutParams();
        params.leftMargin = 0;
        params.rightMargin = 0;
        webView.setLayoutParams(params);


    }

    private void initLoadingDialog() {

    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView(String url) {
        webView = findViewById(R.id.wvFAQ);
        // Must follow the findViewById above, since it reads the webView field.
        removeWebViewMargins();

        WebSettings webSettings = webView.getSettings();
        webSettings.setDefaultTextEncodingName("UTF-8");
        // With LOAD_NO_CACHE, every load goes to the network and the cache is not used.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(true);
        // Replaces the whole default user agent with the presenter's value; nothing is appended to
        // the default.
        webSettings.setUserAgentString(getPresenter().getUserAgent());
        webView.setWebChromeClient(new WebChromeClient());

        WebViewClient webClient = new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                hideLoading();

                // The presenter is checked again inside the delayed task, because it runs 500 ms
                // later. For example, token "abc" produces javascript:tokenReady('abc'), and a
                // null token produces tokenReady('null').
                if (getPresenter() != null) {
                    HandlerUtil.delayRun(new Runnable() {
                        @Override
                        public void run() {
                            if (getPresenter() != null) {
                                String tokenScript = getPresenter().buildTokenScript();
                                evaluateScript(tokenScript);
                            }
                        }
                    }, 500);
                }

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 所有跳转都交给外部应用处理，WebView 本身不加载
                openExternalUrl(url);
                // Returning true stops the WebView from loading the URL even when openExternalUrl
                // finds no app. In that case the tap does nothing and the current page stays.
                return true;
            }

        };
        webView.setWebViewClient(webClient);
        // The page's JavaScript sees a JsBridge object under the name JSObjectProtocol, and can
        // call its @JavascriptInterface methods.
        webView.addJavascriptInterface(new JsBridge(), "JSObjectProtocol");
        webView.loadUrl(url);
        XLog.d("WatchDa", "load url:" + url);
    }

    /**
     * Queries for a matching activity first, so startActivity is never called when no app can
     * handle the URL. The caller ignores the true or false result.
     */
    private boolean openExternalUrl(String url) {
        PackageManager pm = getPackageManager();


        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(url));
        List<ResolveInfo> apps = pm.queryIntentActivities(intent, 0);
        if (!apps.isEmpty()) {
            startActivity(intent);
            return true;
        }
        return false;
    }

    /**
     * WebView calls these methods on its own background thread, not the UI thread, so view changes
     * must go through runOnUiThread.
     */
    private class JsBridge {

        @JavascriptInterface
        public void toShare(String shareTitle, String shareContent , String stateColor) {
            shareColor = stateColor;
            getPresenter().setShareInfo(shareTitle,shareContent,stateColor);

            SimpleWebActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                }
            });
        }

        @JavascriptInterface
        public void goNative(String view,String type) {

        }



        @JavascriptInterface
        public void goNextPage(String title, String url, boolean isFull, String stateColor) {
            // A call with isFull set to true is ignored; only non-full pages open a new screen.
            if (!isFull) {
                // The token this screen was given goes on only to a page on this page's host.
                String host = Uri.parse(getPresenter().getUrl()).getHost();
                boolean sameHost = host != null && host.equalsIgnoreCase(Uri.parse(url).getHost());
                // Opens a new instance of this screen with the same extra keys that
                // initLoaderHelper reads.
                ActivityBus.newInstance(SimpleWebActivity.this, SimpleWebActivity.class)
                        .with("TITLE", title)
                        .with("URL", url)
                        .with("SHARE_IS_FULL", isFull)
                        .with("SHARE_STATE_COLOR", stateColor)
                        .with("TOKEN", sameHost ? getIntent().getStringExtra("TOKEN") : null).go();
            }
        }

        @JavascriptInterface
        public void scanQrCode() {

            SimpleWebActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    }

    /**
     * Looks the WebView up by id again instead of using the field. On Lollipop and later, the
     * callback prints the script's result.
     */
    private void evaluateScript(String script) {
        System.out.println("invoke script:" + script);

        View view = findViewById(R.id.wvFAQ);
        WebView webView = (WebView) view;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.evaluateJavascript(script, new ValueCallback() {
                @Override
                public void onReceiveValue(Object o) {
                    printResult((String) o);
                }

                public void printResult(String value) {
                    System.out.println("evaluateJavascript:" + value);
                }
            });
        } else {
            // Before Lollipop the script is loaded as a URL. This runs it because
            // TOKEN_SCRIPT_FORMAT starts with "javascript:".
            webView.loadUrl(script);
        }

    }

    private void hideToolbar() {
        final View toolbar = findViewById(R.id.layoutToolbar);

        // Null-checked so that a layout without layoutToolbar is left as it is.
        if (toolbar != null) {
            toolbar.setVisibility(View.GONE);
        }
    }

    private void setImmersiveMode() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

            getWindow().setStatusBarColor(0x00000000);
        }

        getSupportActionBar().hide();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * 创建Presenter
     */
    @Override
    public SimpleWebPresenter createPresenter() {
        return new SimpleWebPresenter();
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView before the base class's onDestroy runs.
        clearWebView(webView, null);
        super.onDestroy();

    }

}
