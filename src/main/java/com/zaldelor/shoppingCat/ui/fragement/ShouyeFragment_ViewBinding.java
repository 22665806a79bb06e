/*
 * Links a home-page fragment's five views to its fields by id, and clears those fields again. The
 * constructor needs the fragment's inflated root as source and looks up every view there. Each
 * lookup throws if its id is absent or the view has another type. unbind nulls the same five
 * fields, then drops the target, so a second unbind call throws instead of passing silently.
 */
package com.zaldelor.shoppingCat.ui.fragement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldelor.shoppingCat.R;
import com.zaldelor.shoppingCat.ui.widget.HeaderViewPager;
import com.zaldelor.shoppingCat.ui.widget.loop.LoopViewPager;
import com.zaldelor.shoppingCat.ui.widget.tab.CircleIndicator;

public class ShouyeFragment_ViewBinding<T extends ShouyeFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ShouyeFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Butterknife's findRequiredViewAsType puts the quoted field description into its error
    // message when the view is missing or cannot be cast.
    target.scrollableLayout = Utils.findRequiredViewAsType(source, R.id.scrollableLayout, "field 'scrollableLayout'", HeaderViewPager.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.ci = Utils.findRequiredViewAsType(source, R.id.ci, "field 'ci'", CircleIndicator.class);
    target.pagerHeader = Utils.findRequiredViewAsType(source, R.id.pagerHeader, "field 'pagerHeader'", LoopViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run for this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.scrollableLayout = null;
    target.viewpager = null;
    target.tabs = null;
    target.ci = null;
    target.pagerHeader = null;

    this.target = null;
  }
}
