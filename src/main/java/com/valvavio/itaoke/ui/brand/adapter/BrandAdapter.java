/*
 * Shows one brand's goods as item_hot cards in a RecyclerView. Each card gets a Glide-loaded
 * image, a title and a price, and a tap hands the card's item to the ItemListener. The adapter
 * reads the list reference it was given and keeps no copy.
 */
package com.valvavio.itaoke.ui.brand.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valvavio.itaoke.R;
import com.valvavio.itaoke.ui.brand.bean.BrandBean;

import java.util.List;

public class BrandAdapter extends RecyclerView.Adapter<BrandAdapter.ViewHolder> {

    private Context mContext;
    private List<BrandBean.ListBean.ItemListBean> data;
    private ItemListener listener;
    public BrandAdapter(Context c, List<BrandBean.ListBean.ItemListBean> data, ItemListener listener) {
        this.mContext = c;
        this.data = data;
        this.listener = listener;
    }

    /**
     * Only swaps the reference; the RecyclerView shows the new rows once the caller calls one of
     * the adapter's notify methods.
     */
    public void setData(List<BrandBean.ListBean.ItemListBean> data) {
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_hot, parent, false);
        ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Final so that the click listener below captures the item for this position at bind time.
        final BrandBean.ListBean.ItemListBean listBean = data.get(position);
        Glide.with(mContext).load(listBean.getPic_url()).into(holder.ivGoods);
        holder.tvGoodsName.setText(listBean.getTitle());
        holder.tvPrice.setText(listBean.getPrice());
        // INVISIBLE rather than GONE keeps the reminder's space in the shared item_hot layout, so
        // the card height matches cards that show a tip.
        holder.tvReminder.setVisibility(View.INVISIBLE);
        // A fresh listener is set on every bind, replacing the one left from the holder's previous
        // position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener supplied, taps do nothing.
                if (listener != null) {
                    listener.toGoodsDetails(listBean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Throws NullPointerException if the list passed in or set later is null.
        return data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivGoods;
        TextView tvGoodsName;
        TextView tvPrice;
        TextView tvReminder;

        public ViewHolder(View itemView) {
            super(itemView);
            ivGoods = (ImageView) itemView.findViewById(R.id.tv_goods);
            tvGoodsName = (TextView) itemView.findViewById(R.id.tv_goods_name);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            tvReminder = (TextView) itemView.findViewById(R.id.tv_reminder);
        }
    }
    public interface ItemListener{
        void toGoodsDetails(BrandBean.ListBean.ItemListBean data);
    }
}
