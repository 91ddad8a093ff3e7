/*
 * ButterKnife binder for HttpFrame. The constructor looks up the web view, the title bar and its
 * text and image by id and stores them in the target's fields. unbind sets all four fields to null
 * and drops the target.
 */
package com.valvavio.itaoke.utils.widgets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavio.itaoke.R;

public class HttpFrame_ViewBinding<T extends HttpFrame> implements Unbinder {
  protected T target;

  @UiThread
  public HttpFrame_ViewBinding(T target, View source) {
    this.target = target;

    target.my_web_view = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'my_web_view'", WebView.class);
    // head_title is bound as a plain View, so there is no type check. The other three are checked
    // against their classes and throw if the type does not match.
    target.head_title = Utils.findRequiredView(source, R.id.head_title, "field 'head_title'");
    target.center_text = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'center_text'", TextView.class);
    target.left_img = Utils.findRequiredViewAsType(source, R.id.left_img, "field 'left_img'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.my_web_view = null;
    target.head_title = null;
    target.center_text = null;
    target.left_img = null;

    this.target = null;
  }
}
