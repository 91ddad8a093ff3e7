/*
 * Wires a StoreListFragment's view fields to views looked up by id in a source view, and clears
 * them again on unbind. The constructor fills every field through Butter Knife's Utils lookups,
 * which throw if a required id is absent or of the wrong type. unbind then nulls the same fields
 * and drops the target, so it may run only once per binding.
 */
package com.valvavio.itaoke.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavio.itaoke.R;
import com.valvavio.model.widgets.androidkun.PullToRefreshRecyclerView;

public class StoreListFragment_ViewBinding<T extends StoreListFragment> implements Unbinder {
  /**
   * Held only between construction and unbind; null afterwards marks the binding as cleared.
   */
  protected T target;

  @UiThread
  public StoreListFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The recycler view is found under id rcv, not an id matching its field name.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'recyclerView'", PullToRefreshRecyclerView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_store_volume = Utils.findRequiredViewAsType(source, R.id.tv_store_volume, "field 'tv_store_volume'", TextView.class);
    target.tv_store_news = Utils.findRequiredViewAsType(source, R.id.tv_store_news, "field 'tv_store_news'", TextView.class);
    // The underline views are fetched as plain View with no type check, so any widget type under
    // these ids is accepted.
    target.tv_store_volume_line = Utils.findRequiredView(source, R.id.tv_store_volume_line, "field 'tv_store_volume_line'");
    target.tv_store_news_line = Utils.findRequiredView(source, R.id.tv_store_news_line, "field 'tv_store_news_line'");
    target.tv_store_recommend = Utils.findRequiredViewAsType(source, R.id.tv_store_recommend, "field 'tv_store_recommend'", TextView.class);
    target.tv_store_recommend_line = Utils.findRequiredView(source, R.id.tv_store_recommend_line, "field 'tv_store_recommend_line'");
    target.tv_store_after = Utils.findRequiredViewAsType(source, R.id.tv_store_after, "field 'tv_store_after'", TextView.class);
    target.tv_store_after_line = Utils.findRequiredView(source, R.id.tv_store_after_line, "field 'tv_store_after_line'");
    target.ll_store_after = Utils.findRequiredViewAsType(source, R.id.ll_store_after, "field 'll_store_after'", LinearLayout.class);
    target.iv_store_list_up = Utils.findRequiredViewAsType(source, R.id.iv_store_list_up, "field 'iv_store_list_up'", ImageView.class);
    target.iv_store_list_down = Utils.findRequiredViewAsType(source, R.id.iv_store_list_down, "field 'iv_store_list_down'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.iv_back = null;
    target.tv_title = null;
    target.tv_store_volume = null;
    target.tv_store_news = null;
    target.tv_store_volume_line = null;
    target.tv_store_news_line = null;
    target.tv_store_recommend = null;
    target.tv_store_recommend_line = null;
    target.tv_store_after = null;
    target.tv_store_after_line = null;
    target.ll_store_after = null;
    target.iv_store_list_up = null;
    target.iv_store_list_down = null;

    // Dropping the reference lets the fragment be collected and arms the check above.
    this.target = null;
  }
}
