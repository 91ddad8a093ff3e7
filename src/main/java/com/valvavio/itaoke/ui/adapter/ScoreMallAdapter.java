/*
 * Binds score-mall categories as rows, each holding its own two-column RecyclerView of that
 * category's products. Each bind creates a fresh IntegralGirdAdapter over the category's products
 * and isvirtual flag. Its item clicks open ScoreDetailsActivity with the product id and the
 * category's flag. The row's more button opens AllScoreActivity and passes the category's
 * isvirtual value under the cate_id key. addAll replaces the ScoreBean holder and clearAll sets it
 * to null; getItemCount treats a null holder or list as empty.
 */
package com.valvavio.itaoke.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvavio.itaoke.R;
import com.valvavio.itaoke.ui.AllScoreActivity;
import com.valvavio.itaoke.ui.ScoreDetailsActivity;
import com.valvavio.itaoke.ui.bean.ScoreBean;
import com.valvavio.model.widgets.androidkun.adapter.ViewHolder;

public class ScoreMallAdapter extends RecyclerView.Adapter<ViewHolder> implements View.OnClickListener {

    private Context mContext;
    private ScoreBean mDatas = new ScoreBean();
    private OnItemClickListener mItemClickListener;
    /**
     * Selection flags by position; get returns false for positions never set.
     */
    SparseBooleanArray mSelectedPositions = new SparseBooleanArray();

    private void setItemChecked(int position, boolean isChecked) {
        mSelectedPositions.put(position, isChecked);
    }

    private boolean isItemChecked(int position) {
        return mSelectedPositions.get(position);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public ScoreMallAdapter(Context context, ScoreBean datas) {
        this.mContext = context;
        this.mDatas = datas;
    }


    @Override
    public void onClick(View v) {

        if (mItemClickListener != null) {
            mItemClickListener.onItemClick((int) v.getTag());
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.new_item_integral_mall, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // This Integer position tag is overwritten by the nested RecyclerView at the end of
        // binding.
        holder.itemView.setTag(position);

        holder.setText(R.id.tv_item_score_typename, mDatas.getList().get(position).getName());

        // A new nested adapter is built on every bind, so the inner grid always shows the current
        // product list of this row's category.
        IntegralGirdAdapter mAdapter = new IntegralGirdAdapter(mContext, mDatas.getList().get(position).getPro(),
                mDatas.getList().get(position).getIsvirtual());
        RecyclerView item_rv_score_list = (RecyclerView) holder.getView(R.id.item_rv_score_list);
        // This removes a freshly created instance, which was never added, so nothing is removed;
        // repeated decorations are held back by the view tag below instead.
        item_rv_score_list.removeItemDecoration(new GridSpacingItemDecoration(5));
        // Each bind installs a new two-span GridLayoutManager, replacing the one a recycled row
        // already had.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        item_rv_score_list.setLayoutManager(gridLayoutManager);
        // add the spacing decoration only once per row view
        if (item_rv_score_list.getTag(R.id.item_rv_score_list) == null) {
            item_rv_score_list.addItemDecoration(new GridSpacingItemDecoration(5));
            item_rv_score_list.setTag(R.id.item_rv_score_list, Boolean.TRUE);
            // The divider flag is set on a category only when this row view receives its first
            // decoration; a recycled row later bound to another category leaves that category's
            // flag unchanged.
            mDatas.getList().get(position).setDivider(1);
        }
        item_rv_score_list.setAdapter(mAdapter);
        // Replaces the position tag set at the start of binding with the nested RecyclerView
        // itself.
        holder.itemView.setTag(item_rv_score_list);
        mAdapter.setItemClickListener(new IntegralGirdAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int i) {
                Intent intent = new Intent();
                intent.putExtra("scoreId", mDatas.getList().get(position).getPro().get(i).getId());
                intent.putExtra("isvirtual", mDatas.getList().get(position).getIsvirtual());
                intent.setClass(ScoreMallAdapter.this.mContext, ScoreDetailsActivity.class);
                ScoreMallAdapter.this.mContext.startActivity(intent);
            }
        });
        holder.setOnClickListener(R.id.tv_item_score_more, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The category's isvirtual value is what travels as cate_id.
                ScoreMallAdapter.this.mContext.startActivity(new Intent().setClass(ScoreMallAdapter.this.mContext, AllScoreActivity.class)
                        .putExtra("cate_id", mDatas.getList().get(position).getIsvirtual()));
            }
        });
    }

    /**
     * Spacing for the inner grid. Every cell gets the full space at top and left and half of it at
     * bottom and right; with space 5, integer division gives 5, 2, 5, 2 px.
     */
    private class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public GridSpacingItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.top = space;
            outRect.bottom = space / 2;
            outRect.left = space;
            outRect.right = space / 2;
        }
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        // Zero when clearAll has set the holder to null or the holder carries no list.
        return mDatas != null && mDatas.getList() != null ? mDatas.getList().size() : 0;
    }

    public void addAll(ScoreBean lists) {
        // Replaces the whole holder and redraws every row.
        mDatas = lists;
        notifyDataSetChanged();
    }

    public void clearAll() {
        mDatas = null;
        notifyDataSetChanged();
    }


}
