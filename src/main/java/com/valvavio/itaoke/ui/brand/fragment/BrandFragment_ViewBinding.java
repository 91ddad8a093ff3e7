/*
 * Connects BrandFragment's fields to the views in its layout and sends clicks on two images to the
 * fragment's onViewClicked. The constructor looks up each view, assigns it to the target's field
 * and wires the listeners as it goes. Later, unbind clears those fields and listeners and drops
 * the target, and it may run only once. Construct the binding after the layout is inflated, and
 * call unbind when the views are destroyed.
 */
package com.valvavio.itaoke.ui.brand.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.ButtonBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvavio.itaoke.R;
import com.valvavio.itaoke.utils.widgets.JudgeNestedScrollView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.stx.xhb.xbanner.XBanner;

/**
 * Binds the views of BrandFragment and routes its clicks to its handler; each lookup throws if the
 * id is missing or of the wrong type. Written by hand in the form ButterKnife generates, since the
 * annotation processor is not run.
 */
public class BrandFragment_ViewBinding<T extends BrandFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can remove the listener set on this view.
   */
  private View ivIndexTopView;

  private View ivBackView;

  @UiThread
  public BrandFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.gsBanner = Utils.findRequiredViewAsType(source, R.id.gs_banner, "field 'gsBanner'", XBanner.class);
    target.rvHot = Utils.findRequiredViewAsType(source, R.id.rv_hot, "field 'rvHot'", RecyclerView.class);
    target.tvBottom = Utils.findRequiredViewAsType(source, R.id.tv_bottom, "field 'tvBottom'", TextView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    // Found first as a plain View, so one lookup serves both the field and the click listener.
    View view = Utils.findRequiredView(source, R.id.iv_index_top, "field 'ivIndexTop' and method 'onViewClicked'");
    target.ivIndexTop = Utils.castView(view, R.id.iv_index_top, "field 'ivIndexTop'", ImageView.class);
    ivIndexTopView = view;
    // A repeat click that comes before the main thread posts the reset is ignored, so a fast
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Reuses the view variable. Both images share one handler, which must tell them apart by the
    // clicked view's id.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'ivTitle'", ImageView.class);
    target.buttonBarLayout = Utils.findRequiredViewAsType(source, R.id.buttonBarLayout, "field 'buttonBarLayout'", ButtonBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_View, "field 'scrollView'", JudgeNestedScrollView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target was cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field lets the fragment's views be garbage-collected after unbinding, so the
    // fragment must not touch them afterwards.
    target.gsBanner = null;
    target.rvHot = null;
    target.tvBottom = null;
    target.rvList = null;
    target.ivIndexTop = null;
    target.ivBack = null;
    target.ivTitle = null;
    target.buttonBarLayout = null;
    target.toolbar = null;
    target.scrollView = null;
    target.smartRefreshLayout = null;

    // Listeners are removed so that the inner classes, which hold target, stop keeping the
    // fragment reachable.
    ivIndexTopView.setOnClickListener(null);
    ivIndexTopView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;

    this.target = null;
  }
}
