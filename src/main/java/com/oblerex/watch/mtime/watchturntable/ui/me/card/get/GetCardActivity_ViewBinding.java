/*
 * Wires a GetCardActivity's view fields and click handlers to views found by id inside a source
 * view, and later undoes that wiring. The constructor finds each required view, casts it into the
 * target's field, and gives each clickable view a DebouncingOnClickListener that forwards the
 * click to the matching target method. The five clickable views are also kept in private fields.
 * unbind() must run at most once after construction: it nulls the target's fields, removes every
 * listener it installed, and clears the target reference.
 */
package com.oblerex.watch.mtime.watchturntable.ui.me.card.get;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblerex.watch.mtime.watchturntable.R;

public class GetCardActivity_ViewBinding<T extends com.oblerex.watch.mtime.watchturntable.ui.me.card.get.GetCardActivity> implements Unbinder {
  /**
   * Held so unbind() can reach the fields that were set; it becomes null once unbound, which is
   * how a second unbind() call is detected.
   */
  protected T target;

  /**
   * Clickable views are kept here because img_back and txt_back have no field on the target, yet
   * unbind() still needs each view to remove its listener.
   */
  private View viewBtnGet;

  private View viewTxtChange;

  private View viewTxtTry;

  private View viewImgBack;

  private View viewTxtBack;

  @UiThread
  public GetCardActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is not inside source or the view is not of the
    // given class; the quoted text only names the field in that error message.
    target.imgDevice = Utils.findRequiredViewAsType(source, R.id.img_device, "field 'imgDevice'", ImageView.class);
    target.txtDeviceName = Utils.findRequiredViewAsType(source, R.id.txt_device_name, "field 'txtDeviceName'", TextView.class);
    target.txtDeviceAddress = Utils.findRequiredViewAsType(source, R.id.txt_mac_address, "field 'txtDeviceAddress'", TextView.class);
    target.txtState = Utils.findRequiredViewAsType(source, R.id.text_state, "field 'txtState'", TextView.class);
    target.editUserName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'editUserName'", EditText.class);
    target.txtCardTime = Utils.findRequiredViewAsType(source, R.id.txt_card_time, "field 'txtCardTime'", TextView.class);
    // A view that is both a field and a click target is looked up once as a plain View and then
    // cast into the field, so the listener goes on the same instance.
    view = Utils.findRequiredView(source, R.id.btn_get, "field 'btnOk' and method 'toGet'");
    target.btnOk = Utils.castView(view, R.id.btn_get, "field 'btnOk'", Button.class);
    viewBtnGet = view;
    // Butter Knife's debouncing listener drops further clicks until it resets on the main thread,
    // so a quick double tap does not call toGet twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toGet(p0);
      }
    });
    target.layoutNone = Utils.findRequiredViewAsType(source, R.id.layout_none, "field 'layoutNone'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.txt_change, "field 'txtChange' and method 'toChange'");
    target.txtChange = Utils.castView(view, R.id.txt_change, "field 'txtChange'", TextView.class);
    viewTxtChange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toChange(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_try, "field 'txtTry' and method 'toTry'");
    target.txtTry = Utils.castView(view, R.id.txt_try, "field 'txtTry'", TextView.class);
    viewTxtTry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toTry(p0);
      }
    });
    // img_back is bound only for its click and fills no field on the target.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'toFinish'");
    viewImgBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toFinish(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_back, "method 'toFinishNone'");
    viewTxtBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toFinishNone(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails fast here instead of running the clearing steps below on a cleared
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgDevice = null;
    target.txtDeviceName = null;
    target.txtDeviceAddress = null;
    target.txtState = null;
    target.editUserName = null;
    target.txtCardTime = null;
    target.btnOk = null;
    target.layoutNone = null;
    target.txtChange = null;
    target.txtTry = null;

    // Each listener is removed so the views stop holding the anonymous listeners, which reference
    // the target activity.
    viewBtnGet.setOnClickListener(null);
    viewBtnGet = null;
    viewTxtChange.setOnClickListener(null);
    viewTxtChange = null;
    viewTxtTry.setOnClickListener(null);
    viewTxtTry = null;
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewTxtBack.setOnClickListener(null);
    viewTxtBack = null;

    this.target = null;
  }
}
