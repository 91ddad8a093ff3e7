/*
 * Connects TraceOrderActivity's view fields to the inflated layout and disconnects them again. The
 * constructor looks up each id under source and writes the view into the target's package-visible
 * fields. unbind nulls every one of those fields and then drops the target, so a second call
 * throws. Every field assigned in the constructor must also be cleared in unbind, and each id must
 * exist in the layout or construction fails.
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

public class TraceOrderActivity_ViewBinding<T extends TraceOrderActivity> implements Unbinder {

    /**
     * Non-null only between construction and unbind; a null value is what marks the bindings as
     * already cleared.
     */
    protected T target;

    @UiThread
    public TraceOrderActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type, and the
        // quoted field name appears only in that error message.
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
        target.layout_auto_found = Utils.findRequiredViewAsType(source, R.id.layout_auto_found, "field 'layout_auto_found'", LinearLayout.class);
        // The field name and the id differ: layout_hand_found is bound to
        // R.id.layout_find_yourself.
        target.layout_hand_found = Utils.findRequiredViewAsType(source, R.id.layout_find_yourself, "field 'layout_hand_found'", LinearLayout.class);
        target.tv_auto_found = Utils.findRequiredViewAsType(source, R.id.tv_auto_found, "field 'tv_auto_found'", TextView.class);
        target.tv_hand_found = Utils.findRequiredViewAsType(source, R.id.tv_hand_found, "field 'tv_hand_found'", TextView.class);
        target.tv_click_info = Utils.findRequiredViewAsType(source, R.id.tv_click_info, "field 'tv_click_info'", TextView.class);
        // Uses a plain lookup with no cast, because these two fields are declared only as View.
        target.view_auto_found = Utils.findRequiredView(source, R.id.view_auto_found, "field 'view_auto_found'");
        target.view_hand_found = Utils.findRequiredView(source, R.id.view_hand_found, "field 'view_hand_found'");
        target.tv_order_record = Utils.findRequiredViewAsType(source, R.id.tv_order_record, "field 'tv_order_record'", TextView.class);
        target.tv_btn_ok = Utils.findRequiredViewAsType(source, R.id.tv_btn_ok, "field 'tv_btn_ok'", TextView.class);
        target.et_input_order = Utils.findRequiredViewAsType(source, R.id.et_input_order, "field 'et_input_order'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Stops a second unbind, since target was nulled by the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.iv_back = null;
        target.layout_auto_found = null;
        target.layout_hand_found = null;
        target.tv_auto_found = null;
        target.tv_hand_found = null;
        target.tv_click_info = null;
        target.view_auto_found = null;
        target.view_hand_found = null;
        target.tv_order_record = null;
        target.tv_btn_ok = null;
        target.et_input_order = null;

        // Clearing target last is what makes the guard above fire on any later call.
        this.target = null;
    }
}
