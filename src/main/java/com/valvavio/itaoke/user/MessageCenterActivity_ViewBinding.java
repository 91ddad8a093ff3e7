/*
 * Binds MessageCenterActivity's three view fields from a view tree and clears them on unbind,
 * throwing if unbind runs twice.
 */
package com.valvavio.itaoke.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavio.itaoke.R;

public class MessageCenterActivity_ViewBinding<T extends MessageCenterActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MessageCenterActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The field iv_back is looked up under the id iv_set_back, so the layout must contain that id
    // and not one named iv_back.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_set_back, "field 'iv_back'", ImageView.class);
    target.layout_my_message = Utils.findRequiredViewAsType(source, R.id.layout_my_message, "field 'layout_my_message'", LinearLayout.class);
    target.layout_system_message = Utils.findRequiredViewAsType(source, R.id.layout_system_message, "field 'layout_system_message'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: null means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_back = null;
    target.layout_my_message = null;
    target.layout_system_message = null;

    this.target = null;
  }
}
