/*
 * Looks up the views of one goods-share row once, in the constructor, so binding only sets values
 * on the cached fields. GoodsShareAdapter, in the same package, writes to the package-private
 * fields directly. The onClick method has no body.
 */
package com.valvavio.itaoke.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvavio.itaoke.R;

public class GoodsShareViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    ImageView iv_item_goods_pic;
    TextView tv_item_goods_after_price;
    TextView tv_item_goods_coupon_price;
    TextView tv_item_goods_commission_rate;
    TextView tv_item_goods_title;
    TextView tv_item_goods_coupon_end_time;
    /**
     * Public, like the checkbox, so code outside this package, such as a subclass's
     * onCreateBaseViewHolder, can reach it.
     */
    public TextView tv_item_goods_spread;
    public CheckBox cb_item_goods_share;//选中对象

    public GoodsShareViewHolder(View itemView) {
        super(itemView);
        iv_item_goods_pic = (ImageView) itemView.findViewById(R.id.iv_item_goods_pic);
        tv_item_goods_coupon_end_time = (TextView) itemView.findViewById(R.id.tv_item_goods_coupon_end_time);
        tv_item_goods_after_price = (TextView) itemView.findViewById(R.id.tv_item_goods_after_price);
        tv_item_goods_coupon_price = (TextView) itemView.findViewById(R.id.tv_item_goods_coupon_price);
        tv_item_goods_commission_rate = (TextView) itemView.findViewById(R.id.tv_item_goods_commission_rate);
        tv_item_goods_title = (TextView) itemView.findViewById(R.id.tv_item_goods_title);
        tv_item_goods_spread = (TextView) itemView.findViewById(R.id.tv_item_goods_spread);
        // The adapter sets this checkbox's click listener again on every bind.
        cb_item_goods_share = (CheckBox) itemView.findViewById(R.id.cb_item_goods_share);
    }

    @Override
    public void onClick(View view) {
    }
}
