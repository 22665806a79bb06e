/*
 * Connects WangjimimaActivity's fields to views found under the given root view. Taps on the back
 * icon, the submit button and the again button go to the activity's onClick(View), each through a
 * ButterKnife debouncing listener. The passed view tells onClick which control was tapped.
 * unbind() clears every bound field, detaches the three listeners and nulls target, so it may run
 * only once.
 */
package com.zaldelor.shoppingCat.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldelor.shoppingCat.R;

public class WangjimimaActivity_ViewBinding<T extends WangjimimaActivity> implements Unbinder {
  protected T target;

  /**
   * Each clickable view is also kept in its own field so unbind() can detach its listener after
   * the target's fields are cleared.
   */
  private View btSubmitView;

  private View ivFanghuiView;

  private View btAgainView;

  @UiThread
  public WangjimimaActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the layout lacks the id, and castView then checks the type, so
    // a layout change that breaks this shows up at bind time.
    view = Utils.findRequiredView(source, R.id.iv_fanghui, "field 'ivFanghui' and method 'onClick'");
    target.ivFanghui = Utils.castView(view, R.id.iv_fanghui, "field 'ivFanghui'", ImageView.class);
    ivFanghuiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped view, so the one onClick method can switch on its id.
        target.onClick(p0);
      }
    });
    // These display-only views get no listener and no saved field.
    target.ivTouxiang = Utils.findRequiredViewAsType(source, R.id.iv_touxiang, "field 'ivTouxiang'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvYoubian = Utils.findRequiredViewAsType(source, R.id.tv_youbian, "field 'tvYoubian'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.etAuthcode = Utils.findRequiredViewAsType(source, R.id.et_authcode, "field 'etAuthcode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_submit, "field 'btSubmit' and method 'onClick'");
    target.btSubmit = Utils.castView(view, R.id.bt_submit, "field 'btSubmit'", Button.class);
    btSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_again, "field 'btAgain' and method 'onClick'");
    target.btAgain = Utils.castView(view, R.id.bt_again, "field 'btAgain'", Button.class);
    btAgainView = view;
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
    // A second unbind() throws here, because the first one nulled target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivFanghui = null;
    target.ivTouxiang = null;
    target.tvName = null;
    target.tvYoubian = null;
    target.tvNumber = null;
    target.etPassword = null;
    target.etAuthcode = null;
    target.btSubmit = null;
    target.btAgain = null;

    // Each view's listener is cleared before the saved reference to that view is dropped.
    btSubmitView.setOnClickListener(null);
    btSubmitView = null;
    ivFanghuiView.setOnClickListener(null);
    ivFanghuiView = null;
    btAgainView.setOnClickListener(null);
    btAgainView = null;

    this.target = null;
  }
}
