/*
 * Wires the activity's view fields to views found by id under a source view, and clears them
 * again. The constructor fills every field at once, so source must already hold the whole layout.
 * unbind nulls the same fields and then drops the target, after which a second unbind throws
 * IllegalStateException.
 */
package com.valvavio.itaoke.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavio.itaoke.R;

/**
 * Binds the views of ChangePasswordActivity; each lookup throws if the id is missing or of the
 * wrong type. Written by hand in the form ButterKnife generates, since the annotation processor is
 * not run.
 */
public class ChangePasswordActivity_ViewBinding<T extends ChangePasswordActivity> implements Unbinder {
  /**
   * Becomes null after unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  @UiThread
  public ChangePasswordActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name goes into the exception message when this id is missing or has the
    // wrong type.
    target.et_input_mobile = Utils.findRequiredViewAsType(source, R.id.et_input_mobile, "field 'et_input_mobile'", EditText.class);
    target.tv_get_verification_code = Utils.findRequiredViewAsType(source, R.id.tv_get_verification_code, "field 'tv_get_verification_code'", TextView.class);
    target.et_input_verification_code = Utils.findRequiredViewAsType(source, R.id.et_input_verification_code, "field 'et_input_verification_code'", EditText.class);
    target.et_input_password = Utils.findRequiredViewAsType(source, R.id.et_input_password, "field 'et_input_password'", EditText.class);
    target.et_confirm_password = Utils.findRequiredViewAsType(source, R.id.et_confirm_password, "field 'et_confirm_password'", EditText.class);
    target.tv_find_password_ok = Utils.findRequiredViewAsType(source, R.id.tv_find_password_ok, "field 'tv_find_password_ok'", TextView.class);
    target.center_text = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'center_text'", TextView.class);
    target.right_img = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'right_img'", ImageView.class);
    target.left_img = Utils.findRequiredViewAsType(source, R.id.left_img, "field 'left_img'", ImageView.class);
    // Looked up as a plain View, so any view type with this id is accepted.
    target.view_input_mobile = Utils.findRequiredView(source, R.id.view_input_mobile, "field 'view_input_mobile'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Rejects a second unbind instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_input_mobile = null;
    target.tv_get_verification_code = null;
    target.et_input_verification_code = null;
    target.et_input_password = null;
    target.et_confirm_password = null;
    target.tv_find_password_ok = null;
    target.center_text = null;
    target.right_img = null;
    target.left_img = null;
    target.view_input_mobile = null;

    // Cleared last, so after unbind the binding keeps no reference to the activity.
    this.target = null;
  }
}
