/*
 * RecyclerView adapter for shareable goods rows, each with a checkbox. Row clicks go through
 * onClick to the OnItemClickListener, using the position from the tag. Checkbox taps toggle a mark
 * in mSelectedPositions, keyed by position, and getSelectedItem collects the items whose position
 * is marked. The data can be replaced or appended through the method named GoodsShareAdapter,
 * appended with addAll, or emptied with clearAll. Replacing and clearing also drop the marks.
 */
package com.valvavio.itaoke.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.valvavio.itaoke.R;
import com.valvavio.itaoke.ui.bean.GoodsSpreadBean;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView适配器(分享)
 */
public abstract class GoodsShareAdapter extends RecyclerView.Adapter<GoodsShareViewHolder> implements View.OnClickListener {

    private Context mContext;
    private Activity activity;
    private List<GoodsSpreadBean> mDatas;
    private OnItemClickListener mItemClickListener;
    /**
     * Keys that were never set read as false, so unselected positions need no entry.
     */
    SparseBooleanArray mSelectedPositions = new SparseBooleanArray();

    private void setItemChecked(int position, boolean isChecked) {
        mSelectedPositions.put(position, isChecked);
    }

    private boolean isItemChecked(int position) {
        return mSelectedPositions.get(position);
    }

    @Override
    public void onClick(View v) {

        if (mItemClickListener != null) {
            mItemClickListener.onItemClick((Integer) v.getTag());
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Runs on each bind before the adapter fills the row's views.
     */
    public abstract void onCreateBaseViewHolder(GoodsShareViewHolder holder, int position);

    public GoodsShareAdapter(Context context, List<GoodsSpreadBean> datas) {
        mContext = context;
        activity = activity;
        mDatas = datas;
    }

    /**
     * 刷新数据
     */
    public void GoodsShareAdapter(List<GoodsSpreadBean> data, boolean isAdd) {
        // Replacing drops the marks because old positions no longer point to the same items;
        // appending keeps them, since existing positions do not move.
        if (isAdd == false) {
            this.mDatas = data;
            mSelectedPositions.clear();
        } else {
            // Appending needs mDatas to be a mutable list; addAll on a fixed-size or unmodifiable
            // list throws.
            this.mDatas.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * 设置回调监听
     *
     * @param listener
     */
    public void setItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public void addAll(List<GoodsSpreadBean> list) {
        mDatas.addAll(list);
        notifyDataSetChanged();
    }

    public void clearAll() {
        mDatas.clear();
        // Marks are cleared along with the data, so stale positions cannot select items added
        // later.
        mSelectedPositions.clear();
        notifyDataSetChanged();
    }

    @Override
    public GoodsShareViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.new_item_goodsshare, parent, false);
        GoodsShareViewHolder viewHolder = new GoodsShareViewHolder(view);
        // The adapter itself handles every row click; onClick reads the position from the tag set
        // in onBindViewHolder.
        view.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final GoodsShareViewHolder holder, final int position) {
        // The tag is refreshed on each bind, so a reused view reports its current position.
        holder.itemView.setTag(position);
        onCreateBaseViewHolder(holder, position);
        // The goods image is loaded from pic_url straight into the row's image view.
        Glide.with(mContext).load(mDatas.get(position).getPic_url()).into(holder.iv_item_goods_pic);
        holder.tv_item_goods_after_price.setText(mDatas.get(position).getAfter_price());
        holder.tv_item_goods_commission_rate.setText(mDatas.get(position).getShare_money());
        holder.tv_item_goods_title.setText(mDatas.get(position).getTitle());
        holder.tv_item_goods_coupon_price.setText(mDatas.get(position).getQuan_price()+"元券");
        holder.tv_item_goods_coupon_end_time.setText("结束时间："+mDatas.get(position).getCoupon_end_time());
        // The tick shown comes from the bean's isSelect flag; the taps below write to
        // mSelectedPositions, which getSelectedItem reads.
        holder.cb_item_goods_share.setChecked(mDatas.get(position).isSelect());
        holder.cb_item_goods_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the mark for this position: a first tap on position 4 stores true, and a
                // second tap stores false.
                if (isItemChecked(position)){
                    setItemChecked(position,false);
                }else {
                    setItemChecked(position,true);
                }
            }
        });
    }

    public ArrayList<GoodsSpreadBean> getSelectedItem() {
        ArrayList<GoodsSpreadBean> selectList = new ArrayList<>();
        // Walks positions 0 to size - 1, so the result keeps list order; it is empty if nothing is
        // marked.
        for (int i = 0; i < mDatas.size(); i++) {
            if (isItemChecked(i)) //判断是否被选中
            {
                selectList.add(mDatas.get(i));
            }
        }
        return selectList;
    }
}
