/*
 * Binds a JdGoodsFragment's view fields to views found by id under a source view, and routes
 * clicks on two of them to the fragment's onClick. The constructor stores each typed view on the
 * target; for the clickable ones it also keeps the raw view here so unbind can detach the listener
 * later. unbind nulls every target field, removes both listeners, then drops the target. A second
 * unbind throws because the target is already null.
 */
package com.valvavio.itaoke.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvavio.itaoke.R;
import com.valvavio.itaoke.utils.widgets.NestedScrollView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class JdGoodsFragment_ViewBinding<T extends JdGoodsFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener attached in the constructor; the target's
   * own field is nulled before that happens.
   */
  private View ivIndexTopView;

  private View llOtherDescView;

  @UiThread
  public JdGoodsFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.tv_store_volume = Utils.findRequiredViewAsType(source, R.id.tv_store_volume, "field 'tv_store_volume'", TextView.class);
    target.judgenestedScrollView = Utils.findRequiredViewAsType(source, R.id.judgenestedScrollView, "field 'judgenestedScrollView'", NestedScrollView.class);
    // The view is looked up untyped first, because it is used both as the field value, after a
    // checked cast, and as the click source.
    View view = Utils.findRequiredView(source, R.id.iv_index_top, "field 'iv_index_top' and method 'onClick'");
    target.iv_index_top = Utils.castView(view, R.id.iv_index_top, "field 'iv_index_top'", ImageView.class);
    ivIndexTopView = view;
    // Debouncing drops a click that comes right after another one, and each accepted click is
    // handed to the fragment's onClick with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_store_recommend = Utils.findRequiredViewAsType(source, R.id.tv_store_recommend, "field 'tv_store_recommend'", TextView.class);
    target.tv_store_after = Utils.findRequiredViewAsType(source, R.id.tv_store_after, "field 'tv_store_after'", TextView.class);
    target.ll_store_after = Utils.findRequiredViewAsType(source, R.id.ll_store_after, "field 'll_store_after'", LinearLayout.class);
    target.iv_store_list_up = Utils.findRequiredViewAsType(source, R.id.iv_store_list_up, "field 'iv_store_list_up'", ImageView.class);
    target.iv_store_list_down = Utils.findRequiredViewAsType(source, R.id.iv_store_list_down, "field 'iv_store_list_down'", ImageView.class);
    target.iv_other_desc = Utils.findRequiredViewAsType(source, R.id.iv_other_desc, "field 'iv_other_desc'", ImageView.class);
    // This reuses the local from the top button, with the same lookup, cast, keep and listener
    // steps, and it shares the same onClick.
    view = Utils.findRequiredView(source, R.id.ll_other_desc, "field 'll_other_desc' and method 'onClick'");
    target.ll_other_desc = Utils.castView(view, R.id.ll_other_desc, "field 'll_other_desc'", LinearLayout.class);
    llOtherDescView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.iv_screen_list_down = Utils.findRequiredViewAsType(source, R.id.iv_screen_list_down, "field 'iv_screen_list_down'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a double unbind after the target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_store_volume = null;
    target.judgenestedScrollView = null;
    target.iv_index_top = null;
    target.tv_store_recommend = null;
    target.tv_store_after = null;
    target.ll_store_after = null;
    target.iv_store_list_up = null;
    target.iv_store_list_down = null;
    target.iv_other_desc = null;
    target.ll_other_desc = null;
    target.smartRefreshLayout = null;
    target.recyclerView = null;
    target.iv_screen_list_down = null;

    // Listeners are cleared through the kept views because the target's fields are already null at
    // this point.
    ivIndexTopView.setOnClickListener(null);
    ivIndexTopView = null;
    llOtherDescView.setOnClickListener(null);
    llOtherDescView = null;

    this.target = null;
  }
}
