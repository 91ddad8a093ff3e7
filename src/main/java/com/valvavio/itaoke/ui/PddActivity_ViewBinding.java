/*
 * Looks up eight views of a PddActivity's layout by id, casts each to its field's type and stores
 * it in the target; unbind nulls them all and then the target. An absent or wrongly typed view
 * makes the constructor throw with the quoted field name, and a second unbind throws
 * IllegalStateException.
 */
package com.valvavio.itaoke.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavio.itaoke.R;
import com.valvavio.itaoke.utils.widgets.ViewPagerTransform;

public class PddActivity_ViewBinding<T extends PddActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PddActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The field name differs from its id here: tabLayout is read from R.id.tl.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tl, "field 'tabLayout'", TabLayout.class);
    target.vp_goods = Utils.findRequiredViewAsType(source, R.id.vp_goods, "field 'vp_goods'", ViewPager.class);
    // The layout must hold a ViewPagerTransform under vp_ad, not a plain ViewPager, or the typed
    // lookup throws.
    target.vp_ad = Utils.findRequiredViewAsType(source, R.id.vp_ad, "field 'vp_ad'", ViewPagerTransform.class);
    target.iv_search_list_back = Utils.findRequiredViewAsType(source, R.id.iv_search_list_back, "field 'iv_search_list_back'", ImageView.class);
    target.tv_index_search = Utils.findRequiredViewAsType(source, R.id.tv_index_search, "field 'tv_index_search'", TextView.class);
    target.ll_index_search = Utils.findRequiredViewAsType(source, R.id.ll_index_search, "field 'll_index_search'", LinearLayout.class);
    target.ll_ad = Utils.findRequiredViewAsType(source, R.id.ll_ad, "field 'll_ad'", LinearLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabLayout = null;
    target.vp_goods = null;
    target.vp_ad = null;
    target.iv_search_list_back = null;
    target.tv_index_search = null;
    target.ll_index_search = null;
    target.ll_ad = null;
    target.appbar = null;

    // Nulling target last is what lets the check above catch a repeated unbind.
    this.target = null;
  }
}
