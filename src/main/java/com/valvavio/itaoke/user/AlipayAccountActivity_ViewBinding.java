/*
 * Connects AlipayAccountActivity's annotated view fields to the views under a given root and later
 * detaches them. The constructor looks up each id in source, checks its type and assigns it to the
 * matching field of target. unbind nulls those fields and the stored target, so a second call
 * throws IllegalStateException.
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

public class AlipayAccountActivity_ViewBinding<T extends AlipayAccountActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AlipayAccountActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, with a message that includes the field description, if the id is missing
    // or the view has another class, so layout and field types must match.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.left_img, "field 'iv_back'", ImageView.class);
    target.et_input_name = Utils.findRequiredViewAsType(source, R.id.et_input_name, "field 'et_input_name'", EditText.class);
    target.et_alipay_account = Utils.findRequiredViewAsType(source, R.id.et_alipay_account, "field 'et_alipay_account'", EditText.class);
    target.et_account_code = Utils.findRequiredViewAsType(source, R.id.et_account_code, "field 'et_account_code'", EditText.class);
    target.tv_get_code = Utils.findRequiredViewAsType(source, R.id.tv_get_code, "field 'tv_get_code'", TextView.class);
    target.tv_done = Utils.findRequiredViewAsType(source, R.id.tv_done, "field 'tv_done'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // this.target serves as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_back = null;
    target.et_input_name = null;
    target.et_alipay_account = null;
    target.et_account_code = null;
    target.tv_get_code = null;
    target.tv_done = null;

    this.target = null;
  }
}
