package com.valvavio.model.widgets.androidkun.adapter;

import android.content.Context;

import java.util.List;

/**
 * Adapter with one row layout for every item of the list; subclasses fill each row in
 * onBindViewHolder(holder, item, position) and may use mContext there.
 */
public abstract class SimpleAdapter<T> extends MultiTypeAdapter<T> {
    private final int mLayoutId;

    public SimpleAdapter(Context context, List<T> datas, int layoutId) {
        super(context, datas);
        mLayoutId = layoutId;
    }

    @Override
    protected int getLayoutId(int viewType) {
        return mLayoutId;
    }
}
