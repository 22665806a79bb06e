/*
 * Binds nine views into the target's fields; ivQuxiaoyh, btAgain, btRegister and ivFanghui also
 * forward debounced clicks to target.onClick, while rlDingbu, the two EditTexts, tvYoubian and
 * tvName are fields only. unbind clears all nine fields and the four listeners once and throws if
 * called again.
 */
package com.zaldelor.shoppingCat.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldelor.shoppingCat.R;

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null means the binding is already released.
   */
  protected T target;

  /**
   * These four views are stored only so unbind can remove their listeners.
   */
  private View btRegisterView;

  private View btAgainView;

  private View ivQuxiaoyhView;

  private View ivFanghuiView;

  @UiThread
  public RegisterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Fails immediately when the id is absent or the view is not a RelativeLayout, quoting the
    // field name.
    target.rlDingbu = Utils.findRequiredViewAsType(source, R.id.rl_dingbu, "field 'rlDingbu'", RelativeLayout.class);
    target.etAccountNumber = Utils.findRequiredViewAsType(source, R.id.et_accountNumber, "field 'etAccountNumber'", EditText.class);
    // Lookup and cast are separate because the same view also receives a listener.
    view = Utils.findRequiredView(source, R.id.iv_quxiaoyh, "field 'ivQuxiaoyh' and method 'onClick'");
    target.ivQuxiaoyh = Utils.castView(view, R.id.iv_quxiaoyh, "field 'ivQuxiaoyh'", ImageView.class);
    ivQuxiaoyhView = view;
    // Debounced, so a quick double tap calls onClick once; all four listeners share that one
    // method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_again, "field 'btAgain' and method 'onClick'");
    target.btAgain = Utils.castView(view, R.id.bt_again, "field 'btAgain'", Button.class);
    btAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_register, "field 'btRegister' and method 'onClick'");
    target.btRegister = Utils.castView(view, R.id.bt_register, "field 'btRegister'", Button.class);
    btRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_fanghui, "field 'ivFanghui' and method 'onClick'");
    target.ivFanghui = Utils.castView(view, R.id.iv_fanghui, "field 'ivFanghui'", ImageView.class);
    ivFanghuiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvYoubian and tvName are bound without listeners, so clicks on them never reach onClick
    // through this binding.
    target.tvYoubian = Utils.findRequiredViewAsType(source, R.id.tv_youbian, "field 'tvYoubian'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here rather than failing on a null view later.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlDingbu = null;
    target.etAccountNumber = null;
    target.ivQuxiaoyh = null;
    target.etPassword = null;
    target.btAgain = null;
    target.btRegister = null;
    target.ivFanghui = null;
    target.tvYoubian = null;
    target.tvName = null;

    // Detaching before nulling leaves no listener on a view still pointing at the target.
    btRegisterView.setOnClickListener(null);
    btRegisterView = null;
    btAgainView.setOnClickListener(null);
    btAgainView = null;
    ivQuxiaoyhView.setOnClickListener(null);
    ivQuxiaoyhView = null;
    ivFanghuiView.setOnClickListener(null);
    ivFanghuiView = null;

    this.target = null;
  }
}
