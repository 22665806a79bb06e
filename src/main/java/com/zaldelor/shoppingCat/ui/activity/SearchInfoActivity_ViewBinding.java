/*
 * Connects a SearchInfoActivity to its layout. The constructor looks up each annotated view by id
 * in source, stores it in the matching field of target and hooks the three sort tabs to
 * target.onClick; unbind undoes all of this. The tab views are also kept here so their listeners
 * can be detached later. unbind may run only once, since a second call throws.
 */
package com.zaldelor.shoppingCat.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldelor.shoppingCat.R;

public class SearchInfoActivity_ViewBinding<T extends SearchInfoActivity> implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  private View tvMorenView;

  private View llJiageView;

  private View llXiaoliangView;

  @UiThread
  public SearchInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // If the id is missing or has the wrong type, the lookup fails with the quoted field
    // description in its message.
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.shangxin_recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.shangxin_swipeLayout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_moren, "field 'tvMoren' and method 'onClick'");
    target.tvMoren = Utils.castView(view, R.id.tv_moren, "field 'tvMoren'", TextView.class);
    tvMorenView = view;
    // DebouncingOnClickListener drops a click that arrives too soon after another, so a quick
    // double tap doesn't run SaiXuan twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvJiage = Utils.findRequiredViewAsType(source, R.id.tv_jiage, "field 'tvJiage'", TextView.class);
    target.tvXiaoliang = Utils.findRequiredViewAsType(source, R.id.tv_xiaoliang, "field 'tvXiaoliang'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_jiage, "field 'llJiage' and method 'onClick'");
    target.llJiage = Utils.castView(view, R.id.ll_jiage, "field 'llJiage'", LinearLayout.class);
    llJiageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_xiaoliang, "field 'llXiaoliang' and method 'onClick'");
    target.llXiaoliang = Utils.castView(view, R.id.ll_xiaoliang, "field 'llXiaoliang'", LinearLayout.class);
    llXiaoliangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivJiage = Utils.findRequiredViewAsType(source, R.id.iv_jiage, "field 'ivJiage'", ImageView.class);
    target.ivXiaoliang = Utils.findRequiredViewAsType(source, R.id.iv_xiaoliang, "field 'ivXiaoliang'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerview = null;
    target.mSwipeLayout = null;
    target.tvMoren = null;
    target.tvJiage = null;
    target.tvXiaoliang = null;
    target.llJiage = null;
    target.llXiaoliang = null;
    target.ivJiage = null;
    target.ivXiaoliang = null;

    // Removing the listeners drops their captured reference to target along with the view
    // references.
    tvMorenView.setOnClickListener(null);
    tvMorenView = null;
    llJiageView.setOnClickListener(null);
    llJiageView = null;
    llXiaoliangView.setOnClickListener(null);
    llXiaoliangView = null;

    this.target = null;
  }
}
