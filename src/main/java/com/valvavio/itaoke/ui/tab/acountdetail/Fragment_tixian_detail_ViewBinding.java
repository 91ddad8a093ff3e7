/*
 * Connects a detail fragment's lv_account_detail field to the AutoListView with that id in the
 * inflated view, and fails if that view is missing or has another type; unbind nulls the field
 * again.
 */
package com.valvavio.itaoke.ui.tab.acountdetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavio.itaoke.R;
import com.valvavio.itaoke.utils.widgets.AutoListView;

public class Fragment_tixian_detail_ViewBinding<T extends Fragment_tixian_detail> implements Unbinder {
  protected T target;

  @UiThread
  public Fragment_tixian_detail_ViewBinding(T target, View source) {
    this.target = target;

    target.lv_account_detail = Utils.findRequiredViewAsType(source, R.id.lv_account_detail, "field 'lv_account_detail'", AutoListView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding may be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lv_account_detail = null;

    this.target = null;
  }
}
