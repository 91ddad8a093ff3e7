package com.valvavio.itaoke.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavio.itaoke.R;

/**
 * Binds the views of AccountDetailActivity; each lookup throws if the id is missing or of the wrong
 * type. Written by hand in the form ButterKnife generates, since the annotation processor is not
 * run.
 */
public class AccountDetailActivity_ViewBinding<T extends AccountDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AccountDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", ViewPager.class);
    target.iv_left_back = Utils.findRequiredViewAsType(source, R.id.left_img, "field 'iv_left_back'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewPager = null;
    target.iv_left_back = null;

    this.target = null;
  }
}
