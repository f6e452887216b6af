/*
 * Binds the user-screen views and click handlers onto a HomeUserActivity and later releases them,
 * following ButterKnife's Unbinder contract. The constructor looks up each view in the given
 * source and stores some of them in the activity's fields. It also keeps every clickable view in a
 * private field so that unbind can detach its listener. Each click goes through a
 * DebouncingOnClickListener to one of the activity's handler methods. unbind must run only once;
 * afterwards both the activity's view fields and this object's view references are null.
 */
package com.oblerex.watch.mtime.watchturntable.ui.me.user;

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

public class HomeUserActivity_ViewBinding<T extends HomeUserActivity> implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  protected T target;

  /**
   * Each of these eight view fields holds a clickable view only so that unbind can clear its click
   * listener. The activity's own fields cover just some of these views.
   */
  private View viewLayoutUpdate;

  private View viewLayoutNoLogin;

  private View viewImgExit;

  private View viewImgBack;

  private View viewLayoutPhone;

  private View viewLayoutCard;

  private View viewLayoutRecord;

  private View viewLayoutAbout;

  @UiThread
  public HomeUserActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an IllegalStateException naming the quoted field if the id is
    // missing from source or the view has the wrong type. A layout without this id therefore fails
    // at bind time rather than on first use.
    target.layoutLogin = Utils.findRequiredViewAsType(source, R.id.layout_user, "field 'layoutLogin'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_update, "field 'layoutUpdate' and method 'toUpdate'");
    // The view fetched above is both a field value and a click target, so it is looked up once and
    // then cast separately.
    target.layoutUpdate = Utils.castView(view,R.id.layout_update, "field 'layoutUpdate'", ConstraintLayout.class);
    viewLayoutUpdate = view;
    // DebouncingOnClickListener drops further clicks until the main thread runs its posted
    // re-enable, so a rapid double tap calls toUpdate only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toUpdate(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_no_login, "field 'layoutLogout' and method 'toLogin'");
    target.layoutLogout = Utils.castView(view,R.id.layout_no_login, "field 'layoutLogout'", ConstraintLayout.class);
    viewLayoutNoLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toLogin(v);
      }
    });
    target.imgUser = Utils.findRequiredViewAsType(source, R.id.img_user, "field 'imgUser'", QMUIRadiusImageView.class);
    target.txtUserName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtUserName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_exit, "field 'imgExit' and method 'toLogout'");
    target.imgExit = Utils.castView(view,R.id.img_exit, "field 'imgExit'", ImageView.class);
    viewImgExit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toLogout(v);
      }
    });
    // The back, phone, card, record and about views are bound only for clicks; the activity gets
    // no field for them.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'toFinish'");
    viewImgBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toFinish(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_phone, "method 'toHelp'");
    viewLayoutPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toHelp(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_card, "method 'toCard'");
    viewLayoutCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toCard(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_record, "method 'toRecord'");
    viewLayoutRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toRecord(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_about, "method 'toHomeAbout'");
    viewLayoutAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toHomeAbout(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails fast here instead of dereferencing the view fields that were already
    // nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.layoutLogin = null;
    target.layoutUpdate = null;
    target.layoutLogout = null;
    target.imgUser = null;
    target.txtUserName = null;
    target.imgExit = null;

    // Clearing each listener drops the anonymous listener's reference to the activity, so a view
    // that outlives this binding does not keep the activity alive.
    viewLayoutUpdate.setOnClickListener(null);
    viewLayoutUpdate = null;
    viewLayoutNoLogin.setOnClickListener(null);
    viewLayoutNoLogin = null;
    viewImgExit.setOnClickListener(null);
    viewImgExit = null;
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewLayoutPhone.setOnClickListener(null);
    viewLayoutPhone = null;
    viewLayoutCard.setOnClickListener(null);
    viewLayoutCard = null;
    viewLayoutRecord.setOnClickListener(null);
    viewLayoutRecord = null;
    viewLayoutAbout.setOnClickListener(null);
    viewLayoutAbout = null;

    // Cleared last so that the check at the top rejects any later call.
    this.target = null;
  }
}
