/*
 * RecyclerView adapter that shows goods-type labels as text chips, coloured orange or grey by each
 * bean's checked flag. The adapter itself is the click listener for every row view. At bind time
 * it stores the row position in the view tag, and on click it passes that position to the
 * registered OnItemClickListener. The data list is the caller's own list object, changed in place
 * by addAll and clearAll, which then redraw every row.
 */
package com.valvavio.itaoke.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvavio.itaoke.R;
import com.valvavio.itaoke.ui.bean.GoodsTypeBean;

import java.util.List;

public class GoodsTypeAdapter extends RecyclerView.Adapter<GoodsTypeViewHolder> implements View.OnClickListener {
    private List<GoodsTypeBean> mDatas;
    private Context mContext;
    private OnItemClickListener mItemClickListener;

    public GoodsTypeAdapter(Context context, List<GoodsTypeBean> datas) {
        this.mContext = context;
        this.mDatas = datas;
    }

    public void setItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }
public void setChecked(){

}
    @Override
    public int getItemCount() {
        return mDatas.size();
    }
    public void addAll(List<GoodsTypeBean> list) {
         // notifyDataSetChanged rebinds all rows, not only the appended range, so checked colours
         // are refreshed too.
         mDatas.addAll(list);
         notifyDataSetChanged();
    }
    public void clearAll() {
        mDatas.clear();
        notifyDataSetChanged();
    }
    @Override
    public GoodsTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.new_item_goods_type, parent, false);
        GoodsTypeViewHolder holder = new GoodsTypeViewHolder(view);
        // One listener instance serves every row; the row is told apart only by the tag set in
        // onBindViewHolder.
        view.setOnClickListener(this);
        return holder;
    }
    @Override
    public void onBindViewHolder(GoodsTypeViewHolder holder, int position) {
        // The tag is reset on every bind, so a recycled view reports the position it currently
        // shows, not the one it was created for.
        holder.itemView.setTag(position);
        holder.tv_item_goods_type.setText(mDatas.get(position).getName());
        // Checked beans get the orange background with white text; all others get grey background
        // with grey text.
        if (mDatas.get(position).isChecked()){
            holder.tv_item_goods_type.setBackgroundResource(R.drawable.bg_btn_type_score_org);
            holder.tv_item_goods_type.setTextColor(Color.parseColor("#ffffff"));
        }else {
            holder.tv_item_goods_type.setBackgroundResource(R.drawable.bg_btn_type_score_greay);
            holder.tv_item_goods_type.setTextColor(Color.parseColor("#999999"));
        }
    }
    @Override
    public void onClick(View v) {
        if (mItemClickListener != null) {
            // The cast to Integer depends on onBindViewHolder having run for this view; nothing is
            // sent when no listener is set.
            mItemClickListener.onItemClick((Integer) v.getTag());
        }
    }
    public interface OnItemClickListener {
        public void onItemClick(int postion);
    }
}
