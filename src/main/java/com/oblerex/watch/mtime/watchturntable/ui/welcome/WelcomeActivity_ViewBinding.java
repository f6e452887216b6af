/*
 * Binds WelcomeActivity's views for Butter Knife. The constructor finds each view by id in the
 * given root and stores it in the matching activity field. It also gives three views a debouncing
 * click listener that calls toStart(), and keeps those views so the listeners can be removed
 * later. unbind() clears the fields, removes the listeners and drops the target; a second call
 * throws.
 */
package com.oblerex.watch.mtime.watchturntable.ui.welcome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblerex.watch.mtime.watchturntable.R;

public class WelcomeActivity_ViewBinding<T extends WelcomeActivity> implements Unbinder {
  protected T target;

  private View viewStartView;

  private View btnStartView;

  private View skipView;

  @UiThread
  public WelcomeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string is only used in the error message thrown when the id is missing or
    // the view has the wrong type.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_welcome, "field 'mViewPager'", ViewPager.class);
    target.layoutDot = Utils.findRequiredViewAsType(source, R.id.dot_Layout, "field 'layoutDot'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.view_start, "field 'viewStart' and method 'toStart'");
    target.viewStart = view;
    viewStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toStart();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_start, "field 'btnStart' and method 'toStart'");
    // The view already found is cast to TextView rather than looked up a second time.
    target.btnStart = Utils.castView(view, R.id.btn_start, "field 'btnStart'", TextView.class);
    btnStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toStart();
      }
    });
    // view_skip gets a click handler only; no activity field holds it.
    view = Utils.findRequiredView(source, R.id.view_skip, "method 'toStart'");
    skipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toStart();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails at once instead of touching
    // nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewPager = null;
    target.layoutDot = null;
    target.viewStart = null;
    target.btnStart = null;

    // Removing the listeners stops a later click from calling toStart() on a released activity.
    viewStartView.setOnClickListener(null);
    viewStartView = null;
    btnStartView.setOnClickListener(null);
    btnStartView = null;
    skipView.setOnClickListener(null);
    skipView = null;

    this.target = null;
  }
}
