package com.cydanix.zilib.mvp;

/**
 * A view of the MVP pattern: it creates its presenter and hands it out.
 */
public interface IView<P> {
    P createPresenter();

    P getPresenter();
}
