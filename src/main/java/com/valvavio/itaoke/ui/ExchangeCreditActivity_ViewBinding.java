/*
 * Connects the five view fields of ExchangeCreditActivity to views found by id in a source view,
 * and releases them again. The back field mIv_set_back is bound to the left_img id. Each lookup
 * fails with a message naming the field if the id is missing or has the wrong type.
 */
package com.valvavio.itaoke.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavio.itaoke.R;

public class ExchangeCreditActivity_ViewBinding<T extends ExchangeCreditActivity> implements Unbinder {
  /**
   * Cleared by unbind; a null value marks a binding that has already been released.
   */
  protected T target;

  @UiThread
  public ExchangeCreditActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mIv_set_back = Utils.findRequiredViewAsType(source, R.id.left_img, "field 'mIv_set_back'", ImageView.class);
    target.mTv_credit = Utils.findRequiredViewAsType(source, R.id.tv_credit, "field 'mTv_credit'", TextView.class);
    target.tv_credit_rule = Utils.findRequiredViewAsType(source, R.id.tv_credit_rule, "field 'tv_credit_rule'", TextView.class);
    target.tv_exchange = Utils.findRequiredViewAsType(source, R.id.tv_exchange, "field 'tv_exchange'", TextView.class);
    target.tv_got_credit = Utils.findRequiredViewAsType(source, R.id.tv_got_credit, "field 'tv_got_credit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of nulling fields again on a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIv_set_back = null;
    target.mTv_credit = null;
    target.tv_credit_rule = null;
    target.tv_exchange = null;
    target.tv_got_credit = null;

    this.target = null;
  }
}
