package com.valvavio.itaoke.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.valvavio.itaoke.R;
import com.valvavio.itaoke.ui.bean.ScoreBean;
import com.valvavio.model.widgets.androidkun.adapter.ViewHolder;

import java.util.List;

/**
 * The product grid of one points-mall category (inside a ScoreMallAdapter row). Each cell shows a
 * product's picture, title, points and price in the same cell layout as the full category list;
 * tapping the cell or its exchange button reports the product's position, and the host opens the
 * product's details from there.
 */
public class IntegralGirdAdapter extends RecyclerView.Adapter<ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private Context mContext;
    private List<ScoreBean.ProBean> mDatas;
    private OnItemClickListener mItemClickListener;

    /**
     * isvirtual is the category's kind ("1" virtual); the host's click handler passes it on to
     * the details screen, so the cells themselves do not need it.
     */
    public IntegralGirdAdapter(Context context, List<ScoreBean.ProBean> pro, String isvirtual) {
        mContext = context;
        mDatas = pro;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.new_item_score_gird, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        ScoreBean.ProBean pro = mDatas.get(position);
        holder.setText(R.id.tv_item_score_price, "￥" + pro.getPrice());
        Glide.with(mContext).load(pro.getImg()).into((ImageView) holder.getView(R.id.iv_item_score_pic));
        holder.setText(R.id.tv_item_score_title, pro.getTitle());
        holder.setText(R.id.tv_item_score_score, pro.getScore());
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int current = holder.getAdapterPosition();
                if (mItemClickListener != null && current != RecyclerView.NO_POSITION) {
                    mItemClickListener.onItemClick(current);
                }
            }
        };
        holder.itemView.setOnClickListener(click);
        holder.setOnClickListener(R.id.tv_item_score_saveorder, click);
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }
}
