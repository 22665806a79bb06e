/*
 * Binds XiaoxiActivity's two views by id and can clear those references afterwards. The
 * constructor assigns each field from the inflated view tree, and unbind sets them back to null.
 */
package com.zaldelor.shoppingCat.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldelor.shoppingCat.R;

public class XiaoxiActivity_ViewBinding<T extends XiaoxiActivity> implements Unbinder {
  protected T target;

  @UiThread
  public XiaoxiActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mrvPreffont = Utils.findRequiredViewAsType(source, R.id.rv_preffont, "field 'mrvPreffont'", RecyclerView.class);
    target.mswipeLy = Utils.findRequiredViewAsType(source, R.id.swipe_ly, "field 'mswipeLy'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mrvPreffont = null;
    target.mswipeLy = null;

    this.target = null;
  }
}
