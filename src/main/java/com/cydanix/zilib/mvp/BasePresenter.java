/*
 * Keeps the view in a WeakReference so the presenter does not hold it alive; getView returns null
 * before attachView, after detachView, or once the view has been collected.
 */
package com.cydanix.zilib.mvp;

import java.lang.ref.WeakReference;

/**
 * A presenter holds its view weakly between attachView and detachView.
 */
public class BasePresenter<V> {
    private WeakReference<V> viewRef;

    public void attachView(V view) {
        viewRef = new WeakReference<>(view);
    }

    public void detachView() {
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
    }

    public boolean isViewAttached() {
        return viewRef != null && viewRef.get() != null;
    }

    public V getView() {
        return viewRef == null ? null : viewRef.get();
    }
}
