/*
 * Connects HomeAboutActivity's tab strip and pager fields to the layout and sends taps on ic_back
 * to toFinish. unbind nulls those fields, detaches the back listener and clears target, so a
 * second call throws IllegalStateException.
 */
package com.oblerex.watch.mtime.watchturntable.ui.home.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblerex.watch.mtime.watchturntable.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HomeAboutActivity_ViewBinding<T extends HomeAboutActivity> implements Unbinder {
  protected T target;

  /**
   * The back icon has no field on the activity, so this reference is the only way unbind can
   * remove its listener, which captures target.
   */
  private View backView;

  @UiThread
  public HomeAboutActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.home_about_viewpager, "field 'viewPager'", ViewPager.class);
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.magicIndicator = null;
    target.viewPager = null;

    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
