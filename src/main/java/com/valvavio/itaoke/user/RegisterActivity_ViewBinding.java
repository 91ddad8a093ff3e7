/*
 * Fills the activity's title-bar, input and button fields from views found by id under source, and
 * nulls them again on unbind. The constructor needs the whole layout already present. Once unbind
 * has run, the target is gone, and calling unbind again throws IllegalStateException.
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
 * Binds the views of RegisterActivity; each lookup throws if the id is missing or of the wrong
 * type. Written by hand in the form ButterKnife generates, since the annotation processor is not
 * run.
 */
public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  /**
   * Cleared to null by unbind; a later unbind uses this to detect the repeat.
   */
  protected T target;

  @UiThread
  public RegisterActivity_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a view that is not an ImageView throws, naming left_img in the message.
    target.left_img = Utils.findRequiredViewAsType(source, R.id.left_img, "field 'left_img'", ImageView.class);
    target.center_text = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'center_text'", TextView.class);
    target.right_img = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'right_img'", ImageView.class);
    target.et_input_mobile = Utils.findRequiredViewAsType(source, R.id.et_input_mobile, "field 'et_input_mobile'", EditText.class);
    target.tv_get_verification_code = Utils.findRequiredViewAsType(source, R.id.tv_get_verification_code, "field 'tv_get_verification_code'", TextView.class);
    target.et_input_verification_code = Utils.findRequiredViewAsType(source, R.id.et_input_verification_code, "field 'et_input_verification_code'", EditText.class);
    target.tv_register_ok = Utils.findRequiredViewAsType(source, R.id.tv_register_ok, "field 'tv_register_ok'", TextView.class);
    target.tv_agreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tv_agreement'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Stops a second unbind, since the fields were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.left_img = null;
    target.center_text = null;
    target.right_img = null;
    target.et_input_mobile = null;
    target.tv_get_verification_code = null;
    target.et_input_verification_code = null;
    target.tv_register_ok = null;
    target.tv_agreement = null;

    // Dropping the target last lets the activity be released without the binding holding it.
    this.target = null;
  }
}
