/*
 * Connects HomeRecordActivity's annotated fields and its two back controls to views under the
 * given root, and undoes this in unbind. The constructor fills ten fields and attaches toFinish to
 * both ic_back and txt_back. unbind nulls every field, detaches both listeners and throws if it is
 * called a second time.
 */
package com.oblerex.watch.mtime.watchturntable.ui.home.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.oblerex.watch.mtime.watchturntable.R;

public class HomeRecordActivity_ViewBinding<T extends HomeRecordActivity> implements Unbinder {
  protected T target;

  private View backView;

  private View txtBackView;

  @UiThread
  public HomeRecordActivity_ViewBinding(final T target, View source) {
    // Stored so that unbind can clear the fields. unbind sets it to null, and that null is how a
    // repeat call is detected.
    this.target = target;

    View view;
    // Each lookup throws with the field's name in the message if the id is absent or the view has
    // a different type.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.home_record_viewpager, "field 'mViewPager'", ViewPager.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.home_record_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // ic_back serves as both the mBack field and the toFinish trigger, so it is looked up once and
    // then cast for the field.
    view = Utils.findRequiredView(source, R.id.ic_back, "field 'mBack' and method 'toFinish'");
    target.mBack = Utils.castView(view, R.id.ic_back, "field 'mBack'", ImageView.class);
    backView = view;
    // Debouncing keeps a quick second tap from calling toFinish again before the first click has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toFinish(p0);
      }
    });
    // The remaining fields are plain lookups with no click handling.
    target.layoutNoRecord = Utils.findRequiredViewAsType(source, R.id.layout_watch_no_record, "field 'layoutNoRecord'", RelativeLayout.class);
    target.layoutPoint = Utils.findRequiredViewAsType(source, R.id.layout_point, "field 'layoutPoint'", LinearLayout.class);
    target.txtEmpty = Utils.findRequiredViewAsType(source, R.id.txt_empty, "field 'txtEmpty'", TextView.class);
    target.layoutRv = Utils.findRequiredViewAsType(source, R.id.layout_rv, "field 'layoutRv'", LinearLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", RefreshLayout.class);
    target.layoutError = Utils.findRequiredViewAsType(source, R.id.layout_net_error, "field 'layoutError'", ConstraintLayout.class);
    target.layoutNone = Utils.findRequiredViewAsType(source, R.id.layout_none, "field 'layoutNone'", ConstraintLayout.class);
    // txt_back gets its own listener object, which calls the same toFinish as ic_back.
    view = Utils.findRequiredView(source, R.id.txt_back, "method 'toFinish'");
    txtBackView = view;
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
    // A second call throws here instead of reaching the listener references, which are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references into the view tree.
    target.mViewPager = null;
    target.mRecyclerView = null;
    target.mBack = null;
    target.layoutNoRecord = null;
    target.layoutPoint = null;
    target.txtEmpty = null;
    target.layoutRv = null;
    target.mRefreshLayout = null;
    target.layoutError = null;
    target.layoutNone = null;

    // Removing the listeners releases the anonymous classes, which hold the target activity.
    backView.setOnClickListener(null);
    backView = null;
    txtBackView.setOnClickListener(null);
    txtBackView = null;
  }
}
