/*
 * Copies view references from an inflated layout into ten fields of a ScoreNewAddrActivity and
 * nulls them again when unbound. The constructor resolves each id under the given source view with
 * Butter Knife's Utils.findRequiredViewAsType, which fails if the view is absent or not of the
 * stated class. The layout must therefore contain all ten ids with matching widget types. The
 * instance keeps its target until unbind, which may run only once.
 */
package com.valvavio.itaoke.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavio.itaoke.R;

public class ScoreNewAddrActivity_ViewBinding<T extends ScoreNewAddrActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  protected T target;

  @UiThread
  public ScoreNewAddrActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted text only names the field in the error raised when the lookup fails.
    target.cb_score_newaddr_ison = Utils.findRequiredViewAsType(source, R.id.cb_score_newaddr_ison, "field 'cb_score_newaddr_ison'", CheckBox.class);
    target.et_score_newaddr_username = Utils.findRequiredViewAsType(source, R.id.et_score_newaddr_username, "field 'et_score_newaddr_username'", EditText.class);
    target.et_score_newaddr_phone = Utils.findRequiredViewAsType(source, R.id.et_score_newaddr_phone, "field 'et_score_newaddr_phone'", EditText.class);
    target.et_score_newaddr_address = Utils.findRequiredViewAsType(source, R.id.et_score_newaddr_address, "field 'et_score_newaddr_address'", EditText.class);
    target.tv_score_addr_save = Utils.findRequiredViewAsType(source, R.id.tv_score_addr_save, "field 'tv_score_addr_save'", TextView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_delete_address = Utils.findRequiredViewAsType(source, R.id.iv_delete_address, "field 'iv_delete_address'", ImageView.class);
    target.iv_delete_phone = Utils.findRequiredViewAsType(source, R.id.iv_delete_phone, "field 'iv_delete_phone'", ImageView.class);
    target.iv_delete_username = Utils.findRequiredViewAsType(source, R.id.iv_delete_username, "field 'iv_delete_username'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cb_score_newaddr_ison = null;
    target.et_score_newaddr_username = null;
    target.et_score_newaddr_phone = null;
    target.et_score_newaddr_address = null;
    target.tv_score_addr_save = null;
    target.iv_back = null;
    target.tv_title = null;
    target.iv_delete_address = null;
    target.iv_delete_phone = null;
    target.iv_delete_username = null;

    // Dropping the target makes any second unbind call fail at the check above.
    this.target = null;
  }
}
