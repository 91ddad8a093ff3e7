/*
 * ButterKnife binding for AvaiableRebateActivity. ButterKnife.bind creates it with the activity's
 * root view, and the constructor looks up every annotated view by id and writes it into the
 * activity's field. unbind clears those fields and the stored target, and may run only once.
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

/**
 * Generic in T so a subclass of AvaiableRebateActivity can reuse the same bindings.
 */
public class AvaiableRebateActivity_ViewBinding<T extends AvaiableRebateActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to detect a second call.
   */
  protected T target;

  @UiThread
  public AvaiableRebateActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the view is absent from the layout or is not of the
    // requested class, so layout ids and field types must stay in step.
    target.tv_credit = Utils.findRequiredViewAsType(source, R.id.tv_credit, "field 'tv_credit'", TextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_credit_des = Utils.findRequiredViewAsType(source, R.id.tv_credit_des, "field 'tv_credit_des'", TextView.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.tv_credit_draw = Utils.findRequiredViewAsType(source, R.id.tv_credit_draw, "field 'tv_credit_draw'", TextView.class);
    target.tv_credit_draw_num = Utils.findRequiredViewAsType(source, R.id.tv_credit_draw_num, "field 'tv_credit_draw_num'", TextView.class);
    target.tv_credit_can_draw = Utils.findRequiredViewAsType(source, R.id.tv_credit_can_draw, "field 'tv_credit_can_draw'", TextView.class);
    target.tv_credit_can_draw_num = Utils.findRequiredViewAsType(source, R.id.tv_credit_can_draw_num, "field 'tv_credit_can_draw_num'", TextView.class);
    target.tv_credit_wait = Utils.findRequiredViewAsType(source, R.id.tv_credit_wait, "field 'tv_credit_wait'", TextView.class);
    target.tv_credit_wait_num = Utils.findRequiredViewAsType(source, R.id.tv_credit_wait_num, "field 'tv_credit_wait_num'", TextView.class);
    target.tv_draw = Utils.findRequiredViewAsType(source, R.id.tv_draw, "field 'tv_draw'", TextView.class);
    target.tv_account_detail = Utils.findRequiredViewAsType(source, R.id.tv_account_detail, "field 'tv_account_detail'", TextView.class);
    target.tv_notes = Utils.findRequiredViewAsType(source, R.id.tv_notes, "field 'tv_notes'", TextView.class);
    target.tv_notes_num = Utils.findRequiredViewAsType(source, R.id.tv_notes_num, "field 'tv_notes_num'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.layout_time = Utils.findRequiredViewAsType(source, R.id.layout_time, "field 'layout_time'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_credit = null;
    target.tv_money = null;
    target.iv_back = null;
    target.tv_credit_des = null;
    target.tv_num = null;
    target.tv_credit_draw = null;
    target.tv_credit_draw_num = null;
    target.tv_credit_can_draw = null;
    target.tv_credit_can_draw_num = null;
    target.tv_credit_wait = null;
    target.tv_credit_wait_num = null;
    target.tv_draw = null;
    target.tv_account_detail = null;
    target.tv_notes = null;
    target.tv_notes_num = null;
    target.tv_time = null;
    target.layout_time = null;

    // Cleared last so the binding no longer holds the activity.
    this.target = null;
  }
}
