/*
 * Binds the views of HomeAddWatchActivity. The constructor finds each required view by id, stores
 * it in the matching activity field, and wires the OK button and back icon to onAddWatchOk and
 * toFinish through debouncing click listeners. unbind reverses this by clearing the fields, the
 * listeners and the target.
 */
package com.oblerex.watch.mtime.watchturntable.ui.home.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblerex.watch.mtime.watchturntable.R;
import com.oblerex.watch.mtime.watchturntable.widget.ContentViewPager;

public class HomeAddWatchActivity_ViewBinding<T extends HomeAddWatchActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listeners it set.
   */
  private View okView;
  private View backView;

  @UiThread
  public HomeAddWatchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_add, "field 'viewPager'", ContentViewPager.class);
    target.layoutPoint = Utils.findRequiredViewAsType(source, R.id.layout_point, "field 'layoutPoint'", LinearLayout.class);
    // One lookup serves both the btnOk field and its click handler; the view is then cast to
    // Button for the field.
    View view = Utils.findRequiredView(source, R.id.home_add_watch_ok, "field 'btnOk' and method 'onAddWatchOk'");
    target.btnOk = Utils.castView(view, R.id.home_add_watch_ok, "field 'btnOk'", Button.class);
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddWatchOk(p0);
      }
    });
    target.txtContent = Utils.findRequiredViewAsType(source, R.id.txt_content, "field 'txtContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ic_back, "method 'toFinish'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toFinish(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewPager = null;
    target.layoutPoint = null;
    target.btnOk = null;
    target.txtContent = null;

    okView.setOnClickListener(null);
    okView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
