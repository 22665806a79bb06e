/*
 * Binds an image view, two text views and three clickable views from the layout into the target's
 * fields; clicks on the two row layouts and the save text all reach the one target.onClick. unbind
 * undoes the binding once, clearing fields and detaching listeners, and throws if called again.
 */
package com.zaldelor.shoppingCat.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldelor.shoppingCat.R;

public class PersonalDataActivity_ViewBinding<T extends PersonalDataActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null to detect a repeat call.
   */
  protected T target;

  /**
   * These three views are stored so unbind can detach the same listeners the constructor attached.
   */
  private View rlTxjtView;

  private View rlMzijtView;

  private View tvSaveView;

  @UiThread
  public PersonalDataActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.ivTxiang = Utils.findRequiredViewAsType(source, R.id.iv_txiang, "field 'ivTxiang'", ImageView.class);
    // Lookup and cast are separate because the found view also receives a click listener below.
    view = Utils.findRequiredView(source, R.id.rl_txjt, "field 'rlTxjt' and method 'onClick'");
    target.rlTxjt = Utils.castView(view, R.id.rl_txjt, "field 'rlTxjt'", RelativeLayout.class);
    rlTxjtView = view;
    // Debounced, so a rapid double tap reaches onClick once; onClick must tell the three sources
    // apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Plain fields like this fail fast at bind time when the id is absent or is not a TextView.
    target.tvMingzi = Utils.findRequiredViewAsType(source, R.id.tv_mingzi, "field 'tvMingzi'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_mzijt, "field 'rlMzijt' and method 'onClick'");
    target.rlMzijt = Utils.castView(view, R.id.rl_mzijt, "field 'rlMzijt'", RelativeLayout.class);
    rlMzijtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onClick'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    tvSaveView = view;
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
    // A second unbind throws here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivTxiang = null;
    target.rlTxjt = null;
    target.tvMingzi = null;
    target.rlMzijt = null;
    target.tvPhone = null;
    target.tvSave = null;

    // Detaching before nulling breaks the link from each view back to the target through its
    // listener.
    rlTxjtView.setOnClickListener(null);
    rlTxjtView = null;
    rlMzijtView.setOnClickListener(null);
    rlMzijtView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;

    this.target = null;
  }
}
