/*
 * Binds PersonalCenterFragment's rows, a text item, the name, the avatar and the login button from
 * the given root view. Ten of these views send taps to the fragment's single onClick(View) through
 * ButterKnife debouncing listeners, which drop clicks that arrive in quick succession. tvName and
 * ivTouxiang are display only. Each clickable view is kept in its own field so unbind() can detach
 * its listener after clearing the fragment's fields, and unbind() may be called once per binding.
 */
package com.zaldelor.shoppingCat.ui.fragement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldelor.shoppingCat.R;

public class PersonalCenterFragment_ViewBinding<T extends PersonalCenterFragment> implements Unbinder {
  protected T target;

  /**
   * These view fields are used only by unbind(). The fragment's own fields point at the same views
   * after the cast.
   */
  private View rlYonghuxieyiView;

  private View btnLoginView;

  private View tvTczhView;

  private View rlCjwentiView;

  private View rlGywmenView;

  private View rlTouxiangView;

  private View reLa1View;

  private View rlYjfkuiView;

  private View rlXiugaizhanghuView;

  private View rlYinsixieyiView;

  @UiThread
  public PersonalCenterFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Each clickable view goes through the same steps: find it, cast it into the fragment field,
    // keep it here, then attach the listener.
    View view;
    // findRequiredView throws when the id is absent, and its message names the field and the
    // method, so a layout that drops this row fails at bind time.
    view = Utils.findRequiredView(source, R.id.rl_xiugaizhanghu, "field 'rlXiugaizhanghu' and method 'onClick'");
    target.rlXiugaizhanghu = Utils.castView(view, R.id.rl_xiugaizhanghu, "field 'rlXiugaizhanghu'", RelativeLayout.class);
    rlXiugaizhanghuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener calls the same onClick with the tapped view. The fragment can tell the
        // rows apart only by that view, so a new clickable view here needs matching handling
        // there.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_touxiang, "field 'rlTouxiang' and method 'onClick'");
    target.rlTouxiang = Utils.castView(view, R.id.rl_touxiang, "field 'rlTouxiang'", RelativeLayout.class);
    rlTouxiangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_la1, "field 'reLa1' and method 'onClick'");
    target.reLa1 = Utils.castView(view, R.id.re_la1, "field 'reLa1'", RelativeLayout.class);
    reLa1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_cjwenti, "field 'rlCjwenti' and method 'onClick'");
    target.rlCjwenti = Utils.castView(view, R.id.rl_cjwenti, "field 'rlCjwenti'", RelativeLayout.class);
    rlCjwentiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_yjfkui, "field 'rlYjfkui' and method 'onClick'");
    target.rlYjfkui = Utils.castView(view, R.id.rl_yjfkui, "field 'rlYjfkui'", RelativeLayout.class);
    rlYjfkuiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_gywmen, "field 'rlGywmen' and method 'onClick'");
    target.rlGywmen = Utils.castView(view, R.id.rl_gywmen, "field 'rlGywmen'", RelativeLayout.class);
    rlGywmenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_yonghuxieyi, "field 'rlYonghuxieyi' and method 'onClick'");
    target.rlYonghuxieyi = Utils.castView(view, R.id.rl_yonghuxieyi, "field 'rlYonghuxieyi'", RelativeLayout.class);
    rlYonghuxieyiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_yinsixieyi, "field 'rlYinsixieyi' and method 'onClick'");
    target.rlYinsixieyi = Utils.castView(view, R.id.rl_yinsixieyi, "field 'rlYinsixieyi'", RelativeLayout.class);
    rlYinsixieyiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This is the only TextView among the clickable views.
    view = Utils.findRequiredView(source, R.id.tv_tczh, "field 'tvTczh' and method 'onClick'");
    target.tvTczh = Utils.castView(view, R.id.tv_tczh, "field 'tvTczh'", TextView.class);
    tvTczhView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These display-only views get no listener and no saved view field.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivTouxiang = Utils.findRequiredViewAsType(source, R.id.iv_touxiang, "field 'ivTouxiang'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    btnLoginView = view;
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
    // A second unbind() throws here, because target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fragment's fields stops it holding views after the binding is released.
    target.rlXiugaizhanghu = null;
    target.rlTouxiang = null;
    target.reLa1 = null;
    target.rlCjwenti = null;
    target.rlYjfkui = null;
    target.rlGywmen = null;
    target.rlYonghuxieyi = null;
    target.rlYinsixieyi = null;
    target.tvTczh = null;
    target.tvName = null;
    target.ivTouxiang = null;
    target.btnLogin = null;

    // Each listener captures target, so detaching it stops the view from holding onto the
    // fragment. The saved reference is dropped right after.
    rlYonghuxieyiView.setOnClickListener(null);
    rlYonghuxieyiView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    tvTczhView.setOnClickListener(null);
    tvTczhView = null;
    rlCjwentiView.setOnClickListener(null);
    rlCjwentiView = null;
    rlGywmenView.setOnClickListener(null);
    rlGywmenView = null;
    rlTouxiangView.setOnClickListener(null);
    rlTouxiangView = null;
    reLa1View.setOnClickListener(null);
    reLa1View = null;
    rlYjfkuiView.setOnClickListener(null);
    rlYjfkuiView = null;
    rlXiugaizhanghuView.setOnClickListener(null);
    rlXiugaizhanghuView = null;
    rlYinsixieyiView.setOnClickListener(null);
    rlYinsixieyiView = null;

    // The last step nulls target, which arms the guard at the top for any repeat call.
    this.target = null;
  }
}
