/*
 * Connects the FragmentWatch layout to the fragment: it fills the fragment's view fields and sends
 * taps on eight views to its handler methods. The constructor looks up each required view by id
 * under the source view and casts it to the field's type. For each clickable view it keeps the
 * view in a private field and attaches a DebouncingOnClickListener that calls the matching target
 * method. unbind undoes all of this once: it nulls the target's fields, detaches every listener
 * through the private fields, and clears target, so a second call throws.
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

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.oblerex.watch.mtime.watchturntable.R;

/**
 * The private View fields keep the clickable views so unbind can detach their listeners, including
 * layout_time, which has no field on the fragment.
 */
public class FragmentWatch_ViewBinding<T extends FragmentWatch> implements Unbinder {
  protected T target;

  private View layoutRpdView;

  private View layoutBlueView;

  private View layoutRotationView;

  private View imgAddBrandView;

  private View layoutMoreView;

  private View imgBtnStartView;

  private View imgAddDefaultView;

  private View layoutTimeView;

  @UiThread
  public FragmentWatch_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing under source or the view has another
    // type; the description string names the field in that error.
    target.txtRpdNum = Utils.findRequiredViewAsType(source, R.id.txt_rpd_state, "field 'txtRpdNum'", TextView.class);
    // Clickable views are first fetched as plain View so one reference serves both the field cast
    // and the listener; the description names both field and method for the error text.
    view = Utils.findRequiredView(source, R.id.layout_rpd, "field 'layoutRpd' and method 'toSettingNum'");
    target.layoutRpd = Utils.castView(view, R.id.layout_rpd, "field 'layoutRpd'", ConstraintLayout.class);
    layoutRpdView = view;
    // ButterKnife's debouncing listener ignores further taps until its re-enable, posted to the
    // main thread, has run, so a quick double tap reaches toSettingNum once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSettingNum(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_blue, "field 'layoutBlue' and method 'toOpenBlue'");
    target.layoutBlue = Utils.castView(view, R.id.layout_blue, "field 'layoutBlue'", ConstraintLayout.class);
    layoutBlueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toOpenBlue(p0);
      }
    });
    target.txtLineState = Utils.findRequiredViewAsType(source, R.id.txt_link_state, "field 'txtLineState'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_rotation, "field 'layoutRotation' and method 'showClockPop'");
    target.layoutRotation = Utils.castView(view, R.id.layout_rotation, "field 'layoutRotation'", ConstraintLayout.class);
    layoutRotationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showClockPop(p0);
      }
    });
    target.txtRotationState = Utils.findRequiredViewAsType(source, R.id.txt_rotation_state, "field 'txtRotationState'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_add_brand, "field 'imgAddBrand' and method 'toAddWatch'");
    target.imgAddBrand = Utils.castView(view, R.id.img_add_brand, "field 'imgAddBrand'", QMUIRadiusImageView.class);
    imgAddBrandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAddWatch(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_more, "field 'layoutMore' and method 'toMore'");
    target.layoutMore = Utils.castView(view, R.id.layout_more, "field 'layoutMore'", ConstraintLayout.class);
    layoutMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMore(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_btn_start, "field 'imgBtnStart' and method 'toStart'");
    target.imgBtnStart = Utils.castView(view, R.id.img_btn_start, "field 'imgBtnStart'", ImageView.class);
    imgBtnStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toStart(p0);
      }
    });
    target.txtStartTip = Utils.findRequiredViewAsType(source, R.id.txt_start_tip, "field 'txtStartTip'", TextView.class);
    target.txtTip = Utils.findRequiredViewAsType(source, R.id.txt_tip, "field 'txtTip'", TextView.class);
    target.imgRotation = Utils.findRequiredViewAsType(source, R.id.img_rotation, "field 'imgRotation'", ImageView.class);
    target.imgHomeLogo = Utils.findRequiredViewAsType(source, R.id.img_brand_icon, "field 'imgHomeLogo'", ImageView.class);
    target.textBatteryNum = Utils.findRequiredViewAsType(source, R.id.txt_battery_state, "field 'textBatteryNum'", TextView.class);
    // img_add_default and img_add_brand both call toAddWatch, so the fragment handles either add
    // button in one method.
    view = Utils.findRequiredView(source, R.id.img_add_default, "field 'imgAddDefault' and method 'toAddWatch'");
    target.imgAddDefault = Utils.castView(view, R.id.img_add_default, "field 'imgAddDefault'", ImageView.class);
    imgAddDefaultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAddWatch(p0);
      }
    });
    target.textCharting = Utils.findRequiredViewAsType(source, R.id.txt_charting, "field 'textCharting'", TextView.class);
    target.textBatteryTip = Utils.findRequiredViewAsType(source, R.id.txt_battery_tip, "field 'textBatteryTip'", TextView.class);
    target.imgBattery = Utils.findRequiredViewAsType(source, R.id.img_battery, "field 'imgBattery'", ImageView.class);
    // layout_time binds only a click to toTime and no target field, so layoutTimeView is the only
    // reference this class keeps to it.
    view = Utils.findRequiredView(source, R.id.layout_time, "method 'toTime'");
    layoutTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toTime(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; the check fails fast instead of reaching the view
    // fields below with nothing to clear.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fragment's fields leaves it with no references to the views of this layout.
    target.txtRpdNum = null;
    target.layoutRpd = null;
    target.layoutBlue = null;
    target.txtLineState = null;
    target.layoutRotation = null;
    target.txtRotationState = null;
    target.imgAddBrand = null;
    target.layoutMore = null;
    target.imgBtnStart = null;
    target.txtStartTip = null;
    target.txtTip = null;
    target.imgRotation = null;
    target.imgHomeLogo = null;
    target.textBatteryNum = null;
    target.imgAddDefault = null;
    target.textCharting = null;
    target.textBatteryTip = null;
    target.imgBattery = null;

    // Listeners are removed before the references are dropped because each anonymous listener
    // captures target; left attached, the views would keep the fragment reachable.
    layoutRpdView.setOnClickListener(null);
    layoutRpdView = null;
    layoutBlueView.setOnClickListener(null);
    layoutBlueView = null;
    layoutRotationView.setOnClickListener(null);
    layoutRotationView = null;
    imgAddBrandView.setOnClickListener(null);
    imgAddBrandView = null;
    layoutMoreView.setOnClickListener(null);
    layoutMoreView = null;
    imgBtnStartView.setOnClickListener(null);
    imgBtnStartView = null;
    imgAddDefaultView.setOnClickListener(null);
    imgAddDefaultView = null;
    layoutTimeView.setOnClickListener(null);
    layoutTimeView = null;

    // Clearing target last is what makes the guard at the top reject a repeated unbind.
    this.target = null;
  }
}
