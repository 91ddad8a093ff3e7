package com.valvavio.itaoke.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavio.itaoke.R;

/**
 * Binds the views of ActivityAddress; each lookup throws if the id is missing or of the wrong type.
 * Written by hand in the form ButterKnife generates, since the annotation processor is not run.
 */
public class ActivityAddress_ViewBinding<T extends ActivityAddress> implements Unbinder {
  protected T target;

  @UiThread
  public ActivityAddress_ViewBinding(T target, View source) {
    this.target = target;

    target.rv_address = Utils.findRequiredViewAsType(source, R.id.rv_address, "field 'rv_address'", RecyclerView.class);
    target.tv_right_title = Utils.findRequiredViewAsType(source, R.id.tv_right_title, "field 'tv_right_title'", TextView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rv_address = null;
    target.tv_right_title = null;
    target.iv_back = null;
    target.tv_title = null;

    this.target = null;
  }
}
