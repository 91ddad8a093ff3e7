/*
 * ListView adapter for choosing an order item: each row shows the item title and its product
 * picture. Rows are read from the list passed to the constructor. Views are cached in a ViewHolder
 * in the row tag, and text and image are set again on every getView call.
 */
package com.valvavio.itaoke.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valvavio.itaoke.App;
import com.valvavio.itaoke.R;
import com.valvavio.itaoke.ui.response.OrderItemSelectResponse;

import java.util.List;

public class OrderItemAdapter extends BaseAdapter {

    private List<OrderItemSelectResponse> orderItemSelectResponses;
    /**
     * Every count, item and view lookup reads this list, the caller's own list object.
     */
    private List<OrderItemSelectResponse> itemSelectResponseList;
    private LayoutInflater inflater;
    private Context context;

    public OrderItemAdapter(Context context, List<OrderItemSelectResponse> itemSelectResponseList) {
        this.itemSelectResponseList = itemSelectResponseList;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return itemSelectResponseList == null ? 0 : itemSelectResponseList.size();
    }

    @Override
    public OrderItemSelectResponse getItem(int position) {
        return itemSelectResponseList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final OrderItemSelectResponse lists = getItem(position);

        ViewHolder viewHolder;

        // Only new rows inflate and look up views; recycled rows reuse the holder in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(App.getApp()).inflate(R.layout.item_order_select, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_goods_des = (TextView) convertView.findViewById(R.id.tv_goods_des);
            viewHolder.iv_goods = (ImageView) convertView.findViewById(R.id.iv_goods);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.tv_goods_des.setText(lists.getTitle());

        // Glide runs with the constructor's context, so loads follow that context's lifecycle when
        // it is an Activity; img_load_err is shown on failure.
        Glide.with(context).load(lists.getPic_url()).error(R.drawable.img_load_err).into(viewHolder.iv_goods);

        return convertView;
    }


    /**
     * Holds the two views of a row so repeated binds skip findViewById.
     */
    public static class ViewHolder {
        public TextView tv_goods_des;
        public ImageView iv_goods;
    }
}
