/*
 * Binds SettingNumActivity's fields to views in the given source. It routes clicks on back, OK and
 * the ask label to toFinish, toOk and toAsk. Each lookup fails if the view is missing or of
 * another type, with the description string naming the field or method. unbind clears every bound
 * field and the three click listeners, and may be called only once.
 */
package com.oblerex.watch.mtime.watchturntable.ui.home.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.contrarywind.view.WheelView;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.oblerex.watch.mtime.watchturntable.R;

public class SettingNumActivity_ViewBinding<T extends SettingNumActivity> implements Unbinder {
  protected T target;

  /**
   * The three clickable views are kept so that unbind can remove their listeners after the
   * activity's fields have been set to null.
   */
  private View viewImgBack;

  private View viewBtnOk;

  private View viewTextAsk;

  @UiThread
  public SettingNumActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A view that is both a field and a click target is looked up once, cast, and then given its
    // listener.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'toFinish'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    viewImgBack = view;
    // DebouncingOnClickListener ignores a click that comes right after another one, so a quick
    // double tap calls the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toFinish(v);
      }
    });
    target.imgWatch = Utils.findRequiredViewAsType(source, R.id.img_watch, "field 'imgWatch'", QMUIRadiusImageView.class);
    target.textWatchNum = Utils.findRequiredViewAsType(source, R.id.txt_good_name, "field 'textWatchNum'", TextView.class);
    target.textName = Utils.findRequiredViewAsType(source, R.id.txt_brand_name, "field 'textName'", TextView.class);
    target.textTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'textTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'mImgOk' and method 'toOk'");
    target.mImgOk = Utils.castView(view, R.id.btn_ok, "field 'mImgOk'", Button.class);
    viewBtnOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toOk(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_text_ask, "field 'mTextAsk' and method 'toAsk'");
    target.mTextAsk = Utils.castView(view, R.id.setting_text_ask, "field 'mTextAsk'", TextView.class);
    viewTextAsk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toAsk(v);
      }
    });
    target.wheelView = Utils.findRequiredViewAsType(source, R.id.wheelView, "field 'wheelView'", WheelView.class);
    target.imgNoKnow = Utils.findRequiredViewAsType(source, R.id.img_no_know, "field 'imgNoKnow'", ImageView.class);
    target.layoutWatch = Utils.findRequiredViewAsType(source, R.id.layout_watch, "field 'layoutWatch'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call finds target null and throws, because the bindings were already cleared.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Setting the activity's view fields to null drops its references to the layout. Code that
    // reads them afterwards, such as onScrollSelected, sees null.
    target.imgBack = null;
    target.imgWatch = null;
    target.textWatchNum = null;
    target.textName = null;
    target.textTime = null;
    target.mImgOk = null;
    target.mTextAsk = null;
    target.wheelView = null;
    target.imgNoKnow = null;
    target.layoutWatch = null;

    // The listeners are removed so the views no longer hold the activity through the anonymous
    // listener classes.
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewBtnOk.setOnClickListener(null);
    viewBtnOk = null;
    viewTextAsk.setOnClickListener(null);
    viewTextAsk = null;

    this.target = null;
  }
}
