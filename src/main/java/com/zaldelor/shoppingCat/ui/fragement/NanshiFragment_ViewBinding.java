/*
 * Binds the fragment's recycler view and swipe layout by looking them up in the inflated view and
 * assigning the package-visible fields; a missing id throws. unbind nulls both fields and the
 * stored target, so a second unbind throws IllegalStateException.
 */
package com.zaldelor.shoppingCat.ui.fragement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldelor.shoppingCat.R;

public class NanshiFragment_ViewBinding<T extends NanshiFragment> implements Unbinder {
  protected T target;

  @UiThread
  public NanshiFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.shangxin_recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.shangxin_swipeLayout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerview = null;
    target.mSwipeLayout = null;

    this.target = null;
  }
}
