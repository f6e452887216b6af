/*
 * Binds HomeSearchWatchBrandActivity's list, side bar and back button by looking them up in the
 * source view as their expected types. It also wires the back button to toFinish through a
 * debounced click listener. unbind clears those fields and removes the click listener. A second
 * unbind throws, because the target has already been set to null.
 */
package com.oblerex.watch.mtime.watchturntable.ui.home.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblerex.watch.mtime.watchturntable.R;
import com.oblerex.watch.mtime.watchturntable.widget.WaveSideBar;

public class HomeSearchWatchBrandActivity_ViewBinding<T extends HomeSearchWatchBrandActivity> implements Unbinder {
    protected T target;

    private View icBackView;

    @UiThread
    public HomeSearchWatchBrandActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
        target.mSideBar = Utils.findRequiredViewAsType(source, R.id.sideBar, "field 'mSideBar'", WaveSideBar.class);
        View view;
        view = Utils.findRequiredView(source, R.id.ic_back, "field 'icBack' and method 'toFinish'");
        target.icBack = Utils.castView(view, R.id.ic_back, "field 'icBack'", ImageView.class);
        // The back view is kept so that unbind can remove its click listener.
        icBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.toFinish();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a repeated call fails at once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRecyclerView = null;
        target.mSideBar = null;
        target.icBack = null;

        icBackView.setOnClickListener(null);
        icBackView = null;

        this.target = null;
    }
}
