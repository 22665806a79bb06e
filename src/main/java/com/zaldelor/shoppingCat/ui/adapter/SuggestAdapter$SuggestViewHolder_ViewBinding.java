/*
 * Binds the two views of a SuggestAdapter.SuggestViewHolder into its tvSugg and lytSugg fields on
 * construction, and clears them again on unbind.
 */
package com.zaldelor.shoppingCat.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldelor.shoppingCat.R;

public class SuggestAdapter$SuggestViewHolder_ViewBinding<T extends SuggestAdapter.SuggestViewHolder> implements Unbinder {
  protected T target;

  /**
   * findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
   * field name goes into that error message.
   */
  @UiThread
  public SuggestAdapter$SuggestViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvSugg = Utils.findRequiredViewAsType(source, R.id.tv_sugg, "field 'tvSugg'", TextView.class);
    target.lytSugg = Utils.findRequiredViewAsType(source, R.id.lyt_sugg, "field 'lytSugg'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvSugg = null;
    target.lytSugg = null;

    this.target = null;
  }
}
