/*
 * Assigns FenLeiFragment's swipe layout, recycler view and fragment container from the given root
 * view, and unbind() sets them back to null. No listeners are attached, so binding only fills
 * fields. A missing or mistyped view fails in the constructor.
 */
package com.zaldelor.shoppingCat.ui.fragement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldelor.shoppingCat.R;

public class FenLeiFragment_ViewBinding<T extends FenLeiFragment> implements Unbinder {
  protected T target;

  @UiThread
  public FenLeiFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerview'", RecyclerView.class);
    target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // This guard rejects a second unbind(), which would find target already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSwipeLayout = null;
    target.mRecyclerview = null;
    target.fragmentContainer = null;

    // Nulling target marks the binding as cleared and releases the fragment, so any later unbind()
    // throws.
    this.target = null;
  }
}
