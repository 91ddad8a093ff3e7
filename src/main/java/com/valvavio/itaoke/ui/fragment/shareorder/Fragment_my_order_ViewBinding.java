/*
 * Binds the single list view of Fragment_my_order in ButterKnife's generated binding style. The
 * constructor finds R.id.lv_my_order in the source view and stores it in the fragment's field.
 * unbind nulls that field and the target, and a second call throws IllegalStateException.
 */
package com.valvavio.itaoke.ui.fragment.shareorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavio.itaoke.R;
import com.valvavio.itaoke.utils.widgets.AutoListView;

public class Fragment_my_order_ViewBinding<T extends Fragment_my_order> implements Unbinder {
  protected T target;

  @UiThread
  public Fragment_my_order_ViewBinding(T target, View source) {
    this.target = target;

    target.lv_my_order = Utils.findRequiredViewAsType(source, R.id.lv_my_order, "field 'lv_my_order'", AutoListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lv_my_order = null;

    this.target = null;
  }
}
