/*
 * Writes the six views of the post detail screen into a ShareDetailActivity's fields and clears
 * them when unbound. It covers only the activity layout; the list header's views are looked up by
 * the activity itself. Each lookup is required, so a layout without one of these ids, or with a
 * view of another type, fails at bind time.
 */
package com.valvavio.itaoke.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavio.itaoke.R;

public class ShareDetailActivity_ViewBinding<T extends ShareDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ShareDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The back and share icons come from the shared left_img and right_img ids, so their field
    // names do not match their layout ids.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.left_img, "field 'iv_back'", ImageView.class);
    target.iv_share = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'iv_share'", ImageView.class);
    target.tv_write_comment = Utils.findRequiredViewAsType(source, R.id.tv_write_comment, "field 'tv_write_comment'", TextView.class);
    target.tv_like = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tv_like'", TextView.class);
    target.tv_comment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tv_comment'", TextView.class);
    // The list must already be bound before onCreate adds the header and an adapter to it.
    target.lv_list = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lv_list'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; a second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_back = null;
    target.iv_share = null;
    target.tv_write_comment = null;
    target.tv_like = null;
    target.tv_comment = null;
    target.lv_list = null;

    // Dropping the reference lets the activity be collected and marks this binding as finished.
    this.target = null;
  }
}
