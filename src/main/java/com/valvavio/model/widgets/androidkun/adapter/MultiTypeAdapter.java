package com.valvavio.model.widgets.androidkun.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * RecyclerView adapter over a list whose rows may use different layouts: a subclass maps each
 * view type (getItemViewType) to its layout and binds each item through the three-argument
 * onBindViewHolder. The list is the caller's own and is read live, so callers change it and then
 * call notifyDataSetChanged.
 */
public abstract class MultiTypeAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    protected Context mContext;
    private List<T> mDatas;
    private OnItemClickListener mItemClickListener;

    public MultiTypeAdapter(Context context, List<T> datas) {
        mContext = context;
        mDatas = datas;
    }

    /**
     * Row taps go to this listener. Rows are wired when their holder is created, so set it before
     * the list first lays out.
     */
    public void setItemClickListener(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    /**
     * The layout resource for rows of this view type.
     */
    protected abstract int getLayoutId(int viewType);

    protected abstract void onBindViewHolder(ViewHolder holder, T data, int position);

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ViewHolder.get(mContext, parent, getLayoutId(viewType), mItemClickListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        onBindViewHolder(holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }
}
