/*
 * Connects AgentApplyFragment's three annotated fields to views in the inflated layout and clears
 * them again. The constructor looks up each id in source and casts the view. unbind nulls the same
 * three fields and then the target reference, so a second unbind call throws.
 */
package com.valvavio.itaoke.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavio.itaoke.R;

/**
 * ***************************************************
 *
 * @description: 代言人
 */
public class AgentApplyFragment_ViewBinding<T extends AgentApplyFragment> implements Unbinder {
    protected T target;

    @UiThread
    public AgentApplyFragment_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type. The
        // quoted text names the field in that error.
        target.tv_agent_apply = Utils.findRequiredViewAsType(source, R.id.tv_agent_apply, "field 'tv_agent_apply'", TextView.class);
        target.web_view = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'web_view'", WebView.class);
        target.iv_agent_top = Utils.findRequiredViewAsType(source, R.id.iv_agent_top, "field 'iv_agent_top'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Because target is nulled at the end, this check rejects any repeated unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tv_agent_apply = null;
        target.web_view = null;
        target.iv_agent_top = null;

        this.target = null;
    }
}
