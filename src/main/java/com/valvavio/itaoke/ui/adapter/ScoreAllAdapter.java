/*
 * Binds a flat list of redeemable score products into RecyclerView cards and handles the redeem
 * button on each card. A tap on the whole card goes through the adapter's own onClick, which reads
 * the position stored as the card's tag and passes it to an OnItemClickListener. The redeem button
 * branches on the product's isvirtual flag. "1" opens a confirmation dialog with a text field and
 * sends a ScoreSaveOrderRequest built from the product id and the uid and token read through
 * SpUtils; any other value opens ScoreDetailsActivity. addAll replaces the data list wholesale,
 * clearAll sets it to null, and getItemCount treats null as empty.
 */
package com.valvavio.itaoke.ui.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.valvavio.itaoke.DialogBase;
import com.valvavio.itaoke.R;
import com.valvavio.itaoke.net.CirclesHttpCallBack;
import com.valvavio.itaoke.net.HttpUtil;
import com.valvavio.itaoke.ui.ScoreDetailsActivity;
import com.valvavio.itaoke.ui.bean.ScoreAllBean;
import com.valvavio.itaoke.ui.request.ScoreSaveOrderRequest;
import com.valvavio.itaoke.utils.SpUtils;
import com.valvavio.model.widgets.androidkun.adapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ScoreAllAdapter extends RecyclerView.Adapter<ViewHolder> implements View.OnClickListener {

    private Context mContext;
    private List<ScoreAllBean.ProBean> mDatas = new ArrayList<>();
    private OnItemClickListener mItemClickListener;
    /**
     * Selection flags keyed by adapter position; SparseBooleanArray.get returns false for any
     * position that was never put.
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

    /**
     * Keeps the caller's list reference in place of the empty list the field starts with, so a
     * null argument leaves the adapter empty until addAll.
     */
    public ScoreAllAdapter(Context context, List<ScoreAllBean.ProBean> datas) {
        this.mContext = context;
        this.mDatas = datas;
    }


    @Override
    public void onClick(View v) {

        if (mItemClickListener != null) {
            // The tag is the Integer position set in onBindViewHolder, and unboxing it to int
            // relies on that tag being present on the clicked view.
            mItemClickListener.onItemClick((int) v.getTag());
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.new_item_score_gird, parent, false);
        // The adapter itself is the one listener for every card, so a card is told apart only by
        // its tag.
        view.setOnClickListener(this);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Records the bind-time position so the shared click handler can tell which card was
        // tapped.
        holder.itemView.setTag(position);
        holder.setText(R.id.tv_item_score_price, "￥" + mDatas.get(position).getPrice());
        Glide.with(mContext).load(mDatas.get(position).getImg()).into((ImageView) holder.getView(R.id.iv_item_score_pic));
        holder.setText(R.id.tv_item_score_title, mDatas.get(position).getTitle());
        holder.setText(R.id.tv_item_score_score, mDatas.get(position).getScore());
        // The anonymous listener captures the final bind-time position and indexes mDatas with it
        // when the click happens, not when it is bound.
        holder.setOnClickListener(R.id.tv_item_score_saveorder, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // equals is called on the flag itself, so getIsvirtual() must be non-null; only
                // exactly "1" takes the dialog path.
                if (mDatas.get(position).getIsvirtual().equals("1")) {
                    // The prompt embeds the product's score inside a font tag that colours it.
                    final DialogBase dialog = new DialogBase(mContext, R.style.dialog
                            , "亲，兑换将扣除 <font color='#FE3F00'>" + mDatas.get(position).getScore() + " 积分"
                            , new DialogBase.OnCloseListener() {

                        @Override
                        public void onClick(Dialog dialog, boolean confirm, EditText editText) {
                            // The order is sent only when the dialog is confirmed; the arguments
                            // are product id, uid, the fixed "1", an empty string, the token, and
                            // finally the text typed into the dialog's EditText.
                            if (confirm) {
                                HttpUtil.call(new ScoreSaveOrderRequest(mDatas.get(position).getId(),
                                                SpUtils.getString(mContext, "uid"),
                                                "1",
                                                "",
                                                SpUtils.getString(mContext, "token"),
                                                editText.getText().toString()),
                                        new CirclesHttpCallBack() {

                                            @Override
                                            public void onFail(String errorCode, String errorMsg) {
                                                // Only error code 1023 reaches the user, in a dialog
                                                // showing the server's message whose close listener
                                                // does nothing; any other failure shows nothing.
                                                if ("1023".equals(errorCode)) {
                                                    final DialogBase dialogBase = new DialogBase(mContext, R.style.dialog, errorMsg, new DialogBase.OnCloseListener() {
                                                        @Override
                                                        public void onClick(Dialog dialog, boolean confirm, EditText editText) {
                                                        }
                                                    });
                                                    dialogBase.show();
                                                    dialogBase.cancelTxt(false);
                                                }
                                            }

                                            @Override
                                            public void onSuccess(Object response, String restype) {
                                                // On success a message dialog is shown that closes
                                                // on a touch outside it.
                                                DialogBase dialog = new DialogBase(mContext, R.style.dialog, "恭喜您，兑换成功！");
                                                dialog.setCanceledOnTouchOutside(true);
                                                dialog.show();
                                                dialog.iv_dialog_success(false);
                                            }
                                        });
                            }
                        }
                    });
                    dialog.show();
                    // VISIBLE_ET(true) is applied after show() to the confirmation dialog, whose
                    // EditText text is read when the user confirms.
                    dialog.VISIBLE_ET(true);

                } else {
                    // Products that are not virtual skip the dialog and open the detail screen,
                    // with the product id and its isvirtual flag as extras.
                    Intent intent = new Intent();
                    intent.putExtra("scoreId", mDatas.get(position).getId());
                    intent.putExtra("isvirtual", mDatas.get(position).getIsvirtual());
                    intent.setClass(ScoreAllAdapter.this.mContext, ScoreDetailsActivity.class);
                    ScoreAllAdapter.this.mContext.startActivity(intent);
                }
            }
        });
    }


    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        // Handles null because clearAll sets the list to null.
        return mDatas != null ? mDatas.size() : 0;
    }

    public void addAll(List<ScoreAllBean.ProBean> lists) {
        // Replaces the list reference rather than appending to it, then redraws every item.
        mDatas = lists;
        notifyDataSetChanged();
    }

    public void clearAll() {
        // Sets the list to null rather than emptying it. getItemCount then reports zero, so no
        // item is bound until addAll supplies a list.
        mDatas = null;
        notifyDataSetChanged();
    }


}
