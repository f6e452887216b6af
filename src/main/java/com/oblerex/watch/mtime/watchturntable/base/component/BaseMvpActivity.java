/*
 * Adds a presenter to BaseActivity. createPresenter is called and the presenter attached before
 * super.onCreate, so it is ready for onInitView. The presenter is detached and dropped before the
 * base onDestroy runs. A null presenter is allowed, and getPresenter then returns null.
 */
package com.oblerex.watch.mtime.watchturntable.base.component;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.cydanix.zilib.mvp.BasePresenter;
import com.cydanix.zilib.mvp.IView;

public abstract class BaseMvpActivity<P extends BasePresenter> extends BaseActivity implements IView<P> {
    private P presenter;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (presenter != null && presenter.isViewAttached()) {
            presenter.detachView();
            presenter = null;
        }
        super.onDestroy();
    }

    @Override
    public P getPresenter() {
        return presenter;
    }
}
