/*
 * Holds the state SimpleWebActivity works from: the title, URL and token set in initLoaderHelper,
 * and the share data set by the page's toShare bridge call. It builds the token script the
 * activity runs after each page load, and supplies the WebView's user agent. share and
 * copyToClipboard act on the attached activity.
 */
package com.oblerex.watch.mtime.watchturntable.active;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.cydanix.zilib.mvp.BasePresenter;
import com.oblerex.watch.mtime.watchturntable.data.remote.RemoteSource;

/**
 * 简单的Web显示
 */

class SimpleWebPresenter extends BasePresenter<SimpleWebActivity> {
    private void doShare(final String shareTitle, final String shareContent, final String shareIconUrl, String isHasShow1, final Activity activity) {

    }

    private static final String APP_SCHEME = "cztecwatch";
    /**
     * %s becomes the token inside single quotes, for example javascript:tokenReady('abc').
     */
    private static final String TOKEN_SCRIPT_FORMAT = "javascript:tokenReady('%s')";

    private String title;
    private String url;
    private String token;


    void setTitle(String title) {
        this.title = title;
    }

    void setUrl(String url) {
        this.url = url;
    }

    void setToken(String token) {
        this.token = token;
    }

    /**
     * A null token is formatted as the text null.
     */
    String buildTokenScript() {
        return String.format(TOKEN_SCRIPT_FORMAT, token);
    }

    /**
     * 获取 Title
     */
    public String getTitle() {
        return title;
    }

    /**
     * 获取 Url
     */
    public String getUrl() {
        return url;
    }

    private String shareTitle;
    private String shareContent;
    private String shareColor;


    /**
     * Each call overwrites the previous values, so the latest toShare call wins.
     */
    void setShareInfo(String shareTitle, String shareContent, String shareColor) {
        this.shareContent = shareContent;
        this.shareTitle = shareTitle;
        this.shareColor = shareColor;
    }


    /**
     * Does nothing once no view is attached. The stored shareColor goes into doShare's isHasShow1
     * parameter.
     */
    void share(String shareIconUrl) {
        if (!isViewAttached()) {
            return;
        }
        doShare(this.shareTitle, this.shareContent, shareIconUrl, this.shareColor, getView());

    }

    /**
     * The argument is used as a format string that receives the server name. For example, "Visit
     * %s" becomes "Visit " followed by that name. A view must be attached, because getView() is
     * dereferenced.
     */
    void copyToClipboard(String clipboard) {
        ClipboardManager clipboardManager = (ClipboardManager) getView().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("text", String.format(clipboard, RemoteSource.getServerName()));
        clipboardManager.setPrimaryClip(clipData);
    }

    /**
     * This constant is set as the WebView's entire user agent.
     */
    String getUserAgent() {
        return APP_SCHEME;
    }

    boolean canHandleUrl(String url) {
        return false;
    }
}
