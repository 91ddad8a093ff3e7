/*
 * Binds ExchangeCreditFragment's five fields to views found in its inflated layout and clears them
 * on unbind. The constructor throws on any missing or mistyped id. unbind nulls each field and
 * then target, so a repeated call is rejected.
 */
package com.valvavio.itaoke.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavio.itaoke.R;

public class ExchangeCreditFragment_ViewBinding<T extends ExchangeCreditFragment> implements Unbinder {
    protected T target;

    @UiThread
    public ExchangeCreditFragment_ViewBinding(T target, View source) {
        this.target = target;

        // The left_img id fills mIv_set_back, and the quoted text names the field in any lookup
        // error.
        target.mIv_set_back = Utils.findRequiredViewAsType(source, R.id.left_img, "field 'mIv_set_back'", ImageView.class);
        target.mTv_credit = Utils.findRequiredViewAsType(source, R.id.tv_credit, "field 'mTv_credit'", TextView.class);
        target.tv_credit_rule = Utils.findRequiredViewAsType(source, R.id.tv_credit_rule, "field 'tv_credit_rule'", TextView.class);
        target.tv_exchange = Utils.findRequiredViewAsType(source, R.id.tv_exchange, "field 'tv_exchange'", TextView.class);
        target.tv_got_credit = Utils.findRequiredViewAsType(source, R.id.tv_got_credit, "field 'tv_got_credit'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // This throws on the second call because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mIv_set_back = null;
        target.mTv_credit = null;
        target.tv_credit_rule = null;
        target.tv_exchange = null;
        target.tv_got_credit = null;

        // target is cleared last, so the guard above applies only after every field is nulled.
        this.target = null;
    }
}
