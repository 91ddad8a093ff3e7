/*
 * ButterKnife binder for AddMultiImageView. The constructor looks up the views img1 to img9 by id
 * and assigns them as an array to mList in that order. unbind clears mList and drops the target.
 */
package com.valvavio.itaoke.utils.widgets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavio.itaoke.R;

public class AddMultiImageView_ViewBinding<T extends AddMultiImageView> implements Unbinder {
  protected T target;

  @UiThread
  public AddMultiImageView_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from source or the view is not an
    // AddImageView, so a layout without all nine slots fails at bind time.
    target.mList = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.img1, "field 'mList'", AddImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.img2, "field 'mList'", AddImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.img3, "field 'mList'", AddImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.img4, "field 'mList'", AddImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.img5, "field 'mList'", AddImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.img6, "field 'mList'", AddImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.img7, "field 'mList'", AddImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.img8, "field 'mList'", AddImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.img9, "field 'mList'", AddImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mList = null;

    this.target = null;
  }
}
