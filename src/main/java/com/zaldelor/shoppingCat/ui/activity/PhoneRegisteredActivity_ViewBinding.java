/*
 * Binds six views into the target's fields: the EditText and CheckBox are plain fields, while
 * ivFanghui, tvYoubian, btNextstep and tvYonghuxieyi each get a debounced click listener calling
 * target.onClick. unbind runs once, clearing all six fields and the four listeners, and throws on
 * a repeat call.
 */
package com.zaldelor.shoppingCat.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldelor.shoppingCat.R;

public class PhoneRegisteredActivity_ViewBinding<T extends PhoneRegisteredActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind sets it to null, which is also the repeat-call marker.
   */
  protected T target;

  /**
   * Each of these four views is kept only so unbind can detach the listener it was given.
   */
  private View ivFanghuiView;

  private View tvYoubianView;

  private View btNextstepView;

  private View tvYonghuxieyiView;

  @UiThread
  public PhoneRegisteredActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing, and castView fails when the view is not an
    // ImageView; both messages quote the field.
    view = Utils.findRequiredView(source, R.id.iv_fanghui, "field 'ivFanghui' and method 'onClick'");
    target.ivFanghui = Utils.castView(view, R.id.iv_fanghui, "field 'ivFanghui'", ImageView.class);
    ivFanghuiView = view;
    // All four listeners call the same target.onClick, so that method must switch on the view id;
    // debouncing lets a rapid double tap through only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_youbian, "field 'tvYoubian' and method 'onClick'");
    target.tvYoubian = Utils.castView(view, R.id.tv_youbian, "field 'tvYoubian'", TextView.class);
    tvYoubianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Field-only views, with no listener, are bound in one call that both finds and casts.
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phoneNumber, "field 'etPhoneNumber'", EditText.class);
    target.cbAgreed = Utils.findRequiredViewAsType(source, R.id.cb_agreed, "field 'cbAgreed'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.bt_nextstep, "field 'btNextstep' and method 'onClick'");
    target.btNextstep = Utils.castView(view, R.id.bt_nextstep, "field 'btNextstep'", Button.class);
    btNextstepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yonghuxieyi, "field 'tvYonghuxieyi' and method 'onClick'");
    target.tvYonghuxieyi = Utils.castView(view, R.id.tv_yonghuxieyi, "field 'tvYonghuxieyi'", TextView.class);
    tvYonghuxieyiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second unbind, since the first already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivFanghui = null;
    target.tvYoubian = null;
    target.etPhoneNumber = null;
    target.cbAgreed = null;
    target.btNextstep = null;
    target.tvYonghuxieyi = null;

    // Listeners are detached before the view references go, so no view keeps the target alive
    // through its listener.
    ivFanghuiView.setOnClickListener(null);
    ivFanghuiView = null;
    tvYoubianView.setOnClickListener(null);
    tvYoubianView = null;
    btNextstepView.setOnClickListener(null);
    btNextstepView = null;
    tvYonghuxieyiView.setOnClickListener(null);
    tvYonghuxieyiView = null;

    this.target = null;
  }
}
