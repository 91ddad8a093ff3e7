/*
 * Binds a Fragment_credit_detail to its view. The constructor finds lv_account_detail in the
 * source view and assigns it to the target. unbind nulls the field and the stored target, and
 * calling unbind again throws IllegalStateException.
 */
package com.valvavio.itaoke.ui.tab.acountdetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavio.itaoke.R;
import com.valvavio.itaoke.utils.widgets.AutoListView;

public class Fragment_credit_detail_ViewBinding<T extends Fragment_credit_detail> implements Unbinder {
  protected T target;

  @UiThread
  public Fragment_credit_detail_ViewBinding(T target, View source) {
    this.target = target;

    // Fails with an exception naming the field if the id is absent or the view is not an
    // AutoListView.
    target.lv_account_detail = Utils.findRequiredViewAsType(source, R.id.lv_account_detail, "field 'lv_account_detail'", AutoListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lv_account_detail = null;

    this.target = null;
  }
}
