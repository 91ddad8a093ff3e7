/*
 * Shows address records in a RecyclerView and lets the user edit one or make it the default.
 * onCreateViewHolder sends every row click to onClick, which reads the position that
 * onBindViewHolder stored as the row's tag and passes it to the registered OnItemClickListener.
 * Binding first calls the subclass hook onCreateBaseViewHolder, then fills the row. It wires the
 * modify button to open the edit screen, and ticking the checkbox sends a default-address request.
 * On success, the in-memory list is changed so that exactly one record has ison "1". addAll and
 * clearAll change the list given to the constructor in place.
 */
package com.valvavio.itaoke.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.valvavio.itaoke.R;
import com.valvavio.itaoke.base.BaseRequest;
import com.valvavio.itaoke.net.CirclesHttpCallBack;
import com.valvavio.itaoke.net.HttpUtil;
import com.valvavio.itaoke.ui.ScoreNewAddrActivity;
import com.valvavio.itaoke.ui.bean.AddressListBean;
import com.valvavio.itaoke.ui.request.UidIdRequest;
import com.valvavio.itaoke.utils.SpUtils;
import com.valvavio.model.widgets.androidkun.adapter.ViewHolder;

import java.io.Serializable;
import java.util.List;

public abstract class AddressAdapter extends RecyclerView.Adapter<ViewHolder> implements View.OnClickListener {

    private Context mContext;
    private List<AddressListBean> mDatas;
    private OnItemClickListener mItemClickListener;

    @Override
    public void onClick(View v) {

        if (mItemClickListener != null) {
            // The tag is the Integer position written in onBindViewHolder, so the listener gets
            // the index the row had at its last bind.
            mItemClickListener.onItemClick((Integer) v.getTag());
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Runs on each bind before the address fields are filled, so any text it writes to the
     * address, phone or username views is replaced right after.
     */
    public abstract void onCreateBaseViewHolder(ViewHolder holder, int position);

    public AddressAdapter(Context context, List<AddressListBean> datas) {
        mContext = context;
        mDatas = datas;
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
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_address, parent, false);
        ViewHolder viewHolder = new ViewHolder<String>(view);
        // One listener, the adapter itself, serves all rows; onClick tells them apart only by the
        // tag.
        view.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // A recycled view gets its tag again here, so clicks report the current position rather
        // than the old one.
        holder.itemView.setTag(position);
        onCreateBaseViewHolder(holder, position);
        holder.setText(R.id.tv_item_address_address, mDatas.get(position).getAddress());
        holder.setText(R.id.tv_item_address_phone, mDatas.get(position).getPhone());
        holder.setText(R.id.tv_item_address_username, mDatas.get(position).getUsername());
        // The old listener is removed before setChecked; otherwise setting a recycled row's state
        // would fire the previous row's listener and could send a request.
        holder.setOnCheckedChangeListener(R.id.cb_item_address_ison, null);
        // ison must be non-null; any value other than "0" is shown as checked.
        holder.setChecked(R.id.cb_item_address_ison, !mDatas.get(position).getIson().equals("0"));
        if (mDatas.get(position).getIson().equals("0")) {
            holder.setText(R.id.cb_item_address_ison, "  设为默认");
            holder.setEnabled(R.id.cb_item_address_ison, true);
            holder.setTextColor(R.id.cb_item_address_ison, Color.parseColor("#999999"));
        } else {
            holder.setText(R.id.cb_item_address_ison, "  默认地址");
            // The default row's checkbox is disabled so it cannot be unticked; only a non-default
            // row can be ticked, and that is what sends the request below.
            holder.setEnabled(R.id.cb_item_address_ison, false);
            holder.setTextColor(R.id.cb_item_address_ison, Color.parseColor("#FE3F00"));
        }
        holder.setOnClickListener(R.id.tv_item_address_modify, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole record is passed as a Serializable extra, so AddressListBean must
                // implement Serializable for this cast to work.
                mContext.startActivity(new Intent().setClass(mContext, ScoreNewAddrActivity.class).
                        putExtra("address", (Serializable) mDatas.get(position)));
            }
        });
        holder.setOnCheckedChangeListener(R.id.cb_item_address_ison, new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unticking does nothing; only a tick sends the default-address request.
                if (isChecked) {
                    HttpUtil.call(new UidIdRequest(SpUtils.getString(mContext, "uid"),
                            mDatas.get(position).getId(),
                            SpUtils.getString(mContext, "token"), BaseRequest
                            .DEFAULT_ADDRESS), new CirclesHttpCallBack<List<AddressListBean>>() {
                        @Override
                        public void onSuccess(List<AddressListBean> addressListBeans, String msg) {
                            // On success the local list is changed instead of reloaded: every
                            // record is reset to "0", then the tapped one is set to "1". For
                            // example, ticking position 2 of three leaves "0","0","1". The
                            // returned list is not read.
                            for (int i = 0; i < mDatas.size(); i++) {
                                mDatas.get(i).setIson("0");
                            }
                            mDatas.get(position).setIson("1");
                            notifyDataSetChanged();
                        }

                        @Override
                        public void onFail(String code, String msg) {
                            // Rebinding from unchanged data puts the ticked checkbox back to
                            // unchecked.
                            notifyDataSetChanged();
                        }
                    });
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public void addAll(List<AddressListBean> list) {
        mDatas.addAll(list);
        notifyDataSetChanged();
    }

    public void clearAll() {
        mDatas.clear();
        notifyDataSetChanged();
    }
}
