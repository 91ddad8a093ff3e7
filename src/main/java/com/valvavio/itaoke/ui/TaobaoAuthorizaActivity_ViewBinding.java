/*
 * Binds TaobaoAuthorizaActivity's views into its fields and routes clicks on the back image and
 * the operation button to the activity's onViewClicked. The two clickable views are also kept in
 * fields of this binding. That way unbind can remove their listeners after the activity's fields
 * have been nulled. unbind works once per binding and throws if target is already cleared.
 */
package com.valvavio.itaoke.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvavio.itaoke.R;

public class TaobaoAuthorizaActivity_ViewBinding<T extends TaobaoAuthorizaActivity> implements Unbinder {
  protected T target;

  private View webViewBackView;
  private View btnOperationView;

  @UiThread
  public TaobaoAuthorizaActivity_ViewBinding(final T target, View source) {
    // The parameter is final so the anonymous listeners below can capture it; this field is what
    // unbind later checks and clears.
    this.target = target;

    View view;
    // The view is fetched once without a type check, then castView confirms it is an ImageView.
    // The same untyped reference is saved and given the click listener.
    view = Utils.findRequiredView(source, R.id.web_view_back, "field 'webViewBack' and method 'onViewClicked'");
    target.webViewBack = Utils.castView(view, R.id.web_view_back, "field 'webViewBack'", ImageView.class);
    webViewBackView = view;
    // The listener's doClick forwards the clicked view, so onViewClicked can switch on its id to
    // tell the back view from the button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.titleBarRoot = Utils.findRequiredViewAsType(source, R.id.title_bar_root, "field 'titleBarRoot'", TextView.class);
    target.rlTopBar = Utils.findRequiredViewAsType(source, R.id.rl_top_bar, "field 'rlTopBar'", RelativeLayout.class);
    target.ivAuthorization = Utils.findRequiredViewAsType(source, R.id.iv_authorization, "field 'ivAuthorization'", ImageView.class);
    target.rlAuthorizing = Utils.findRequiredViewAsType(source, R.id.rl_authorizing, "field 'rlAuthorizing'", RelativeLayout.class);
    target.tvAuthorization = Utils.findRequiredViewAsType(source, R.id.tv_authorization, "field 'tvAuthorization'", TextView.class);
    target.tvAuthorizationFail = Utils.findRequiredViewAsType(source, R.id.tv_authorization_fail, "field 'tvAuthorizationFail'", TextView.class);
    // Same pattern as the back view: one required lookup serves the btnOperation field, the saved
    // reference and the click listener.
    view = Utils.findRequiredView(source, R.id.btn_operation, "field 'btnOperation' and method 'onViewClicked'");
    target.btnOperation = Utils.castView(view, R.id.btn_operation, "field 'btnOperation'", TextView.class);
    btnOperationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.firstCircle = Utils.findRequiredViewAsType(source, R.id.first_circle, "field 'firstCircle'", ImageView.class);
    target.secondCircle = Utils.findRequiredViewAsType(source, R.id.second_circle, "field 'secondCircle'", ImageView.class);
    target.thirdCircle = Utils.findRequiredViewAsType(source, R.id.third_circle, "field 'thirdCircle'", ImageView.class);
  }

  /**
   * Nulls the activity's fields first and detaches the listeners afterwards through this binding's
   * own saved references.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails here, so each binding must be unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webViewBack = null;
    target.titleBarRoot = null;
    target.rlTopBar = null;
    target.ivAuthorization = null;
    target.rlAuthorizing = null;
    target.tvAuthorization = null;
    target.tvAuthorizationFail = null;
    target.btnOperation = null;
    target.firstCircle = null;
    target.secondCircle = null;
    target.thirdCircle = null;

    // Removing each listener drops the anonymous object that captured target, so the views stop
    // referring to the activity.
    webViewBackView.setOnClickListener(null);
    webViewBackView = null;
    btnOperationView.setOnClickListener(null);
    btnOperationView = null;

    this.target = null;
  }
}
