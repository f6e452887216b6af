package com.oblerex.watch.mtime.watchturntable.base.component;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

/**
 * Base Activity
 * extends {@link RxAppCompatActivity}
 * use {@link ProgressDialog} default as loading view, and has the function to
 * show success view, show error view and show empty data view.
 * Childs can override these methods follow on the business.
 */
public abstract class DuBaseActivity extends RxAppCompatActivity {

    /**
     * Null until setLoadingView is called. showLoadingDialog and hideLoadingDialog use it without
     * a null check.
     */
    protected ProgressDialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressWarnings("unused")
    public void setLoadingView(ProgressDialog loadingView) {
        this.loadingDialog = loadingView;
    }

    public void showLoadingDialog() {
        loadingDialog.show();
    }

    protected void hideLoadingDialog() {
        // hide() only makes the dialog invisible, and it stays attached to the window.
        loadingDialog.hide();
    }

    /**
     * Default show success/normal view,
     * after load data completed.
     */
    public void showLoadingSuccessView() {

    }

    /**
     * Default show error view,
     * after load data completed.
     */
    public void showLoadingErrorView() {

    }

    /**
     * Default show empty data view,
     * after load data completed.
     */
    public void showLoadingEmptyDataView() {
    }


    @Override
    protected void onDestroy() {
        // This runs before super.onDestroy, so an override can close the dialog while the window
        // still exists.
        dismissLoadingDialog();
        super.onDestroy();
    }

    protected void dismissLoadingDialog() {
    }
}
