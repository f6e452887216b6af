/*
 * Connects HomeMyWatchActivity's annotated fields and click handlers to views under the given
 * root, and undoes this in unbind. The constructor fills the three fields and wires the back and
 * add buttons to toFinish and addWatch. unbind nulls the fields and removes both listeners, and it
 * may be called only once.
 */
package com.oblerex.watch.mtime.watchturntable.ui.home.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.oblerex.watch.mtime.watchturntable.R;

public class HomeMyWatchActivity_ViewBinding<T extends HomeMyWatchActivity> implements Unbinder {
  protected T target;

  private View backView;

  private View addWatchView;

  @UiThread
  public HomeMyWatchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the layout lacks that id or the view has
    // a different type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.home_add_watch_rv, "field 'mRecyclerView'", RecyclerView.class);
    target.layoutError = Utils.findRequiredViewAsType(source, R.id.layout_net_error, "field 'layoutError'", ConstraintLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", RefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.ic_back, "method 'toFinish'");
    backView = view;
    // The debouncing listener ignores a second tap until the first click has been handled, so a
    // double tap does not finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toFinish(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_my_watch_img_add, "method 'addWatch'");
    addWatchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addWatch(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws rather than reaching the already-null view references below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.layoutError = null;
    target.mRefreshLayout = null;

    // The kept references let the listeners be detached, so the buttons no longer hold anonymous
    // classes that point at the activity.
    backView.setOnClickListener(null);
    backView = null;
    addWatchView.setOnClickListener(null);
    addWatchView = null;
  }
}
