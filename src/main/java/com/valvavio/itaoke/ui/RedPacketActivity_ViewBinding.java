/*
 * Connects RedPacketActivity's back image, tab strip and pager fields to layout views and releases
 * them. The constructor casts each view found by id, and a missing or mistyped view throws at bind
 * time. unbind nulls the fields and the target, so it may run only once.
 */
package com.valvavio.itaoke.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavio.itaoke.R;
import com.valvavio.itaoke.ui.tab.PagerSlidingTabStrip;

public class RedPacketActivity_ViewBinding<T extends RedPacketActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RedPacketActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The back button uses the shared left_img id and is bound to the field iv_set_back.
    target.iv_set_back = Utils.findRequiredViewAsType(source, R.id.left_img, "field 'iv_set_back'", ImageView.class);
    target.tabs_red_packet = Utils.findRequiredViewAsType(source, R.id.tabs_red_packet, "field 'tabs_red_packet'", PagerSlidingTabStrip.class);
    target.red_packet_pager = Utils.findRequiredViewAsType(source, R.id.red_packet_pager, "field 'red_packet_pager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind after target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_set_back = null;
    target.tabs_red_packet = null;
    target.red_packet_pager = null;

    this.target = null;
  }
}
