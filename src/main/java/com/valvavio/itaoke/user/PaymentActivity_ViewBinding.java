/*
 * Connects PaymentActivity's views to its fields and click handler, then later undoes that, in the
 * ButterKnife binding style. The constructor looks up each required view by id under the given
 * root and casts it into the activity's field. For the four clickable views it installs a
 * DebouncingOnClickListener that forwards to llClick, and it keeps those views so unbind can
 * detach the listeners. unbind clears the target's fields, removes the listeners and drops the
 * target, so it works only once.
 */
package com.valvavio.itaoke.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvavio.itaoke.R;

public class PaymentActivity_ViewBinding<T extends PaymentActivity> implements Unbinder {
    /**
     * Set to null by unbind, and that null is how a repeated unbind is detected.
     */
    protected T target;

    /**
     * These four views are kept only so unbind can take their click listeners off.
     */
    private View viewZfb;
    private View viewWx;
    private View viewBack;
    private View viewPay;

    @UiThread
    public PaymentActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is not under source; the description string names the
        // field and method for that error message.
        view = Utils.findRequiredView(source, R.id.ll_payment_zfb, "field 'll_payment_zfb' and method 'llClick'");
        target.ll_payment_zfb = Utils.castView(view, R.id.ll_payment_zfb, "field 'll_payment_zfb'", LinearLayout.class);
        viewZfb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                 target.llClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_payment_wx, "field 'll_payment_wx' and method 'llClick'");
        target.ll_payment_wx = Utils.castView(view, R.id.ll_payment_wx, "field 'll_payment_wx'", LinearLayout.class);
        viewWx = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.llClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_payment_back, "field 'iv_payment_back' and method 'llClick'");
        target.iv_payment_back = Utils.castView(view, R.id.iv_payment_back, "field 'iv_payment_back'", ImageView.class);
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.llClick(p0);
            }
        });

        // The radio group and amount label have no click handler, so each is found and cast in one
        // step and is not kept for unbind.
        target.rg_payment_group = Utils.findRequiredViewAsType(source, R.id.rg_payment_group, "field 'rg_payment_group'", RadioGroup.class);

        view = Utils.findRequiredView(source, R.id.tv_payment_pay, "field 'tv_payment_pay' and method 'llClick'");
        target.tv_payment_pay = Utils.castView(view, R.id.tv_payment_pay, "field 'tv_payment_pay'", TextView.class);
        viewPay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.llClick(p0);
            }
        });

        target.tv_payment_amount = Utils.findRequiredViewAsType(source, R.id.tv_payment_amount, "field 'tv_payment_amount'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing the fields lets the activity's views be released even while this binding object
        // is still referenced.
        target.ll_payment_zfb = null;
        target.ll_payment_wx = null;
        target.iv_payment_back = null;
        target.rg_payment_group = null;
        target.tv_payment_pay = null;
        target.tv_payment_amount = null;

        // Each listener is removed before its view reference is dropped, so the views stop calling
        // back into the activity.
        viewZfb.setOnClickListener(null);
        viewZfb = null;

        viewWx.setOnClickListener(null);
        viewWx = null;

        viewBack.setOnClickListener(null);
        viewBack = null;

        viewPay.setOnClickListener(null);
        viewPay = null;

        this.target = null;
    }
}
