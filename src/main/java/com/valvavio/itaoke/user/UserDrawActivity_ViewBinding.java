/*
 * Binds UserDrawActivity's six view fields from the inflated layout and clears them in unbind. The
 * constructor resolves each id under source; unbind nulls each field and then the target, so
 * calling it twice throws IllegalStateException. center_text is not bound here, because the
 * activity looks it up directly.
 */
package com.valvavio.itaoke.user;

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

public class UserDrawActivity_ViewBinding<T extends UserDrawActivity> implements Unbinder {

    protected T target;

    @UiThread
    public UserDrawActivity_ViewBinding(T target, View source) {
        this.target = target;

        // iv_back is bound to R.id.left_img rather than to an id matching its name.
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.left_img, "field 'iv_back'", ImageView.class);
        target.et_draw = Utils.findRequiredViewAsType(source, R.id.et_draw, "field 'et_draw'", EditText.class);
        target.layout_aliaccount = Utils.findRequiredViewAsType(source, R.id.layout_aliaccount, "field 'layout_aliaccount'", LinearLayout.class);
        target.tv_ali_user_name = Utils.findRequiredViewAsType(source, R.id.tv_ali_user_name, "field 'tv_ali_user_name'", TextView.class);
        target.tv_ali_account_name = Utils.findRequiredViewAsType(source, R.id.tv_ali_account_name, "field 'tv_ali_account_name'", TextView.class);
        target.tv_done = Utils.findRequiredViewAsType(source, R.id.tv_done, "field 'tv_done'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Rejects a second unbind, because target is already null after the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.iv_back = null;
        target.et_draw = null;
        target.layout_aliaccount = null;
        target.tv_ali_user_name = null;
        target.tv_ali_account_name = null;
        target.tv_done = null;

        // Dropping the target last releases the activity reference held by this binding.
        this.target = null;
    }
}
