/*
 * Connects AgentApplyActivity's five annotated view fields to the views found by ID in the given
 * source view, casting each view to its field's type; unbind sets the fields back to null and
 * drops the target.
 */
package com.valvavio.itaoke.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavio.itaoke.R;

public class AgentApplyActivity_ViewBinding<T extends AgentApplyActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AgentApplyActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.left_img = Utils.findRequiredViewAsType(source, R.id.left_img, "field 'left_img'", ImageView.class);
    target.center_text = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'center_text'", TextView.class);
    target.tv_agent_apply = Utils.findRequiredViewAsType(source, R.id.tv_agent_apply, "field 'tv_agent_apply'", TextView.class);
    // The WebView is bound like the others; if a view with any of these IDs is missing, Utils
    // throws with the quoted field name.
    target.web_view = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'web_view'", WebView.class);
    target.iv_agent_top = Utils.findRequiredViewAsType(source, R.id.iv_agent_top, "field 'iv_agent_top'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.left_img = null;
    target.center_text = null;
    target.tv_agent_apply = null;
    target.web_view = null;
    target.iv_agent_top = null;

    this.target = null;
  }
}
