/*
 * Binds the order list and the rebate TextView of a Fragment_taobao_rebate to the views with
 * matching ids in its inflated layout, which must contain both with those types or construction
 * throws. unbind nulls both fields and the target, after which a further unbind throws.
 */
package com.valvavio.itaoke.ui.tab.myorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavio.itaoke.R;
import com.valvavio.itaoke.utils.widgets.AutoListView;

public class Fragment_taobao_rebate_ViewBinding<T extends Fragment_taobao_rebate> implements Unbinder {
  protected T target;

  @UiThread
  public Fragment_taobao_rebate_ViewBinding(T target, View source) {
    this.target = target;

    target.lv_my_order = Utils.findRequiredViewAsType(source, R.id.lv_my_order, "field 'lv_my_order'", AutoListView.class);
    target.rebate = Utils.findRequiredViewAsType(source, R.id.rebate, "field 'rebate'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lv_my_order = null;
    target.rebate = null;

    this.target = null;
  }
}
