/*
 * Generic RecyclerView base adapter where subclasses write only the per-item binding. Each holder
 * is built by the library ViewHolder.get from one fixed layout id and the current item click
 * listener. The public bind call then routes the item at that position to the abstract
 * onBindViewHolder. Because the listener is handed over when a holder is created,
 * setItemClickListener must be called before the list first creates its rows.
 */
package com.valvavio.itaoke.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.valvavio.model.widgets.androidkun.adapter.MultiTypeAdapter;
import com.valvavio.model.widgets.androidkun.adapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class LabelAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    private List<T> mDatas = new ArrayList<>();
    private Context mContext;
    private int mLayoutId;
    private MultiTypeAdapter.OnItemClickListener mItemClickListener;

    public LabelAdapter(Context context, int layoutId, List<T> mdatas) {
        mContext = context;
        mLayoutId = layoutId;
        // The constructor replaces the default empty ArrayList with the caller's list, so passing
        // null makes getItemCount throw.
        mDatas = mdatas;
    }

    public void setItemClickListener(MultiTypeAdapter.OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The listener value at this moment is what the new holder keeps.
        return ViewHolder.get(mContext, parent, mLayoutId, mItemClickListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Passes both the item and its position so subclasses can vary the binding by index.
        onBindViewHolder(holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    protected abstract void onBindViewHolder(ViewHolder holder, T t, int position);
}
