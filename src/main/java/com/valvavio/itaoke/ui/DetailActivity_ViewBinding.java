/*
 * Binds six views of DetailActivity from source by id in the constructor, and unbind sets those
 * same six fields back to null. The binding holds its target until unbind, and calling unbind a
 * second time throws.
 */
package com.valvavio.itaoke.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavio.itaoke.R;

/**
 * Binds the views of DetailActivity; each lookup throws if the id is missing or of the wrong type.
 * Written by hand in the form ButterKnife generates, since the annotation processor is not run.
 */
public class DetailActivity_ViewBinding<T extends DetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public DetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.left_img = Utils.findRequiredViewAsType(source, R.id.left_img, "field 'left_img'", ImageView.class);
    target.center_text = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'center_text'", TextView.class);
    target.right_img = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'right_img'", ImageView.class);
    target.right_side_img = Utils.findRequiredViewAsType(source, R.id.right_side_img, "field 'right_side_img'", ImageView.class);
    // The field name differs from the id R.id.web_view; a failed lookup names the field in its
    // error message, not the id.
    target.my_web_view = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'my_web_view'", WebView.class);
    target.bt_back = Utils.findRequiredViewAsType(source, R.id.bt_back, "field 'bt_back'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, so each binding must be cleared exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.left_img = null;
    target.center_text = null;
    target.right_img = null;
    target.right_side_img = null;
    target.my_web_view = null;
    target.bt_back = null;

    // Dropping the reference releases the activity and marks this binding as cleared for the check
    // above.
    this.target = null;
  }
}
