/*
 * Fills a RecyclerView with hot items, one item_hot card each. Glide loads the picture, the title
 * and price are set as text, and the tip line is shown only when the item's tip is non-null and
 * non-empty. Taps go to the ItemListener with the tapped HotBean. BrandAdapter uses the same
 * layout but always hides the tip line.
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

public class HotAdapter extends RecyclerView.Adapter<HotAdapter.ViewHolder> {

    private Context mContext;
    private List<BrandBean.HotBean> data;
    private ItemListener listener;
    public HotAdapter(Context c, List<BrandBean.HotBean> data, ItemListener listener) {
        this.mContext = c;
        this.data = data;
        this.listener = listener;
    }

    /**
     * Only replaces the reference; the list is not redrawn until the caller notifies the adapter.
     */
    public void setData(List<BrandBean.HotBean> data) {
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
        // Final so the click listener captures this position's item when it is bound.
        final BrandBean.HotBean hotBean = data.get(position);
        Glide.with(mContext).load(hotBean.getPic_url()).into(holder.ivGoods);
        holder.tvGoodsName.setText(hotBean.getTitle());
        holder.tvPrice.setText(hotBean.getPrice());
        // Both branches set visibility because a recycled holder keeps its earlier state; without
        // the else, a holder that showed a tip and is then bound to an item with a null or empty
        // tip would keep showing the old text.
        if(hotBean.getTips() != null && !"".equals(hotBean.getTips())) {
            holder.tvReminder.setVisibility(View.VISIBLE);
            holder.tvReminder.setText(hotBean.getTips());
        } else {
            // INVISIBLE keeps the line's space, so cards with and without tips stay the same
            // height.
            holder.tvReminder.setVisibility(View.INVISIBLE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener makes the tap a no-op.
                if (listener != null) {
                    listener.toGoodsDetails(hotBean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Throws NullPointerException if the list is null.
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
        void toGoodsDetails(BrandBean.HotBean data);
    }
}
