/*
 * Binds four text views and two clickable layouts from the inflated layout into the target's
 * fields, and routes clicks on both layouts to target.onClick through debouncing listeners. unbind
 * reverses this once: it clears the fields, detaches the listeners and drops the target, and a
 * second call throws.
 */
package com.zaldelor.shoppingCat.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldelor.shoppingCat.R;

public class GuanyuwomenActivity_ViewBinding<T extends GuanyuwomenActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks the binding as already released.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the listener from the same view it was attached to.
   */
  private View llGenxinView;

  private View llCeshigenxinView;

  @UiThread
  public GuanyuwomenActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Fails at bind time if the id is missing or the view is of another type, naming the quoted
    // field in the message.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDianhua = Utils.findRequiredViewAsType(source, R.id.tv_dianhua, "field 'tvDianhua'", TextView.class);
    target.tvDzhi = Utils.findRequiredViewAsType(source, R.id.tv_dzhi, "field 'tvDzhi'", TextView.class);
    target.tvQq = Utils.findRequiredViewAsType(source, R.id.tv_qq, "field 'tvQq'", TextView.class);
    // Lookup and cast are split so the same found view can also receive a click listener; the
    // description names both the field and the method.
    view = Utils.findRequiredView(source, R.id.ll_genxin, "field 'llGenxin' and method 'onClick'");
    target.llGenxin = Utils.castView(view, R.id.ll_genxin, "field 'llGenxin'", LinearLayout.class);
    llGenxinView = view;
    // The debouncing wrapper ignores further clicks until its reset is posted, so a rapid double
    // tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ceshigenxin, "field 'llCeshigenxin' and method 'onClick'");
    target.llCeshigenxin = Utils.castView(view, R.id.ll_ceshigenxin, "field 'llCeshigenxin'", LinearLayout.class);
    llCeshigenxinView = view;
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
    // Guards against a second unbind; target is null only after one has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvName = null;
    target.tvDianhua = null;
    target.tvDzhi = null;
    target.tvQq = null;
    target.llGenxin = null;
    target.llCeshigenxin = null;

    // Listeners are removed before the references are dropped, so the views no longer reach the
    // target through the anonymous listeners.
    llGenxinView.setOnClickListener(null);
    llGenxinView = null;
    llCeshigenxinView.setOnClickListener(null);
    llCeshigenxinView = null;

    this.target = null;
  }
}
