/*
 * Binds SetNicknameActivity's nickname field and delete icon from the given root view, and sends
 * taps on the icon to the activity's onClick() through a ButterKnife debouncing listener. A
 * missing or mistyped view fails in the constructor. unbind() may run only once, because a second
 * call finds target null and throws.
 */
package com.zaldelor.shoppingCat.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldelor.shoppingCat.R;

public class SetNicknameActivity_ViewBinding<T extends SetNicknameActivity> implements Unbinder {
  protected T target;

  private View ivDeleteView;

  @UiThread
  public SetNicknameActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.etNickName = Utils.findRequiredViewAsType(source, R.id.et_nickName, "field 'etNickName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onClick'");
    target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    // The icon view is kept here so unbind() can detach its listener later.
    ivDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etNickName = null;
    target.ivDelete = null;

    // The listener captures the activity, so it is removed before the view reference is dropped.
    ivDeleteView.setOnClickListener(null);
    ivDeleteView = null;

    this.target = null;
  }
}
