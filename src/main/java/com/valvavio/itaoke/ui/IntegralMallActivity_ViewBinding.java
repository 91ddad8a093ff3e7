/*
 * Attaches the nine views IntegralMallActivity works with to its fields, and detaches them again.
 * These include both recycler lists, the score banner and the tab controls. The constructor has to
 * run before the activity touches any of these fields, because initView dereferences them straight
 * away. After unbind, the fields are null again.
 */
package com.valvavio.itaoke.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavio.itaoke.R;
import com.valvavio.model.widgets.androidkun.PullToRefreshRecyclerView;

public class IntegralMallActivity_ViewBinding<T extends IntegralMallActivity> implements Unbinder {
  protected T target;

  @UiThread
  public IntegralMallActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent or the view has a different type.
    // rv_exchange_record has to be the custom PullToRefreshRecyclerView, not a plain RecyclerView.
    target.rv_integral_mall = Utils.findRequiredViewAsType(source, R.id.rv_integral_mall, "field 'rv_integral_mall'", RecyclerView.class);
    target.rv_exchange_record = Utils.findRequiredViewAsType(source, R.id.rv_exchange_record, "field 'rv_exchange_record'", PullToRefreshRecyclerView.class);
    target.iv_item_score_head_avd = Utils.findRequiredViewAsType(source, R.id.iv_item_score_head_avd, "field 'iv_item_score_head_avd'", ImageView.class);
    target.tv_item_score_avd_score = Utils.findRequiredViewAsType(source, R.id.tv_item_score_avd_score, "field 'tv_item_score_avd_score'", TextView.class);
    target.tv_score_record = Utils.findRequiredViewAsType(source, R.id.tv_score_record, "field 'tv_score_record'", TextView.class);
    target.tv_score_jifen = Utils.findRequiredViewAsType(source, R.id.tv_score_jifen, "field 'tv_score_jifen'", TextView.class);
    target.iv_score_jifen = Utils.findRequiredViewAsType(source, R.id.iv_score_jifen, "field 'iv_score_jifen'", ImageView.class);
    target.ll_score_exchange = Utils.findRequiredViewAsType(source, R.id.ll_score_exchange, "field 'll_score_exchange'", LinearLayout.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a repeated unbind: the first call nulls this.target, so the next call throws
    // instead of touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rv_integral_mall = null;
    target.rv_exchange_record = null;
    target.iv_item_score_head_avd = null;
    target.tv_item_score_avd_score = null;
    target.tv_score_record = null;
    target.tv_score_jifen = null;
    target.iv_score_jifen = null;
    target.ll_score_exchange = null;
    target.iv_back = null;

    this.target = null;
  }
}
