/*
 * Supplies a static, content-only fragment that inflates fragment_home_about_product. Both
 * presenter hooks return null, so it has no network or business logic of its own.
 */
package com.oblerex.watch.mtime.watchturntable.ui.home.fragment;

import android.os.Bundle;
import android.view.View;

import com.cydanix.zilib.mvp.BasePresenter;
import com.oblerex.watch.mtime.watchturntable.R;
import com.oblerex.watch.mtime.watchturntable.base.component.BaseMvpFragment;

public class HomeAboutProductFragment extends BaseMvpFragment {


    public static HomeAboutProductFragment newInstance() {
        return new HomeAboutProductFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_about_product;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {

    }

    /**
     * Nothing is loaded, so hiding the loading state is all the data stage does. initViews,
     * loadData and loadMore are empty and bind nothing.
     */
    @Override
    protected void initData() {
        hideLoading();
    }

    protected void loadData() {

    }

    @Override
    protected void loadMore() {

    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }
}
