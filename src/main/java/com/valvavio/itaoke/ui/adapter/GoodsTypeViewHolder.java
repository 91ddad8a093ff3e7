/*
 * Caches the one label TextView of a goods-type row so GoodsTypeAdapter can bind text and colours
 * without repeated lookups; clicks are handled by the adapter's listener on the row view.
 */
package com.valvavio.itaoke.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valvavio.itaoke.R;

public class GoodsTypeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    TextView tv_item_goods_type;//标签名称
    public GoodsTypeViewHolder(View itemView) {
        super(itemView);
        tv_item_goods_type = (TextView) itemView.findViewById(R.id.tv_item_goods_type);
    }

    @Override
    public void onClick(View v) {

    }
}
