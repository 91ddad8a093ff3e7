package com.valvavio.itaoke.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavio.itaoke.R;

/**
 * Binds the views of GoodsShareFragment; each lookup throws if the id is missing or of the wrong
 * type. Written by hand in the form ButterKnife generates, since the annotation processor is not
 * run.
 */
public class GoodsShareFragment_ViewBinding<T extends GoodsShareFragment> implements Unbinder {
  protected T target;

  @UiThread
  public GoodsShareFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_share_poster = Utils.findRequiredViewAsType(source, R.id.tv_share_poster, "field 'tv_share_poster'", TextView.class);
    target.tv_poster_rule = Utils.findRequiredViewAsType(source, R.id.tv_poster_rule, "field 'tv_poster_rule'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_back = null;
    target.tv_title = null;
    target.tv_share_poster = null;
    target.tv_poster_rule = null;

    this.target = null;
  }
}
