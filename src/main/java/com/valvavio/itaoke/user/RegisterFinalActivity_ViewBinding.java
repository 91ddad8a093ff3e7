/*
 * Sets the activity's title-bar, profile input and button fields from views under source, and
 * clears them on unbind. All lookups run in the constructor, so the layout must be complete. After
 * unbind the target is released, and a repeated unbind throws IllegalStateException.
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
 * Binds the views of RegisterFinalActivity; each lookup throws if the id is missing or of the wrong
 * type. Written by hand in the form ButterKnife generates, since the annotation processor is not
 * run.
 */
public class RegisterFinalActivity_ViewBinding<T extends RegisterFinalActivity> implements Unbinder {
  /**
   * Becomes null after unbind; that null is what marks the bindings as cleared.
   */
  protected T target;

  @UiThread
  public RegisterFinalActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.left_img = Utils.findRequiredViewAsType(source, R.id.left_img, "field 'left_img'", ImageView.class);
    target.center_text = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'center_text'", TextView.class);
    target.right_img = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'right_img'", ImageView.class);
    // The mobile view is only required to be a TextView, so an EditText with this id also passes,
    // since EditText extends TextView.
    target.et_input_mobile = Utils.findRequiredViewAsType(source, R.id.et_input_mobile, "field 'et_input_mobile'", TextView.class);
    target.et_input_nick_name = Utils.findRequiredViewAsType(source, R.id.et_input_nick_name, "field 'et_input_nick_name'", EditText.class);
    target.et_input_password = Utils.findRequiredViewAsType(source, R.id.et_input_password, "field 'et_input_password'", EditText.class);
    target.et_password_confirm = Utils.findRequiredViewAsType(source, R.id.et_password_confirm, "field 'et_password_confirm'", EditText.class);
    target.tv_register_final_ok = Utils.findRequiredViewAsType(source, R.id.tv_register_final_ok, "field 'tv_register_final_ok'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws here rather than nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.left_img = null;
    target.center_text = null;
    target.right_img = null;
    target.et_input_mobile = null;
    target.et_input_nick_name = null;
    target.et_input_password = null;
    target.et_password_confirm = null;
    target.tv_register_final_ok = null;

    // Released last, so the binding stops referencing the activity.
    this.target = null;
  }
}
