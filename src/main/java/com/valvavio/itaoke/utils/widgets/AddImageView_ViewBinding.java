package com.valvavio.itaoke.utils.widgets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavio.itaoke.R;

/**
 * Binds the views of AddImageView; each lookup throws if the id is missing or of the wrong type.
 * Written by hand in the form ButterKnife generates, since the annotation processor is not run.
 */
public class AddImageView_ViewBinding<T extends AddImageView> implements Unbinder {
  protected T target;

  @UiThread
  public AddImageView_ViewBinding(T target, View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'mImageView'", ImageView.class);
    target.mDelView = Utils.findRequiredViewAsType(source, R.id.image_del, "field 'mDelView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImageView = null;
    target.mDelView = null;

    this.target = null;
  }
}
