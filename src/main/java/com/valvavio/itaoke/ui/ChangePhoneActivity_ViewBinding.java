/*
 * Connects the eight view fields of ChangePhoneActivity to views found by id in a source view, and
 * releases them again. The constructor fills each field through Utils.findRequiredViewAsType,
 * which fails with a message naming the field if the id is missing or has the wrong type. unbind
 * sets every field to null and drops the target reference.
 */
package com.valvavio.itaoke.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavio.itaoke.R;

public class ChangePhoneActivity_ViewBinding<T extends ChangePhoneActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks a binding that has already
   * been released.
   */
  protected T target;

  @UiThread
  public ChangePhoneActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.center_text = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'center_text'", TextView.class);
    target.right_img = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'right_img'", ImageView.class);
    target.left_img = Utils.findRequiredViewAsType(source, R.id.left_img, "field 'left_img'", ImageView.class);
    target.et_input_mobile = Utils.findRequiredViewAsType(source, R.id.et_input_mobile, "field 'et_input_mobile'", EditText.class);
    target.et_input_verification_code = Utils.findRequiredViewAsType(source, R.id.et_input_verification_code, "field 'et_input_verification_code'", EditText.class);
    target.tv_get_verification_code = Utils.findRequiredViewAsType(source, R.id.tv_get_verification_code, "field 'tv_get_verification_code'", TextView.class);
    target.tv_register_ok = Utils.findRequiredViewAsType(source, R.id.tv_register_ok, "field 'tv_register_ok'", TextView.class);
    target.layout_agree = Utils.findRequiredViewAsType(source, R.id.layout_agree, "field 'layout_agree'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently nulling fields on an activity that was already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.center_text = null;
    target.right_img = null;
    target.left_img = null;
    target.et_input_mobile = null;
    target.et_input_verification_code = null;
    target.tv_get_verification_code = null;
    target.tv_register_ok = null;
    target.layout_agree = null;

    this.target = null;
  }
}
