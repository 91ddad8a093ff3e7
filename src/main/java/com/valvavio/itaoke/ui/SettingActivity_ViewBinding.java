/*
 * Binds nine views of the settings screen to fields on a SettingActivity and clears those fields
 * again on unbind. The constructor looks each view up in the given root view by id and writes it
 * straight into the target's package-visible fields. unbind() nulls the same fields and then drops
 * the target reference, so it can run once per binding.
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

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  /**
   * Held only between construction and unbind(); it becomes null after unbind, and that null is
   * how a repeated unbind is detected.
   */
  protected T target;

  @UiThread
  public SettingActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The field name and the layout id differ here: iv_set_back is filled from left_img. Butter
    // Knife's required lookup throws if the id is missing from the layout or the view is not an
    // ImageView, so layout changes must keep each id and type.
    target.iv_set_back = Utils.findRequiredViewAsType(source, R.id.left_img, "field 'iv_set_back'", ImageView.class);
    target.iv_open_close = Utils.findRequiredViewAsType(source, R.id.iv_open_close, "field 'iv_open_close'", ImageView.class);
    target.tv_quit_login = Utils.findRequiredViewAsType(source, R.id.tv_quit_login, "field 'tv_quit_login'", TextView.class);
    target.tv_app_version = Utils.findRequiredViewAsType(source, R.id.tv_app_version, "field 'tv_app_version'", TextView.class);
    target.tv_clean_flush = Utils.findRequiredViewAsType(source, R.id.tv_clean_flush, "field 'tv_clean_flush'", TextView.class);
    target.tv_share_app = Utils.findRequiredViewAsType(source, R.id.tv_share_app, "field 'tv_share_app'", TextView.class);
    target.tv_help_center = Utils.findRequiredViewAsType(source, R.id.tv_help_center, "field 'tv_help_center'", TextView.class);
    target.tv_pull_set = Utils.findRequiredViewAsType(source, R.id.tv_pull_set, "field 'tv_pull_set'", TextView.class);
    target.layout_clean_flush = Utils.findRequiredViewAsType(source, R.id.layout_clean_flush, "field 'layout_clean_flush'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails fast instead of silently nulling fields that may belong to a new
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_set_back = null;
    target.iv_open_close = null;
    target.tv_quit_login = null;
    target.tv_app_version = null;
    target.tv_clean_flush = null;
    target.tv_share_app = null;
    target.tv_help_center = null;
    target.tv_pull_set = null;
    target.layout_clean_flush = null;

    this.target = null;
  }
}
