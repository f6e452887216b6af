/*
 * Base fragment that inflates its root view once and reuses it when the view is recreated. In
 * onActivityCreated it builds the optional refresh/load-more helper and a loading dialog, calls
 * initViews and triggers the first data load. That first load depends on visibility, the
 * needLoadData switch and the loaded flag, and setUserVisibleHint retries it until a subclass
 * calls finishLoadData. Request results go through showLoadSuccessState and showLoadFailState,
 * which hide the dialog and drive the helper under the stored switches. onDestroyView releases
 * bindings, dialog and helper.
 */
package com.oblerex.watch.mtime.watchturntable.base.component;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cydanix.zilib.util.log.XLog;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.trello.rxlifecycle2.components.support.RxFragment;
import com.oblerex.watch.mtime.watchturntable.R;
import com.oblerex.watch.mtime.watchturntable.ZiApp;
import com.oblerex.watch.mtime.watchturntable.base.ui.refresh.PowerLoadHelper;
import com.oblerex.watch.mtime.watchturntable.base.ui.views.CommonLoadingDialog;
import com.umeng.analytics.MobclickAgent;

/**
 * Fragment 基类
 */
public abstract class BaseFragment extends RxFragment {
    /**
     * Host activity used to build the loading dialog; BaseMvpFragment.onAttach assigns it when the
     * attached context is an Activity.
     */
    protected Activity context;

    /**
     * Inflated once in onCreateView and returned by each later onCreateView call.
     */
    protected View rootView;
    protected LayoutInflater layoutInflater;

    protected PowerLoadHelper loaderHelper;

    /**
     * Set only by finishLoadData; until then each qualifying visibility change calls initData
     * again.
     */
    private boolean loaded = false;
    private Unbinder unbinder;
    private Dialog loadingDialog;

    /**
     * When false, defaultLoadData never calls initData, though the loader helper still can.
     */
    private boolean needLoadData = true;
    private boolean loadMoreEnabled = false;
    private boolean refreshEnabled = true;
    private RxPermissions rxPermissions;

    protected boolean isNeedLoadData() {
        return needLoadData;
    }

    protected abstract int getLayoutId();

    /**
     * 当走到onActivityCreated时开始加载数据
     */
    protected abstract void initData();

    /**
     * @param v rootview
     */
    protected abstract void initViews(View v, Bundle savedInstanceState);

    protected abstract void loadMore();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated follows onCreateView, so rootView exists for the lookups below.
        long startTime = System.currentTimeMillis();
        initLoaderHelper();
        initProgressBar();
        initViews(this.rootView, savedInstanceState);
        // The current visibility hint decides the first load; a fragment whose hint is false waits
        // for setUserVisibleHint(true).
        defaultLoadData(getUserVisibleHint());
        long finishTime = System.currentTimeMillis();
        XLog.i("WatchDa", getClass().getSimpleName()+" onCreate cost:" + (finishTime - startTime)+"ms");
    }

    /**
     * 隐藏顶部导航栏的阴影，这样看导航栏就是一体式的
     * 每一个activity需要调用
     */
    protected void hideToolbarShadow() {
        if (rootView != null) {
            View titleBottomShadow = rootView.findViewById(R.id.titleBottomShadow);
            if (titleBottomShadow != null) {
                titleBottomShadow.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        layoutInflater = inflater;
        // The root view is inflated once and kept when the view is recreated. On reuse it is
        // detached from its old parent so the new container can add it. Either way it is bound,
        // since onDestroyView unbinds it.
        if (rootView == null && getLayoutId() > 0) {
            // Inflated with a null parent, so the root's layout params are not resolved against
            // the container.
            rootView = inflater.inflate(getLayoutId(), null);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        unbinder =ButterKnife.bind(this,rootView);
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each visibility change retries the default load, subject to the checks in
        // defaultLoadData. Before the view exists, onActivityCreated does it instead.
        if (getView() != null) {
            defaultLoadData(isVisibleToUser);
        }
    }

    /**
     * 默认数据加载仅一次
     *
     * @param isVisibleToUser 当走到onActivityCreated时开始加载数据
     */
    protected void defaultLoadData(boolean isVisibleToUser) {
        // For example, with needLoadData true, loaded false and the fragment visible, initData
        // runs. Once finishLoadData or setNeedLoadData(false) has been called, later calls do
        // nothing.
        if (isVisibleToUser && needLoadData && !loaded) {
            initData();
        }
    }

    /**
     * Subclasses call this after the first successful load, so defaultLoadData stops calling
     * initData.
     */
    public void finishLoadData() {
        loaded = true;
    }

    protected boolean isLoaded() {
        return loaded;
    }

    @Override
    public void onResume() {
        super.onResume();
        onStatisticSessionResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        onStatisticSessionPause();
    }

    /**
     * Only page start and end are reported here; the Umeng session calls are not made from the
     * fragment.
     */
    protected void onStatisticSessionResume() {
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    protected void onStatisticSessionPause() {
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    @Override
    public void onDestroyView() {
        // The kept rootView is only unbound here, not discarded, and the dialog and helper are
        // dismissed and destroyed.
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (loaderHelper != null) {
            loaderHelper.onDestroy();
        }
    }

    protected void setEmptyText(String content) {
        // These lookups go through rootView, so they must be called after onCreateView.
        TextView tvEmptyContentTip = (TextView) rootView.findViewById(R.id.tvEmptyContentTip);
        if (tvEmptyContentTip != null) {
            tvEmptyContentTip.setText(content);
        }
    }

    protected void setEmptyImage(int resId) {
        // Both the image and the layout_empty background live inside layoutEmptyContent; the
        // background colour is changed only when ivLoadFail is found.
        ImageView ivLoadFail = (ImageView) rootView.findViewById(R.id.layoutEmptyContent).findViewById(R.id.ivLoadFail);
        if (ivLoadFail != null) {
            rootView.findViewById(R.id.layoutEmptyContent).findViewById(R.id.layout_empty).setBackgroundColor(Color.parseColor("#FFFFFF"));
            ivLoadFail.setImageResource(resId);
        }
    }

    protected void setErrorText(String content) {
        TextView tvLoadFail = (TextView) rootView.findViewById(R.id.tvLoadFail);
        if (tvLoadFail != null) {
            tvLoadFail.setText(content);
        }
    }

    /**
     * Prefers the QMUI loading tip built from context. If building it throws, it falls back to the
     * CommonLoadingDialog with the loading_dialog layout.
     */
    protected void initProgressBar() {
        try {
            QMUITipDialog.Builder builder = new QMUITipDialog.Builder(context);
            builder.setTipWord(ZiApp.getInstance().getString(R.string.tip_load_loading));
            builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING);
            loadingDialog = builder.create();
            loadingDialog.setCanceledOnTouchOutside(false);
        } catch (Exception e) {
            e.printStackTrace();
            initLoadingDialog();
        }
    }

    private void initLoadingDialog() {
        View view = LayoutInflater.from(context).inflate(R.layout.loading_dialog, null);
        loadingDialog = new CommonLoadingDialog(context);
        loadingDialog.setCancelable(true);
        loadingDialog.setContentView(view);
    }

    /**
     * Unlike the activity version, there is no isShowing check here.
     */
    public void showLoading() {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }


    /**
     * The text is written into loadingTextView of the current dialog before it is shown; null
     * leaves the text unchanged.
     */
    public void showLoading(String text) {
        if (loadingDialog == null) {
            return;
        }
        if (text != null) {
            TextView loadingTextView = (TextView) loadingDialog.findViewById(R.id.loadingTextView);
            loadingTextView.setText(text);
        }
        showLoading();
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * @param refresh 是否是刷新
     * @param zeroSize 数据源是否为空
     */
    protected void showLoadSuccessState(boolean refresh, boolean zeroSize) {
        // The dialog is dismissed first, even when the page has no loader helper.
        hideLoading();
        if (loaderHelper == null) return;
        // For example, an empty refresh calls refreshEmpty without touching no-more-data, while an
        // empty load-more page calls loadMoreEmpty and marks no more data.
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
        // Load-more comes back only for a non-empty result with loadMoreEnabled set, and refresh
        // is forced off again if setEnableRefresh(false) was called.
        if (!zeroSize && loadMoreEnabled) {
            loaderHelper.enableLoadMore(true);
        }
        if (!refreshEnabled) {
            loaderHelper.enableRefresh(false);
        }
    }

    protected void showLoadFailState(boolean refresh, String msg) {
        hideLoading();
        if (loaderHelper == null) return;
        if (refresh) {
            loaderHelper.refreshFail(msg);
        } else {
            loaderHelper.loadMoreFail(msg);
        }
        // A failure always disables load-more. It also turns refresh on when refresh was disabled,
        // and the next success turns it off again.
        loaderHelper.enableLoadMore(false);
        if (!refreshEnabled) {
            loaderHelper.enableRefresh(true);
        }
    }

    private void initLoaderHelper() {
        // Searched under rootView. Without xRefreshLayout, loaderHelper stays null and initData is
        // reached only through defaultLoadData.
        final View refreshFrame = rootView.findViewById(R.id.xRefreshLayout);
        if (refreshFrame == null || !(refreshFrame instanceof SmartRefreshLayout)) {
            return;
        }
        loaderHelper = new PowerLoadHelper() {

            @Override
            protected void initData() {
                BaseFragment.this.initData();
            }

            @Override
            protected void loadMore() {
                BaseFragment.this.loadMore();
            }
        };
        loaderHelper.initLoaderFrame((SmartRefreshLayout) rootView.findViewById(R.id.xRefreshLayout));
    }

    protected PowerLoadHelper getLoadHelper() {
        return loaderHelper;
    }

    /**
     * Stored so later result callbacks re-apply it; applied immediately only when the helper
     * exists.
     */
    protected void setEnableRefresh(boolean enableRefresh) {
        refreshEnabled = enableRefresh;
        if (loaderHelper != null) {
            loaderHelper.enableRefresh(enableRefresh);
        }
    }

    protected void setEnableLoadMore(boolean enableLoadMore) {
        loadMoreEnabled = enableLoadMore;
        if (loaderHelper != null) {
            loaderHelper.enableLoadMore(enableLoadMore);
        }
    }

    protected RxPermissions getRxPermissions() {
        // Builds a new instance on each call, tied to getActivity(), so the fragment must be
        // attached.
        rxPermissions = new RxPermissions(getActivity());
        return rxPermissions;
    }

    /**
     * 设置是否进入页面 调用loadData
     */
    protected void setNeedLoadData(boolean needLoadData) {
        this.needLoadData = needLoadData;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(String data);
    }
}
