/*
 * Writes the back arrow, comment field and publish button of the comment screen into a
 * ShareCommentActivity's fields, and clears them again when unbound. Each lookup is required, so a
 * missing id or a wrong view type fails at bind time. unbind() can be called once.
 */
package com.valvavio.itaoke.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavio.itaoke.R;

public class ShareCommentActivity_ViewBinding<T extends ShareCommentActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ShareCommentActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The back arrow comes from the shared left_img id, not from an id named after the field.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.left_img, "field 'iv_back'", ImageView.class);
    target.et_comment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'et_comment'", EditText.class);
    target.tv_publish = Utils.findRequiredViewAsType(source, R.id.tv_publish, "field 'tv_publish'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Reaching here with a null target means unbind already ran, and the call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_back = null;
    target.et_comment = null;
    target.tv_publish = null;

    this.target = null;
  }
}
