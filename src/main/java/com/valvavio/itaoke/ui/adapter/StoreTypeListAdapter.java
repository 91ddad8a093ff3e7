/*
 * Shows the user's saved addresses in a RecyclerView and lets each row either delete its address
 * or make it the default. Both actions send a server request built from the uid and token read
 * through SpUtils. Row clicks go through the adapter itself, which reads the row position from the
 * view tag and passes it to the registered OnItemClickListener. The adapter edits the same list
 * object handed to its constructor, so removals, default changes, addAll and clearAll also change
 * the caller's list.
 */
package com.valvavio.itaoke.ui.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.valvavio.itaoke.DialogBase;
import com.valvavio.itaoke.R;
import com.valvavio.itaoke.base.BaseRequest;
import com.valvavio.itaoke.net.CirclesHttpCallBack;
import com.valvavio.itaoke.net.HttpUtil;
import com.valvavio.itaoke.ui.bean.AddressListBean;
import com.valvavio.itaoke.ui.request.UidIdRequest;
import com.valvavio.itaoke.utils.SpUtils;
import com.valvavio.model.widgets.androidkun.adapter.ViewHolder;

import java.util.List;

public class StoreTypeListAdapter extends RecyclerView.Adapter<ViewHolder> implements View.OnClickListener {
    /**
     * Shared with the caller, not copied; an item whose ison is "0" is not the default, and any
     * other value marks it as the default.
     */
    private List<AddressListBean> mDatas;
    private Context mContext;
    private OnItemClickListener mItemClickListener;

    @Override
    public void onClick(View v) {
        if (mItemClickListener != null) {
            // The tag is the adapter position written in onBindViewHolder, so a row can only
            // report a click after it has been bound.
            mItemClickListener.onItemClick((int) v.getTag());
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public StoreTypeListAdapter(Context context, List<AddressListBean> data) {
        this.mContext = context;
        this.mDatas = data;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(mContext).inflate(R.layout.item_address, parent, false);
        ViewHolder viewHolder = new ViewHolder(item);
        // One listener object serves every row, and rows are told apart only by the position tag
        // set at bind time.
        item.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.itemView.setTag(position);
        holder.setText(R.id.tv_item_address_address, mDatas.get(position).getAddress());
        holder.setText(R.id.tv_item_address_phone, mDatas.get(position).getPhone());
        holder.setText(R.id.tv_item_address_username, mDatas.get(position).getUsername());
        // The old listener is cleared before setChecked so that restoring a recycled row's box
        // state does not fire it and send a default-address request.
        holder.setOnCheckedChangeListener(R.id.cb_item_address_ison, null);
        // For example, ison "1" shows the box checked and "0" shows it unchecked.
        holder.setChecked(R.id.cb_item_address_ison, !mDatas.get(position).getIson().equals("0"));
        // Non-default rows get a grey, enabled box labelled 设为默认 (set as default); the default row
        // gets an orange-red, disabled box labelled 默认地址 (default address), so the user cannot
        // uncheck it.
        if (mDatas.get(position).getIson().equals("0")) {
            holder.setText(R.id.cb_item_address_ison, "  设为默认");
            holder.setEnabled(R.id.cb_item_address_ison, true);
            holder.setTextColor(R.id.cb_item_address_ison, Color.parseColor("#999999"));
        } else {
            holder.setText(R.id.cb_item_address_ison, "  默认地址");
            holder.setEnabled(R.id.cb_item_address_ison, false);
            holder.setTextColor(R.id.cb_item_address_ison, Color.parseColor("#FE3F00"));
        }
        holder.setOnClickListener(R.id.tv_item_address_delete, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The delete request is sent only if the user confirms in the dialog; cancelling
                // leaves the list as it is.
                final DialogBase dialogBase = new DialogBase(mContext, R.style.dialog_custom, "确认删除该地址吗？", new DialogBase.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm, EditText editText) {
                        if (confirm) {
                            HttpUtil.call(new UidIdRequest(SpUtils.getString(mContext, "uid"), mDatas.get(position).getId(), SpUtils.getString(mContext, "token"), BaseRequest.DELETE_ADDRESS),
                                    new CirclesHttpCallBack() {
                                        @Override
                                        public void onSuccess(Object result, String msg) {
                                            // The local list is updated only after the server
                                            // confirms; if the request fails, the row stays.
                                            mDatas.remove(position);
                                            notifyItemRemoved(position);
                                            // rebind following rows so their listeners use the shifted positions
                                            notifyItemRangeChanged(position, mDatas.size() - position);
                                        }

                                        @Override
                                        public void onFail(String code, String errorMsg) {

                                        }
                                    });
                        }
                    }
                });
                dialogBase.show();
                dialogBase.setSubmitTxt("删除");
            }
        });
        holder.setOnCheckedChangeListener(R.id.cb_item_address_ison, new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                // Only a change to checked sends a request.
                if (checked) {
                    HttpUtil.call(new UidIdRequest(SpUtils.getString(mContext, "uid"), mDatas.get(position).getId(), SpUtils.getString(mContext, "token"), BaseRequest.DEFAULT_ADDRESS),
                            new CirclesHttpCallBack() {
                                @Override
                                public void onSuccess(Object result, String msg) {
                                    // Exactly one address is the default after this step: every
                                    // item is reset to "0", only the tapped one is set to "1", and
                                    // a full refresh redraws each box, so the old default turns
                                    // grey and enabled again.
                                    for (int i = 0; i < mDatas.size(); i++) {
                                        mDatas.get(i).setIson("0");
                                    }
                                    mDatas.get(position).setIson("1");
                                    notifyDataSetChanged();
                                }

                                @Override
                                public void onFail(String code, String errorMsg) {
                                    // Rebinding puts the tapped box back to unchecked, because its
                                    // item's ison is still "0".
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

    public void addAll(List<AddressListBean> arr) {
        mDatas.addAll(arr);
        notifyDataSetChanged();
    }

    /**
     * The caller's list is emptied too, because the adapter holds the same list object.
     */
    public void clearAll() {
        mDatas.clear();
        notifyDataSetChanged();
    }

}
