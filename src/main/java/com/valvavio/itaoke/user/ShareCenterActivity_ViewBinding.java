package com.valvavio.itaoke.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavio.itaoke.R;

/**
 * Binds the views of ShareCenterActivity; each lookup throws if the id is missing or of the wrong
 * type. Written by hand in the form ButterKnife generates, since the annotation processor is not
 * run.
 */
public class ShareCenterActivity_ViewBinding<T extends ShareCenterActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ShareCenterActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_set_back, "field 'iv_back'", ImageView.class);
    target.tv_nick_name = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tv_nick_name'", TextView.class);
    target.iv_share_order = Utils.findRequiredViewAsType(source, R.id.iv_share_order, "field 'iv_share_order'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_head = null;
    target.iv_back = null;
    target.tv_nick_name = null;
    target.iv_share_order = null;

    this.target = null;
  }
}
