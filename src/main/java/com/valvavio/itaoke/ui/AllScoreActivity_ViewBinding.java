package com.valvavio.itaoke.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavio.itaoke.R;
import com.valvavio.model.widgets.androidkun.PullToRefreshRecyclerView;

/**
 * Binds the views of AllScoreActivity; each lookup throws if the id is missing or of the wrong
 * type. Written by hand in the form ButterKnife generates, since the annotation processor is not
 * run.
 */
public class AllScoreActivity_ViewBinding<T extends AllScoreActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AllScoreActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", PullToRefreshRecyclerView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.recyclerView = null;
    target.iv_back = null;

    this.target = null;
  }
}
