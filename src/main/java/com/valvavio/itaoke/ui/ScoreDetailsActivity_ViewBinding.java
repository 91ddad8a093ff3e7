/*
 * Connects ScoreDetailsActivity's nine annotated fields, the header views plus the item detail
 * views, to their views in the layout and later releases them. The constructor finds each id in
 * source and casts the view to the field type. A missing view or a view of the wrong type throws
 * while binding, before initView runs. unbind nulls every field and then the target, so it
 * succeeds once and throws on any later call.
 */
package com.valvavio.itaoke.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavio.itaoke.R;

public class ScoreDetailsActivity_ViewBinding<T extends ScoreDetailsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ScoreDetailsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The binding order here does not matter, because each lookup is independent and no field
    // depends on another.
    target.iv_score_details_pic = Utils.findRequiredViewAsType(source, R.id.iv_score_details_pic, "field 'iv_score_details_pic'", ImageView.class);
    target.tv_score_details_jifen = Utils.findRequiredViewAsType(source, R.id.tv_score_details_jifen, "field 'tv_score_details_jifen'", TextView.class);
    target.tv_score_details_kucun = Utils.findRequiredViewAsType(source, R.id.tv_score_details_kucun, "field 'tv_score_details_kucun'", TextView.class);
    target.tv_score_details_price = Utils.findRequiredViewAsType(source, R.id.tv_score_details_price, "field 'tv_score_details_price'", TextView.class);
    target.tv_score_details_time = Utils.findRequiredViewAsType(source, R.id.tv_score_details_time, "field 'tv_score_details_time'", TextView.class);
    target.tv_score_details_title = Utils.findRequiredViewAsType(source, R.id.tv_score_details_title, "field 'tv_score_details_title'", TextView.class);
    target.tv_score_details_sub = Utils.findRequiredViewAsType(source, R.id.tv_score_details_sub, "field 'tv_score_details_sub'", TextView.class);
    // tv_title and iv_back are the header views that initView sets up after binding.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Stops a second unbind; target is null once the bindings have been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_score_details_pic = null;
    target.tv_score_details_jifen = null;
    target.tv_score_details_kucun = null;
    target.tv_score_details_price = null;
    target.tv_score_details_time = null;
    target.tv_score_details_title = null;
    target.tv_score_details_sub = null;
    target.tv_title = null;
    target.iv_back = null;

    // Cleared last, after the fields, so the guard above catches any later call.
    this.target = null;
  }
}
