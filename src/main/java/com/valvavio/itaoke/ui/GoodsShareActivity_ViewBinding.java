/*
 * Fills GoodsShareActivity's view fields from a source view and later clears them. The constructor
 * looks up each required id, casts it to the field's type and stores it on the target. unbind sets
 * the same fields back to null and drops the target. The expected order is one constructor call,
 * then at most one unbind, because a second unbind throws.
 */
package com.valvavio.itaoke.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavio.itaoke.R;

/**
 * The type parameter lets the same binding serve GoodsShareActivity or any subclass of it.
 */
public class GoodsShareActivity_ViewBinding<T extends GoodsShareActivity> implements Unbinder {
  /**
   * Holds the activity until unbind; null means the bindings were already cleared.
   */
  protected T target;

  @UiThread
  public GoodsShareActivity_ViewBinding(T target, View source) {
    // The target is stored first so that unbind can reach the same fields later.
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has another type;
    // the quoted field name only feeds that error message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.rv_type = Utils.findRequiredViewAsType(source, R.id.rv_type, "field 'rv_type'", RecyclerView.class);
    target.ll_goods_type = Utils.findRequiredViewAsType(source, R.id.ll_goods_type, "field 'll_goods_type'", LinearLayout.class);
    target.tv_godds_one_key_sharing = Utils.findRequiredViewAsType(source, R.id.tv_godds_one_key_sharing, "field 'tv_godds_one_key_sharing'", TextView.class);
    target.iv_goods_search = Utils.findRequiredViewAsType(source, R.id.iv_goods_search, "field 'iv_goods_search'", ImageView.class);
    target.et_goods_serach = Utils.findRequiredViewAsType(source, R.id.et_goods_serach, "field 'et_goods_serach'", EditText.class);
    target.tv_goods_spread_url = Utils.findRequiredViewAsType(source, R.id.tv_goods_spread_url, "field 'tv_goods_spread_url'", TextView.class);
    target.swiperefresh = Utils.findRequiredViewAsType(source, R.id.swiperefresh, "field 'swiperefresh'", SwipeRefreshLayout.class);
    target.ll_goods_screening = Utils.findRequiredViewAsType(source, R.id.ll_goods_screening, "field 'll_goods_screening'", LinearLayout.class);
    target.ll_goods_screening_type = Utils.findRequiredViewAsType(source, R.id.ll_goods_screening_type, "field 'll_goods_screening_type'", LinearLayout.class);
    target.et_goods_minPrice = Utils.findRequiredViewAsType(source, R.id.et_goods_minPrice, "field 'et_goods_minPrice'", EditText.class);
    target.et_goods_maxPrice = Utils.findRequiredViewAsType(source, R.id.et_goods_maxPrice, "field 'et_goods_maxPrice'", EditText.class);
    target.tv_goods_screening = Utils.findRequiredViewAsType(source, R.id.tv_goods_screening, "field 'tv_goods_screening'", TextView.class);
    target.tv_goods_shop_type_all = Utils.findRequiredViewAsType(source, R.id.tv_goods_shop_type_all, "field 'tv_goods_shop_type_all'", TextView.class);
    target.tv_goods_shop_type_tmall = Utils.findRequiredViewAsType(source, R.id.tv_goods_shop_type_tmall, "field 'tv_goods_shop_type_tmall'", TextView.class);
    // center_text and left_img come from the shared title bar ids used by other screens as well.
    target.center_text = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'center_text'", TextView.class);
    target.tv_goods_screening_reset = Utils.findRequiredViewAsType(source, R.id.tv_goods_screening_reset, "field 'tv_goods_screening_reset'", TextView.class);
    target.ll_goods_cort = Utils.findRequiredViewAsType(source, R.id.ll_goods_cort, "field 'll_goods_cort'", LinearLayout.class);
    target.tv_goods_cort = Utils.findRequiredViewAsType(source, R.id.tv_goods_cort, "field 'tv_goods_cort'", TextView.class);
    target.ll_goods_cort_type = Utils.findRequiredViewAsType(source, R.id.ll_goods_cort_type, "field 'll_goods_cort_type'", LinearLayout.class);
    target.tv_item_goods_cort_fb = Utils.findRequiredViewAsType(source, R.id.tv_item_goods_cort_fb, "field 'tv_item_goods_cort_fb'", TextView.class);
    target.tv_item_goods_cort_s = Utils.findRequiredViewAsType(source, R.id.tv_item_goods_cort_s, "field 'tv_item_goods_cort_s'", TextView.class);
    target.tv_item_goods_cort_t = Utils.findRequiredViewAsType(source, R.id.tv_item_goods_cort_t, "field 'tv_item_goods_cort_t'", TextView.class);
    target.tv_item_goods_cort_f = Utils.findRequiredViewAsType(source, R.id.tv_item_goods_cort_f, "field 'tv_item_goods_cort_f'", TextView.class);
    target.tv_goods_number = Utils.findRequiredViewAsType(source, R.id.tv_goods_number, "field 'tv_goods_number'", TextView.class);
    target.tv_goods_clear = Utils.findRequiredViewAsType(source, R.id.tv_goods_clear, "field 'tv_goods_clear'", TextView.class);
    target.left_img = Utils.findRequiredViewAsType(source, R.id.left_img, "field 'left_img'", ImageView.class);
    target.tv_goods_type = Utils.findRequiredViewAsType(source, R.id.tv_goods_type, "field 'tv_goods_type'", TextView.class);
  }

  /**
   * CallSuper obliges any subclass that overrides unbind to call this version so the fields here
   * still get cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise run on a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every field drops the activity's references to its views after unbinding.
    target.recyclerView = null;
    target.rv_type = null;
    target.ll_goods_type = null;
    target.tv_godds_one_key_sharing = null;
    target.iv_goods_search = null;
    target.et_goods_serach = null;
    target.tv_goods_spread_url = null;
    target.swiperefresh = null;
    target.ll_goods_screening = null;
    target.ll_goods_screening_type = null;
    target.et_goods_minPrice = null;
    target.et_goods_maxPrice = null;
    target.tv_goods_screening = null;
    target.tv_goods_shop_type_all = null;
    target.tv_goods_shop_type_tmall = null;
    target.center_text = null;
    target.tv_goods_screening_reset = null;
    target.ll_goods_cort = null;
    target.tv_goods_cort = null;
    target.ll_goods_cort_type = null;
    target.tv_item_goods_cort_fb = null;
    target.tv_item_goods_cort_s = null;
    target.tv_item_goods_cort_t = null;
    target.tv_item_goods_cort_f = null;
    target.tv_goods_number = null;
    target.tv_goods_clear = null;
    target.left_img = null;
    target.tv_goods_type = null;

    // Clearing the target is what makes a later unbind hit the guard above.
    this.target = null;
  }
}
