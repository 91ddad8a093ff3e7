/*
 * Connects ScoreExchangeActivity's annotated view fields to the views of its layout and later
 * clears them. The constructor looks up each view by id inside the given source view and writes it
 * into the matching field of the target. unbind sets every field to null and drops the target, and
 * it may be called only once per binding.
 */
package com.valvavio.itaoke.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavio.itaoke.R;

public class ScoreExchangeActivity_ViewBinding<T extends ScoreExchangeActivity> implements Unbinder {
  protected T target;

  /**
   * findRequiredViewAsType throws if an id is missing or its view has another type. A layout
   * change that removes or retypes one of these views therefore fails here, at bind time, and the
   * quoted field name appears in the error.
   */
  @UiThread
  public ScoreExchangeActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_score_exchange_couponprice = Utils.findRequiredViewAsType(source, R.id.tv_score_exchange_couponprice, "field 'tv_score_exchange_couponprice'", TextView.class);
    target.tv_score_exchange_price = Utils.findRequiredViewAsType(source, R.id.tv_score_exchange_price, "field 'tv_score_exchange_price'", TextView.class);
    target.tv_score_exchange_title = Utils.findRequiredViewAsType(source, R.id.tv_score_exchange_title, "field 'tv_score_exchange_title'", TextView.class);
    target.tv_score_exchange_score = Utils.findRequiredViewAsType(source, R.id.tv_score_exchange_score, "field 'tv_score_exchange_score'", TextView.class);
    target.iv_score_exchange_pic = Utils.findRequiredViewAsType(source, R.id.iv_score_exchange_pic, "field 'iv_score_exchange_pic'", ImageView.class);
    target.ll_score_exchange_add = Utils.findRequiredViewAsType(source, R.id.ll_score_exchange_add, "field 'll_score_exchange_add'", LinearLayout.class);
    target.tv_score_exchange_username = Utils.findRequiredViewAsType(source, R.id.tv_score_exchange_username, "field 'tv_score_exchange_username'", TextView.class);
    target.tv_score_exchange_phone = Utils.findRequiredViewAsType(source, R.id.tv_score_exchange_phone, "field 'tv_score_exchange_phone'", TextView.class);
    target.tv_score_exchange_address = Utils.findRequiredViewAsType(source, R.id.tv_score_exchange_address, "field 'tv_score_exchange_address'", TextView.class);
    target.ll_score_exchange_addr = Utils.findRequiredViewAsType(source, R.id.ll_score_exchange_addr, "field 'll_score_exchange_addr'", LinearLayout.class);
    target.tv_score_save_order = Utils.findRequiredViewAsType(source, R.id.tv_score_save_order, "field 'tv_score_save_order'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_score_exchange_couponprice = null;
    target.tv_score_exchange_price = null;
    target.tv_score_exchange_title = null;
    target.tv_score_exchange_score = null;
    target.iv_score_exchange_pic = null;
    target.ll_score_exchange_add = null;
    target.tv_score_exchange_username = null;
    target.tv_score_exchange_phone = null;
    target.tv_score_exchange_address = null;
    target.ll_score_exchange_addr = null;
    target.tv_score_save_order = null;
    target.tv_title = null;
    target.iv_back = null;

    // Releasing the reference lets the activity be garbage collected. It also marks the binding as
    // cleared for the check above.
    this.target = null;
  }
}
