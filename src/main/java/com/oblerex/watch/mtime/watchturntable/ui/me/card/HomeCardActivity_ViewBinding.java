/*
 * Binds HomeCardActivity's pager, dot row, empty layout, tip, title and help row to views in the
 * given source. It routes clicks on help, back and add to toHlep, toFinish and toAdd. Back and add
 * are bound for clicks only and have no activity field. unbind clears the six fields and three
 * listeners, and throws if the bindings are already cleared.
 */
package com.oblerex.watch.mtime.watchturntable.ui.me.card;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblerex.watch.mtime.watchturntable.R;

public class HomeCardActivity_ViewBinding<T extends HomeCardActivity> implements Unbinder {
  protected T target;

  private View viewLayoutHelp;

  private View viewImgBack;

  private View viewImgAdd;

  @UiThread
  public HomeCardActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Required lookups fail when a view is missing or of another type, and the message names the
    // field.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.home_record_viewpager, "field 'mViewPager'", ViewPager.class);
    target.layoutPoint = Utils.findRequiredViewAsType(source, R.id.layout_point, "field 'layoutPoint'", LinearLayout.class);
    target.layoutNone = Utils.findRequiredViewAsType(source, R.id.layout_user, "field 'layoutNone'", ConstraintLayout.class);
    target.txtTip = Utils.findRequiredViewAsType(source, R.id.text_tip, "field 'txtTip'", TextView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_help, "field 'layoutHelp' and method 'toHlep'");
    target.layoutHelp = Utils.castView(view, R.id.layout_help, "field 'layoutHelp'", LinearLayout.class);
    viewLayoutHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toHlep(v);
      }
    });
    // Only a listener is attached here. The activity keeps no field for this view, so only
    // viewImgBack can release it.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'toFinish'");
    viewImgBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toFinish(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_my_watch_img_add, "method 'toAdd'");
    viewImgAdd = view;
    // Debounced like the other click targets: a click right after another is dropped, so a double
    // tap starts GetCardActivity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toAdd(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewPager = null;
    target.layoutPoint = null;
    target.layoutNone = null;
    target.txtTip = null;
    target.txtTitle = null;
    target.layoutHelp = null;

    // Listeners are cleared through the kept views, since two of those views have no activity
    // field.
    viewLayoutHelp.setOnClickListener(null);
    viewLayoutHelp = null;
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewImgAdd.setOnClickListener(null);
    viewImgAdd = null;

    this.target = null;
  }
}
