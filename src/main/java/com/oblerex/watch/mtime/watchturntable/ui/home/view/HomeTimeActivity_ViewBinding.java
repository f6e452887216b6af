/*
 * Connects HomeTimeActivity's annotated fields to the views in its layout and routes clicks on the
 * back image to toFinish. The constructor looks up each id in the given root view and assigns the
 * fields. unbind clears them and removes the click listener, and it may be called only once per
 * binding.
 */
package com.oblerex.watch.mtime.watchturntable.ui.home.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblerex.watch.mtime.watchturntable.R;
import com.oblerex.watch.mtime.watchturntable.widget.TimeView;

public class HomeTimeActivity_ViewBinding<T extends HomeTimeActivity> implements Unbinder {
  protected T target;

  private View backView;

  @UiThread
  public HomeTimeActivity_ViewBinding(final T activity, View view) {
    this.target = activity;

    // findRequiredViewAsType throws, naming the field, if the id is absent or the view has another
    // type, so a layout mismatch shows up at bind time.
    activity.mTimeView = Utils.findRequiredViewAsType(view, R.id.time_view, "field 'mTimeView'", TimeView.class);
    View view1 = Utils.findRequiredView(view, R.id.img_back, "field 'mImgBack' and method 'toFinish'");
    activity.mImgBack = Utils.castView(view1, R.id.img_back, "field 'mImgBack'", ImageView.class);
    backView = view1;
    // DebouncingOnClickListener drops rapid repeated taps, so a double tap does not run toFinish
    // twice.
    view1.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View clicked) {
        activity.toFinish(clicked);
      }
    });
    activity.mTextHour = Utils.findRequiredViewAsType(view, R.id.home_time_hour, "field 'mTextHour'", TextView.class);
    activity.mTextSec = Utils.findRequiredViewAsType(view, R.id.home_time_sec, "field 'mTextSec'", TextView.class);
    activity.mTextWeek = Utils.findRequiredViewAsType(view, R.id.home_time_week, "field 'mTextWeek'", TextView.class);
    activity.mTextDay = Utils.findRequiredViewAsType(view, R.id.home_time_day, "field 'mTextDay'", TextView.class);
    activity.mTextPlace = Utils.findRequiredViewAsType(view, R.id.home_time_place, "field 'mTextPlace'", TextView.class);
    activity.mLayoutShow = Utils.findRequiredViewAsType(view, R.id.home_time_layout_num, "field 'mLayoutShow'", ConstraintLayout.class);
  }

  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.mTimeView = null;
    target.mImgBack = null;
    target.mTextHour = null;
    target.mTextSec = null;
    target.mTextWeek = null;
    target.mTextDay = null;
    target.mTextPlace = null;
    target.mLayoutShow = null;

    // backView is kept only so its listener can be removed here, which stops the view from holding
    // a reference to the activity.
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
