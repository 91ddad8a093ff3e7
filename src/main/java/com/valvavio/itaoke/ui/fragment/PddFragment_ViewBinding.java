/*
 * Binds six views of PddFragment's layout to its fields and clears them again in unbind(). The tab
 * strip comes from the id tl, and the banner pager must be a ViewPagerTransform. A missing or
 * wrongly typed view stops the binding with an exception naming the field.
 */
package com.valvavio.itaoke.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavio.itaoke.R;
import com.valvavio.itaoke.utils.widgets.ViewPagerTransform;

public class PddFragment_ViewBinding<T extends PddFragment> implements Unbinder {
  protected T target;

  @UiThread
  public PddFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The field is tabLayout but the layout id is tl.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tl, "field 'tabLayout'", TabLayout.class);
    target.vp_goods = Utils.findRequiredViewAsType(source, R.id.vp_goods, "field 'vp_goods'", ViewPager.class);
    target.vp_ad = Utils.findRequiredViewAsType(source, R.id.vp_ad, "field 'vp_ad'", ViewPagerTransform.class);
    target.tv_index_search = Utils.findRequiredViewAsType(source, R.id.tv_index_search, "field 'tv_index_search'", TextView.class);
    target.ll_index_search = Utils.findRequiredViewAsType(source, R.id.ll_index_search, "field 'll_index_search'", LinearLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // unbind() works once: target is nulled at the end, so a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabLayout = null;
    target.vp_goods = null;
    target.vp_ad = null;
    target.tv_index_search = null;
    target.ll_index_search = null;
    target.appbar = null;

    this.target = null;
  }
}
