/*
 * Binds the back image, tab strip and pager of RedPacketFragment's layout to its fields. unbind()
 * clears them and may be called only once.
 */
package com.valvavio.itaoke.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavio.itaoke.R;
import com.valvavio.itaoke.ui.tab.PagerSlidingTabStrip;

public class RedPacketFragment_ViewBinding<T extends RedPacketFragment> implements Unbinder {
  protected T target;

  @UiThread
  public RedPacketFragment_ViewBinding(T target, View source) {
    this.target = target;

    // iv_set_back is taken from the left_img id, not from an id matching its name.
    target.iv_set_back = Utils.findRequiredViewAsType(source, R.id.left_img, "field 'iv_set_back'", ImageView.class);
    target.tabs_red_packet = Utils.findRequiredViewAsType(source, R.id.tabs_red_packet, "field 'tabs_red_packet'", PagerSlidingTabStrip.class);
    target.red_packet_pager = Utils.findRequiredViewAsType(source, R.id.red_packet_pager, "field 'red_packet_pager'", ViewPager.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_set_back = null;
    target.tabs_red_packet = null;
    // After this, target is nulled, so a second unbind() throws.
    target.red_packet_pager = null;

    this.target = null;
  }
}
