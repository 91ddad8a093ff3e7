/*
 * Connects Fragment_red_packet_used's lv_red_packet field to the view with that id in the inflated
 * layout, and clears it on unbind.
 */
package com.valvavio.itaoke.ui.tab.redpacket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavio.itaoke.R;
import com.valvavio.itaoke.utils.widgets.AutoListView;

public class Fragment_red_packet_used_ViewBinding<T extends Fragment_red_packet_used> implements Unbinder {
  protected T target;

  @UiThread
  public Fragment_red_packet_used_ViewBinding(T target, View source) {
    this.target = target;

    // Fails with an exception naming the field if the id is absent or the view is not an
    // AutoListView.
    target.lv_red_packet = Utils.findRequiredViewAsType(source, R.id.lv_red_packet, "field 'lv_red_packet'", AutoListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared by the first unbind, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lv_red_packet = null;

    this.target = null;
  }
}
