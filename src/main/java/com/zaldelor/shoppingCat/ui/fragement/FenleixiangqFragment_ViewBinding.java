/*
 * Fills FenleixiangqFragment's recycler view and swipe layout from the given root view. unbind()
 * sets both fields back to null and releases the fragment. Nothing here listens for taps.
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

public class FenleixiangqFragment_ViewBinding<T extends FenleixiangqFragment> implements Unbinder {
  protected T target;

  @UiThread
  public FenleixiangqFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The id is lower-case recyclerview, unlike FenLeiFragment's recyclerView.
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Only one unbind() is allowed per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerview = null;
    target.mSwipeLayout = null;

    this.target = null;
  }
}
