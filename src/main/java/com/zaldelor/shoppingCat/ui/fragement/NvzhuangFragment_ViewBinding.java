/*
 * Fills NvzhuangFragment's single recycler view field from id nvzhuang_recyclerview under the
 * given root view, and sets it to null in unbind(), which may run only once.
 */
package com.zaldelor.shoppingCat.ui.fragement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldelor.shoppingCat.R;

public class NvzhuangFragment_ViewBinding<T extends NvzhuangFragment> implements Unbinder {
  protected T target;

  @UiThread
  public NvzhuangFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws at bind time if the layout lacks this id or the view isn't a RecyclerView.
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.nvzhuang_recyclerview, "field 'mRecyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerview = null;

    this.target = null;
  }
}
