/*
 * Connects the views of a MyOrderActivity's layout to its fields and later clears them. The
 * constructor looks each view up by resource id under source, casts it to the field's type and
 * stores it in the target. unbind sets every field back to null and then drops the target, so each
 * binding can be unbound only once.
 */
package com.valvavio.itaoke.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavio.itaoke.R;
import com.valvavio.itaoke.utils.widgets.DragFloatActionButton;

public class MyOrderActivity_ViewBinding<T extends MyOrderActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyOrderActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup throws with the quoted field name if the id is absent or the view has
    // another type, so a layout lacking any of these eleven views stops binding at that point.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", ViewPager.class);
    target.tianmao_pager = Utils.findRequiredViewAsType(source, R.id.tianmao_pager, "field 'tianmao_pager'", ViewPager.class);
    target.iv_left_back = Utils.findRequiredViewAsType(source, R.id.title_bar_back, "field 'iv_left_back'", ImageView.class);
    target.title_bar_root = Utils.findRequiredViewAsType(source, R.id.title_bar_root, "field 'title_bar_root'", TextView.class);
    target.dragfloat = Utils.findRequiredViewAsType(source, R.id.dragfloat, "field 'dragfloat'", DragFloatActionButton.class);
    target.tv_order_not_author = Utils.findRequiredViewAsType(source, R.id.tv_order_not_author, "field 'tv_order_not_author'", TextView.class);
    target.tv_order_synchro = Utils.findRequiredViewAsType(source, R.id.tv_order_synchro, "field 'tv_order_synchro'", TextView.class);
    target.web_view = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'web_view'", WebView.class);
    target.ll_order_auth = Utils.findRequiredViewAsType(source, R.id.ll_order_auth, "field 'll_order_auth'", LinearLayout.class);
    target.tabs_tianmao = Utils.findRequiredViewAsType(source, R.id.tab_layout_tianmao, "field 'tabs_tianmao'", TabLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind finds target already null and throws, rather than silently clearing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewPager = null;
    target.tianmao_pager = null;
    target.iv_left_back = null;
    target.title_bar_root = null;
    target.dragfloat = null;
    target.tv_order_not_author = null;
    target.tv_order_synchro = null;
    target.web_view = null;
    target.ll_order_auth = null;
    target.tabs_tianmao = null;
    target.tabLayout = null;

    // Clearing target last is what lets the check above detect a second call.
    this.target = null;
  }
}
