/*
 * Attaches the back image and the item list from an OrderItemSelectActivity's layout to its fields
 * by id, and clears both on unbind. A missing or wrongly typed view makes the constructor throw,
 * and a second unbind throws IllegalStateException because target is already null.
 */
package com.valvavio.itaoke.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavio.itaoke.R;

public class OrderItemSelectActivity_ViewBinding<T extends OrderItemSelectActivity> implements Unbinder {
  protected T target;

  @UiThread
  public OrderItemSelectActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.iv_set_back = Utils.findRequiredViewAsType(source, R.id.left_img, "field 'iv_set_back'", ImageView.class);
    target.order_item_list = Utils.findRequiredViewAsType(source, R.id.order_item_list, "field 'order_item_list'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_set_back = null;
    target.order_item_list = null;

    this.target = null;
  }
}
