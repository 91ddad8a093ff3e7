/*
 * Binds the views of StoreListActivity's layout into the activity's fields, and later clears them.
 * The constructor looks up each id in the source view and, for most fields, casts the result to
 * the field's declared type. unbind nulls every field the constructor set, so the activity stops
 * holding the views. A binding can be unbound only once, because unbind clears target and throws
 * if it is called again.
 */
package com.valvavio.itaoke.ui;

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

public class StoreListActivity_ViewBinding<T extends StoreListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public StoreListActivity_ViewBinding(T target, View source) {
    // target is kept so unbind can reach the same activity later, and it doubles as the flag
    // unbind checks.
    this.target = target;

    // Every lookup here is required: if the id is missing from source, or the view is not of the
    // given class, Utils throws and names the field from the quoted description. The layout and
    // the field types must therefore stay in step.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'recyclerView'", PullToRefreshRecyclerView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_store_volume = Utils.findRequiredViewAsType(source, R.id.tv_store_volume, "field 'tv_store_volume'", TextView.class);
    target.tv_store_news = Utils.findRequiredViewAsType(source, R.id.tv_store_news, "field 'tv_store_news'", TextView.class);
    // The underline fields use findRequiredView with no class check, so any View with that id
    // satisfies them.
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

  /**
   * Clears each field the constructor assigned, in the same order, so a field added above needs a
   * matching null here.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and fails, so each binding must be unbound exactly
    // once.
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

    // Nulling target last drops the activity reference and arms the guard above for any later
    // call.
    this.target = null;
  }
}
