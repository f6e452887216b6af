/*
 * Connects a HomeSearchWatchSeriesActivity to its layout. The constructor looks up seven required
 * views under source, casts them and assigns them to the activity's fields. It also sends taps on
 * the back icon to toFinish and taps on the search tip to toSearch. The two clickable views are
 * kept here so their listeners can be removed later. unbind may run once; it nulls the activity's
 * view fields, detaches both listeners and drops the target.
 */
package com.oblerex.watch.mtime.watchturntable.ui.home.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblerex.watch.mtime.watchturntable.R;

public class HomeSearchWatchSeriesActivity_ViewBinding<T extends HomeSearchWatchSeriesActivity> implements Unbinder {
    /**
     * Nulled by unbind, so a later unbind call finds null and throws.
     */
    protected T target;

    private View backView;

    private View searchTipView;

    /**
     * Must be called on the UI thread. A missing id makes the lookup throw, and the description
     * string names the field, plus the method where one is bound, for that error.
     */
    @UiThread
    public HomeSearchWatchSeriesActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
        View view = Utils.findRequiredView(source, R.id.ic_back, "field 'icBack' and method 'toFinish'");
        target.icBack = Utils.castView(view, R.id.ic_back, "field 'icBack'", ImageView.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toFinish();
            }
        });
        target.mEditText = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'mEditText'", EditText.class);
        target.mTextNodate = Utils.findRequiredViewAsType(source, R.id.text_no_data, "field 'mTextNodate'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_tip, "field 'layoutSearchTip' and method 'toSearch'");
        target.layoutSearchTip = Utils.castView(view, R.id.layout_tip, "field 'layoutSearchTip'", LinearLayout.class);
        searchTipView = view;
        // Debouncing turns a burst of quick taps into a single toSearch call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toSearch();
            }
        });
        target.layoutSearch = Utils.findRequiredViewAsType(source, R.id.layout_search, "field 'layoutSearch'", LinearLayout.class);
        target.layoutblack = Utils.findRequiredView(source, R.id.layout_black, "field 'layoutblack'");
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.mRecyclerView = null;
        target.icBack = null;
        target.mEditText = null;
        target.mTextNodate = null;
        target.layoutSearchTip = null;
        target.layoutSearch = null;
        target.layoutblack = null;

        // Detaching the listeners stops the views from keeping the target reachable through the
        // anonymous classes.
        backView.setOnClickListener(null);
        backView = null;
        searchTipView.setOnClickListener(null);
        searchTipView = null;

        this.target = null;
    }
}
