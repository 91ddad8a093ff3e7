/*
 * Connects PublishShareActivity's annotated view fields to the views in its layout and later
 * releases them. The constructor looks up each id in source and casts the view to the field's
 * type. A missing view or a view of the wrong type throws at bind time. unbind nulls every field
 * and clears target, so the bindings can be released only once.
 */
package com.valvavio.itaoke.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavio.itaoke.R;
import com.valvavio.itaoke.utils.widgets.AddMultiImageView;

public class PublishShareActivity_ViewBinding<T extends PublishShareActivity> implements Unbinder {
  /**
   * Holds the activity until unbind; a null value marks the bindings as already cleared.
   */
  protected T target;

  @UiThread
  public PublishShareActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field description is used in the exception message if this required view is
    // missing or has the wrong type.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.left_img, "field 'iv_back'", ImageView.class);
    target.et_comment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'et_comment'", EditText.class);
    target.tv_publish_share = Utils.findRequiredViewAsType(source, R.id.tv_publish_share, "field 'tv_publish_share'", TextView.class);
    target.tv_goods = Utils.findRequiredViewAsType(source, R.id.tv_goods, "field 'tv_goods'", TextView.class);
    target.add_multi_iv = Utils.findRequiredViewAsType(source, R.id.add_multi_iv, "field 'add_multi_iv'", AddMultiImageView.class);
    target.layout_select_goods = Utils.findRequiredViewAsType(source, R.id.layout_select_goods, "field 'layout_select_goods'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_back = null;
    target.et_comment = null;
    target.tv_publish_share = null;
    target.tv_goods = null;
    target.add_multi_iv = null;
    target.layout_select_goods = null;

    // Dropping the reference lets the activity be collected and arms the guard above.
    this.target = null;
  }
}
