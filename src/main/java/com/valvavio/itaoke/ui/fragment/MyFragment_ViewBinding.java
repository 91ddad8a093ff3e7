/*
 * Binds views from an inflated layout to the fields of a MyFragment and later clears them. The
 * constructor looks up each view by resource id under the given root and stores it in the matching
 * field of the target. unbind() reverses this by setting each of those fields to null and then
 * forgetting the target. The constructor must run on the UI thread once the layout exists, and
 * unbind() may be called only once per binding.
 */
package com.valvavio.itaoke.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavio.itaoke.R;
import com.valvavio.itaoke.utils.widgets.RoundImageView;

/**
 * Implements Butter Knife's Unbinder, whose unbind() is the single call that releases every view
 * bound here.
 */
public class MyFragment_ViewBinding<T extends MyFragment> implements Unbinder {
  /**
   * The fragment whose fields are filled. It is set in the constructor and cleared in unbind(),
   * and that null value is how a repeated unbind() is detected.
   */
  protected T target;

  /**
   * source must be the root of a layout holding every id below. The first id that is missing, or
   * whose view is of another class, stops the binding with an exception carrying the quoted field
   * description, and later fields stay unset.
   */
  @UiThread
  public MyFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup searches the view tree under source by id and casts the result to the given
    // class, so the field's declared type must accept that class.
    target.user_name = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'user_name'", TextView.class);
    target.user_level = Utils.findRequiredViewAsType(source, R.id.user_level, "field 'user_level'", TextView.class);
    target.tv_rebate_money = Utils.findRequiredViewAsType(source, R.id.tv_rebate_money, "field 'tv_rebate_money'", TextView.class);
    target.layout_rebate = Utils.findRequiredViewAsType(source, R.id.layout_rebate, "field 'layout_rebate'", LinearLayout.class);
    target.layout_login_status = Utils.findRequiredViewAsType(source, R.id.layout_login_status, "field 'layout_login_status'", LinearLayout.class);
    target.tv_my_credit_num = Utils.findRequiredViewAsType(source, R.id.tv_my_credit_num, "field 'tv_my_credit_num'", TextView.class);
    target.tv_total_get_num = Utils.findRequiredViewAsType(source, R.id.tv_total_get_num, "field 'tv_total_get_num'", TextView.class);
    target.tv_wait_rebate_num = Utils.findRequiredViewAsType(source, R.id.tv_wait_rebate_num, "field 'tv_wait_rebate_num'", TextView.class);
    target.iv_set = Utils.findRequiredViewAsType(source, R.id.iv_set, "field 'iv_set'", ImageView.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", RoundImageView.class);
    target.txt_myCart = Utils.findRequiredViewAsType(source, R.id.txt_myCart, "field 'txt_myCart'", TextView.class);
    target.txt_myTaobaoLogin = Utils.findRequiredViewAsType(source, R.id.txt_myTaobaoLogin, "field 'txt_myTaobaoLogin'", TextView.class);
    target.txt_help = Utils.findRequiredViewAsType(source, R.id.txt_help, "field 'txt_help'", TextView.class);
    target.tv_set = Utils.findRequiredViewAsType(source, R.id.tv_set, "field 'tv_set'", TextView.class);
    target.layout_order = Utils.findRequiredViewAsType(source, R.id.layout_order, "field 'layout_order'", LinearLayout.class);
    target.tv_wait_pay = Utils.findRequiredViewAsType(source, R.id.tv_wait_pay, "field 'tv_wait_pay'", TextView.class);
    target.tv_has_pay = Utils.findRequiredViewAsType(source, R.id.tv_has_pay, "field 'tv_has_pay'", TextView.class);
    target.tv_pay_done = Utils.findRequiredViewAsType(source, R.id.tv_pay_done, "field 'tv_pay_done'", TextView.class);
    target.tv_pay_after = Utils.findRequiredViewAsType(source, R.id.tv_pay_after, "field 'tv_pay_after'", TextView.class);
    target.iv_msg = Utils.findRequiredViewAsType(source, R.id.iv_msg, "field 'iv_msg'", ImageView.class);
    target.layout_spokesman = Utils.findRequiredViewAsType(source, R.id.layout_spokesman, "field 'layout_spokesman'", LinearLayout.class);
    target.tv_account_detail = Utils.findRequiredViewAsType(source, R.id.tv_account_detail, "field 'tv_account_detail'", TextView.class);
    target.tv_red_package = Utils.findRequiredViewAsType(source, R.id.tv_red_package, "field 'tv_red_package'", TextView.class);
    target.tv_credit = Utils.findRequiredViewAsType(source, R.id.tv_credit, "field 'tv_credit'", TextView.class);
    target.tv_share_order = Utils.findRequiredViewAsType(source, R.id.tv_share_order, "field 'tv_share_order'", TextView.class);
    // These containers are fetched without a class argument and assigned as plain View references,
    // so any view type under these ids is accepted.
    target.layout_lm_hhrzx = Utils.findRequiredView(source, R.id.layout_lm_hhrzx, "field 'layout_lm_hhrzx'");
    target.txt_lm_hhrzx_share = Utils.findRequiredViewAsType(source, R.id.txt_lm_hhrzx_share, "field 'txt_lm_hhrzx_share'", ImageView.class);
    target.layout_baobiao = Utils.findRequiredView(source, R.id.layout_baobiao, "field 'layout_baobiao'");
    target.layout_fans = Utils.findRequiredView(source, R.id.layout_fans, "field 'layout_fans'");
    target.txt_fans = Utils.findRequiredViewAsType(source, R.id.txt_fans, "field 'txt_fans'", TextView.class);
    target.layout_share_order = Utils.findRequiredView(source, R.id.layout_share_order, "field 'layout_share_order'");
    target.txt_share_order = Utils.findRequiredViewAsType(source, R.id.txt_share_order, "field 'txt_share_order'", TextView.class);
    // The field name and the layout id differ here: web_view is taken from the my_web_view id.
    target.web_view = Utils.findRequiredViewAsType(source, R.id.my_web_view, "field 'web_view'", WebView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second call comes after target was set to null below, so it fails fast instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every field lets the fragment drop its references to the view hierarchy, so the
    // views can be collected while the fragment lives on. The fragment must not touch these fields
    // after unbind().
    target.user_name = null;
    target.user_level = null;
    target.tv_rebate_money = null;
    target.layout_rebate = null;
    target.layout_login_status = null;
    target.tv_my_credit_num = null;
    target.tv_total_get_num = null;
    target.tv_wait_rebate_num = null;
    target.iv_set = null;
    target.iv_head = null;
    target.txt_myCart = null;
    target.txt_myTaobaoLogin = null;
    target.txt_help = null;
    target.tv_set = null;
    target.layout_order = null;
    target.tv_wait_pay = null;
    target.tv_has_pay = null;
    target.tv_pay_done = null;
    target.tv_pay_after = null;
    target.iv_msg = null;
    target.layout_spokesman = null;
    target.tv_account_detail = null;
    target.tv_red_package = null;
    target.tv_credit = null;
    target.tv_share_order = null;
    target.layout_lm_hhrzx = null;
    target.txt_lm_hhrzx_share = null;
    target.layout_baobiao = null;
    target.layout_fans = null;
    target.txt_fans = null;
    target.layout_share_order = null;
    target.txt_share_order = null;
    target.web_view = null;

    // Clearing target last makes the check above fire on any later call, and this binding no
    // longer keeps the fragment reachable.
    this.target = null;
  }
}
