/*
 * Adds a presenter to BaseFragment. onAttach records the host Activity in the shared context
 * field, which BaseFragment reads when it builds the loading dialog, then creates the presenter
 * and attaches this fragment as its view. Each attach creates a new presenter, and getPresenter
 * returns null if createPresenter did.
 */
package com.oblerex.watch.mtime.watchturntable.base.component;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.cydanix.zilib.mvp.BasePresenter;
import com.cydanix.zilib.mvp.IView;
import com.cydanix.zilib.util.log.XLog;

public abstract class BaseMvpFragment<P extends BasePresenter> extends BaseFragment implements IView<P> {
    private static final String TAG = "BaseMvpFragment";
    private P presenter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            this.context = (Activity) context;
        }
        XLog.d(this.getClass().getSimpleName(), "onAttach createPresenter");
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public P getPresenter() {
        return presenter;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
