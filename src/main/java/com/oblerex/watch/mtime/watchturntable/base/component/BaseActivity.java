/*
 * Base activity for subclasses. onCreate sets the layout from getContentLayoutId and binds views.
 * It then builds the optional refresh/load-more helper, the toolbar references, the loading dialog
 * and the main theme, and hands off to onInitView. Subclasses report request results through
 * showLoadSuccessState and showLoadFailState, which drive the helper and re-apply the switches
 * stored by setEnableRefresh and setEnableLoadMore. onResume and onPause feed Umeng page
 * statistics, and onDestroy releases the bindings, dialog, helper and immersion bar.
 */
package com.oblerex.watch.mtime.watchturntable.base.component;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cydanix.zilib.util.log.XLog;
import com.gyf.barlibrary.ImmersionBar;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.oblerex.watch.mtime.watchturntable.R;
import com.oblerex.watch.mtime.watchturntable.ZiApp;
import com.oblerex.watch.mtime.watchturntable.base.theme.AppTheme;
import com.oblerex.watch.mtime.watchturntable.base.theme.ThemeRepository;
import com.oblerex.watch.mtime.watchturntable.base.theme.ThemeSetter;
import com.oblerex.watch.mtime.watchturntable.base.ui.refresh.PowerLoadHelper;
import com.oblerex.watch.mtime.watchturntable.base.ui.views.CommonLoadingDialog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

/**
 * Activity 基类
 */
public abstract class BaseActivity extends RxAppCompatActivity {
    private static final String TAG = "BaseActivity";

    /**
     * Stays null when the layout has no SmartRefreshLayout with id xRefreshLayout; every use in
     * this class is guarded, and callers of getLoadHelper must expect null as well.
     */
    protected PowerLoadHelper loaderHelper;
    private Unbinder unbinder;
    /**
     * Built by initProgressBar as a CommonLoadingDialog, or replaced by initSdkProgressBar; shown
     * and hidden through showLoading/hideLoading and handed to ThemeSetter by drawTheme.
     */
    private Dialog loadingDialog;
    private TextView titleView;
    private ImageView closeButton;
    private ThemeRepository themeRepository;
    private AppTheme currentTheme;

    /**
     * Set by initToolbar to the parent of tvToolbarTitle, or to layoutToolbar when there is no
     * title view; it can stay null.
     */
    private View toolbarView;//顶部level1 的title的上层容器

    /**
     * Remembered switch values that showLoadSuccessState and showLoadFailState re-apply after each
     * result; load-more starts off and refresh on until a subclass changes them.
     */
    private boolean loadMoreEnabled = false;
    private boolean refreshEnabled = true;
    private RxPermissions rxPermissions;

    /**
     * Created lazily with logging off, so repeated calls on one activity share a single instance.
     */
    protected RxPermissions getRxPermissions() {
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(this);
            rxPermissions.setLogging(false);
        }
        return rxPermissions;
    }

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must exist before ButterKnife binds and before the findViewById lookups
        // in initLoaderHelper and initToolbar.
        setContentView(getContentLayoutId());
        unbinder = ButterKnife.bind(this);
        // Timing starts after inflation and binding and ends after onInitView, so the logged cost
        // covers only the setup in between.
        final long startTime = System.currentTimeMillis();
        // Push start-up is reported on a new thread for each activity creation and runs
        // concurrently with the rest of onCreate.
        new Thread() {
            public void run() {
                PushAgent.getInstance(BaseActivity.this).onAppStart();
                Log.i("WatchDa", getClass().getSimpleName()+" onCreate cost finish thread");
            };
        }.start();
        // The order matters: the helper, toolbar and dialog are set up before drawMainTheme,
        // because drawTheme hands toolbarView and loadingDialog to ThemeSetter. themeRepository
        // must also be assigned before drawMainTheme reads it.
        initLoaderHelper();
        initToolbar();
        initProgressBar();
        themeRepository = ThemeRepository.getInstance();
        drawMainTheme();
        initImmerisionBar();
        // onInitView runs last, so subclasses can already use the title view, loader helper,
        // loading dialog and theme.
        onInitView(savedInstanceState);
        final long finishTime = System.currentTimeMillis();
        XLog.i(TAG, getClass().getSimpleName()+" onCreate cost:" + (finishTime - startTime)+"ms");
    }

    /**
     * 隐藏顶部导航栏的阴影，这样看导航栏就是一体式的
     * 每一个activity需要调用
     */
    protected void hideToolbarShadow() {
        View titleBottomShadow = findViewById(R.id.titleBottomShadow);
        if (titleBottomShadow != null) {
            titleBottomShadow.setVisibility(View.GONE);
        }
    }

    /**
     * onCreate 之后 ，onStart之前 刷新状态颜色
     */
    protected void initImmerisionBar() {
        ImmersionBar.with(this).fitsSystemWindows(true)
                .statusBarColor(R.color.colorPrimary).init();
    }

    /**
     * Default loading dialog showing the loading_dialog layout; setCancelable(true) lets the back
     * key dismiss it.
     */
    private void initLoadingDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.loading_dialog, null);
        loadingDialog = new CommonLoadingDialog(this);
        loadingDialog.setCancelable(true);
        loadingDialog.setContentView(view);
    }

    /**
     * Subclasses can install this by overriding initProgressBar; it replaces loadingDialog with a
     * QMUI loading tip that ignores touches outside it. When called from initProgressBar it is
     * still themed, because drawMainTheme runs afterwards in onCreate.
     */
    protected void initSdkProgressBar() {
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setTipWord(ZiApp.getInstance().getString(R.string.tip_load_loading));
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING);
        loadingDialog = builder.create();
        loadingDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * 刷新，加载更多
     */
    private void initLoaderHelper() {
        // Without a SmartRefreshLayout under xRefreshLayout the helper stays null, and the
        // show*State methods return without doing anything.
        final View refreshFrame = findViewById(R.id.xRefreshLayout);
        if (refreshFrame == null || !(refreshFrame instanceof SmartRefreshLayout)) {
            return;
        }
        // The helper's callbacks forward to this activity's abstract initData and loadMore. In
        // this class initData is reached only through here, so a page without the refresh layout
        // must start its own first load.
        loaderHelper = new PowerLoadHelper() {

            @Override
            protected void initData() {
                BaseActivity.this.initData();
            }

            @Override
            protected void loadMore() {
                BaseActivity.this.loadMore();
            }
        };
        loaderHelper.initLoaderFrame((SmartRefreshLayout) findViewById(R.id.xRefreshLayout));
    }

    /**
     * @param enableRefresh 静态控制，设置了状态依然有效
     */
    protected void setEnableRefresh(boolean enableRefresh) {
        // The value is stored as well as applied, so it survives the helper toggles in
        // showLoadSuccessState and showLoadFailState. Without a helper, only the stored value
        // changes.
        refreshEnabled = enableRefresh;
        if (loaderHelper != null) {
            loaderHelper.enableRefresh(enableRefresh);
        }
    }

    /**
     * @param enableLoadMore 静态控制，设置了状态依然有效
     */
    protected void setEnableLoadMore(boolean enableLoadMore) {
        loadMoreEnabled = enableLoadMore;
        if (loaderHelper != null) {
            loaderHelper.enableLoadMore(enableLoadMore);
        }
    }

    protected PowerLoadHelper getLoadHelper() {
        return loaderHelper;
    }

    protected void setTitleText(int titleId) {
        if (titleView != null) {
            titleView.setText(titleId);
        }
    }

    protected void setTitleText(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    protected void setEmptyText(String emptyText) {
        TextView tvEmptyContentTip = (TextView) findViewById(R.id.tvEmptyContentTip);
        if (tvEmptyContentTip != null) {
            tvEmptyContentTip.setText(emptyText);
        }
    }

    /**
     * @param refresh 是否是刷新
     * @param zeroSize 数据源是否为空
     */
    protected void showLoadSuccessState(boolean refresh, boolean zeroSize) {
        if (loaderHelper == null) {
            return;
        }
        // For example, a non-empty refresh (refresh=true, zeroSize=false) calls refreshSuccess and
        // clears no-more-data so paging can resume. An empty load-more page (refresh=false,
        // zeroSize=true) calls loadMoreEmpty and marks no more data.
        if (refresh) {
            if (zeroSize) {
                loaderHelper.refreshEmpty();
            } else {
                loaderHelper.refreshSuccess();
                loaderHelper.getLoadMaster().setNoMoreData(false);
            }
        } else {
            if (zeroSize) {
                loaderHelper.loadMoreEmpty();
                loaderHelper.getLoadMaster().setNoMoreData(true);
            } else {
                loaderHelper.loadMoreSuccess();
                loaderHelper.getLoadMaster().setNoMoreData(false);
            }
        }
        // Load-more is switched back on only for a non-empty result, and only when
        // setEnableLoadMore(true) was called; an empty result leaves it as it was.
        if (!zeroSize && loadMoreEnabled) {
            loaderHelper.enableLoadMore(true);
        }
        // Re-asserts setEnableRefresh(false), since showLoadFailState may have switched refresh
        // on.
        if (!refreshEnabled) {
            loaderHelper.enableRefresh(false);
        }
    }

    protected void showLoadFailState(boolean refresh, String msg) {
        if (loaderHelper == null) {
            return;
        }
        if (refresh) {
            loaderHelper.refreshFail(msg);
        } else {
            loaderHelper.loadMoreFail(msg);
        }
        // Any failure turns load-more off, until a later non-empty success with loadMoreEnabled
        // set turns it back on.
        loaderHelper.enableLoadMore(false);
        // When setEnableRefresh(false) was called, a failure switches refresh on; the next success
        // switches it off again at the end of showLoadSuccessState.
        if (!refreshEnabled) {
            loaderHelper.enableRefresh(true);
        }
    }

    protected void initToolbar() {
        // Every toolbar view is optional. The close button is wired only when a title view exists,
        // and the title's direct parent becomes toolbarView; otherwise toolbarView falls back to
        // layoutToolbar.
        titleView = (TextView) findViewById(R.id.tvToolbarTitle);
        if (titleView != null) {
            closeButton = (ImageView) findViewById(R.id.btnToolbarClose);
            //左上角返回主页
            if (closeButton != null) {
                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onCloseActivity();
                    }
                });
            }
            //可以有返回按钮 也可以没有
            toolbarView = (View) titleView.getParent();
        }
        if (toolbarView == null) {
            toolbarView = findViewById(R.id.layoutToolbar);
        }
    }

    /**
     * Switches currentTheme to the sub theme and redraws; drawMainTheme does the same with the
     * main theme, which onCreate applies by default.
     */
    protected void drawSubTheme() {
        currentTheme = themeRepository.getSubTheme();
        drawTheme();
        XLog.d(TAG, "drawSubTheme");
    }

    protected void drawMainTheme() {
        currentTheme = themeRepository.getMainTheme();
        drawTheme();
        XLog.d(TAG, "drawMainTheme");
    }

    /**
     * toolbarView and loadingDialog are passed as they are, so either can be null when the layout
     * has no toolbar or the dialog was not built.
     */
    protected void drawTheme() {
        ThemeSetter.setTheme(currentTheme, this, toolbarView, loadingDialog);
    }

    /**
     * Hook for the loading dialog; override it and call initSdkProgressBar to use the QMUI variant
     * instead.
     */
    protected void initProgressBar() {
        initLoadingDialog();
    }

    public void showLoading() {
        // The isShowing check keeps repeated calls from showing the dialog twice.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * Text is applied only when the dialog is not already showing and has a loadingTextView, which
     * the initSdkProgressBar dialog lacks. Null keeps the current text.
     */
    public void showLoading(String text) {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            if (text != null) {
                TextView loadingTextView = (TextView) loadingDialog.findViewById(R.id.loadingTextView);
                if (loadingTextView != null) loadingTextView.setText(text);
            }
            showLoading();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    protected void hideCloseBtn() {
        if (closeButton != null) {
            closeButton.setVisibility(View.GONE);
        }
    }

    protected void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Called by the toolbar close button; subclasses override it to change what closing does.
     */
    protected void onCloseActivity() {
        this.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        onStatisticSessionResume();
    }

    /**
     * Umeng tracking is keyed by the concrete class's simple name; onPause calls the matching end
     * hook, so an override of one should be matched by the other.
     */
    protected void onStatisticSessionResume() {
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    protected void onStatisticSessionPause() {
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        onStatisticSessionPause();
    }

    @Override
    protected void onDestroy() {
        // Views are unbound and the dialog dismissed before super.onDestroy, so the dialog's
        // window does not outlive the activity; the immersion bar is released afterwards.
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (loaderHelper != null) {
            loaderHelper.onDestroy();
        }
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    protected void clearWebView(WebView webView, String interfaceName) {
        // A null webView is ignored. Otherwise both clients and the optional JavaScript interface
        // are detached and the history is cleared. The view is then removed from its parent before
        // destroy, so it must still have a ViewGroup parent when this is called.
        if (webView != null) {
            webView.setWebViewClient(null);
            webView.setWebChromeClient(null);
            if (interfaceName != null)
                webView.removeJavascriptInterface(interfaceName);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
        }
    }

    /**
     * 是否自动弹出键盘（用于自动聚焦AutoCompleteTextView 的界面）
     */
    protected boolean autoPopKeyboard() {
        return false;
    }

    /**
     * 设置界面的布局
     */
    protected abstract int getContentLayoutId();

    /**
     * 界面开始加载数据
     */
    protected abstract void initData();

    /**
     * 初始化界面
     */
    protected abstract void onInitView(@Nullable Bundle savedInstanceState);

    /**
     * 刷新下一页数据
     */
    protected abstract void loadMore();

}
