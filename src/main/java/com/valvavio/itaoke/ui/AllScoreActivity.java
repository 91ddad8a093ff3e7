/*
 * Lists score-exchange items in a two-column pull-to-refresh grid, filtered by a category id. The
 * id starts from the "cate_id" extra: "1" for virtual, "0" for physical, anything else for all.
 * getData is the only loader. A refresh resets page to 1 and replaces mDatas. A load-more
 * increments page and appends. Both notify the one adapter that renders mDatas. Tapping the title
 * opens a popup whose three children set cate_id and reload from page 1. An item's exchange button
 * either confirms a direct order through dialogs (virtual items) or opens ScoreDetailsActivity
 * (other items).
 */
package com.valvavio.itaoke.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.valvavio.itaoke.DialogBase;
import com.valvavio.itaoke.R;
import com.valvavio.itaoke.net.CirclesHttpCallBack;
import com.valvavio.itaoke.net.HttpUtil;
import com.valvavio.itaoke.ui.bean.ScoreAllBean;
import com.valvavio.itaoke.ui.request.ScoreAllRequest;
import com.valvavio.itaoke.ui.request.ScoreSaveOrderRequest;
import com.valvavio.itaoke.utils.GridSpacingItemDecoration;
import com.valvavio.itaoke.utils.SpUtils;
import com.valvavio.itaoke.utils.ToastUtils;
import com.valvavio.model.widgets.androidkun.PullToRefreshRecyclerView;
import com.valvavio.model.widgets.androidkun.callback.PullToRefreshListener;
import com.valvavio.model.widgets.androidkun.adapter.SimpleAdapter;
import com.valvavio.model.widgets.androidkun.adapter.ViewHolder;

import java.util.ArrayList;

/**
 * 全部商品页
 */
public class AllScoreActivity extends Activity implements View.OnClickListener,PullToRefreshListener {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.recyclerView)
    PullToRefreshRecyclerView recyclerView;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    /**
     * This list is shared with the adapter and is changed in place, so every change must be
     * followed by notifyDataSetChanged.
     */
    private ArrayList<ScoreAllBean.ProBean> mDatas = new ArrayList<>();
    private SimpleAdapter mAdapter;
    /**
     * The popup is built on the first title tap and reused after that.
     */
    PopupWindow popupWindow=null;
    private LinearLayout ll_score_all;
    /**
     * page is 1-based and paired with a fixed page_size of 10 in every request.
     */
    private int page=1;
     private int page_size=10;
    /**
     * The "" default is replaced by the intent extra in initView. Later, the popup uses "" again
     * to mean all items.
     */
    private String cate_id="";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_allscore);
        ButterKnife.bind(this);
        initView();
     }

    private void initView() {
        tv_title.setText("全部商品");
        Drawable downDrawable = getResources().getDrawable(R.drawable.ic_score_all_down);
        downDrawable.setBounds(0,0,downDrawable.getMinimumWidth(),
                downDrawable.getMinimumHeight());
        tv_title.setCompoundDrawables(null,null,downDrawable,null);
        tv_title.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        // The initial title and the first request both come from this value.
        cate_id = getIntent().getStringExtra("cate_id");
        if(cate_id.equals("1")){
            tv_title.setText("虚拟商品");
        }else if(cate_id.equals("0")){
            tv_title.setText("实物商品");
        }else{
            tv_title.setText("全部商品");
        }


        // Each ProBean is bound to a grid cell showing price, image, title and score. The exchange
        // button's handler captures that row's data.
        mAdapter = new SimpleAdapter<ScoreAllBean.ProBean>(this, mDatas, R.layout.new_item_score_gird) {
            @Override
            protected void onBindViewHolder(ViewHolder holder, final ScoreAllBean.ProBean data, int postion) {
                holder.setText(R.id.tv_item_score_price, "￥" + data.getPrice());
                Glide.with(mContext).load(data.getImg()).into((ImageView) holder.getView(R.id.iv_item_score_pic));
                holder.setText(R.id.tv_item_score_title, data.getTitle());
                holder.setText(R.id.tv_item_score_score, data.getScore());
                holder.setOnClickListener(R.id.tv_item_score_saveorder, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Items whose isvirtual is "1" are ordered in place after a confirm dialog
                        // that shows the score cost. Every other value opens ScoreDetailsActivity
                        // with the item id and its isvirtual flag.
                        if (data.getIsvirtual().equals("1")) {
                                final DialogBase dialogBase = new DialogBase(mContext, R.style.dialog, "亲，兑换将扣除 <font color='#FE3F00'>" + data.getScore() + " 积分", new DialogBase.OnCloseListener() {

                                    @Override
                                    public void onClick(Dialog dialog, boolean confirm, final EditText editText) {
                                        if (confirm) {
                                            // The order sends the item id, the uid and token
                                            // stored through SpUtils, a fixed "1", an empty
                                            // string, and the text from the dialog's EditText.
                                            HttpUtil.call(new ScoreSaveOrderRequest(data.getId(), SpUtils.getString(mContext, "uid"),
                                                            "1","", SpUtils.getString(mContext, "token"),
                                                            editText.getText().toString()),
                                                    new CirclesHttpCallBack() {
                                                @Override
                                                public void onSuccess(Object data, String result) {
                                                    // Success always shows a fresh confirmation dialog
                                                    // that can be closed by touching outside it.
                                                    DialogBase doneDialog = new DialogBase(mContext, R.style.dialog, "恭喜您，兑换成功！");
                                                    doneDialog.setCanceledOnTouchOutside(true);
                                                    doneDialog.show();
                                                    doneDialog.iv_dialog_success(false);
                                                }

                                                @Override
                                                public void onFail(String code, String message) {
                                                    // Failure code "1023" shows a dialog
                                                    // with the server's message and a listener that does
                                                    // nothing. Other codes show the message as a toast.
                                                    if ("1023".equals(code)) {
                                                        DialogBase successDialog = new DialogBase(mContext,
                                                                R.style.dialog, message, new DialogBase.OnCloseListener() {
                                                            @Override
                                                            public void onClick(Dialog dialog, boolean confirm, EditText editText) {
                                                            }
                                                        });
                                                        successDialog.show();
                                                        successDialog.cancelTxt(false);
                                                    } else {
                                                        ToastUtils.makeLongText(message, mContext);
                                                    }
                                                }
                                            });

                                        }
                                    }
                                });
                                dialogBase.show();
                                dialogBase.VISIBLE_ET(true);
                        } else {
                            // Non-virtual items go to the details screen instead of being ordered
                            // here.
                            Intent intent = new Intent();
                            intent.putExtra("scoreId", data.getId());
                            intent.putExtra("isvirtual", data.getIsvirtual());
                            intent.setClass(mContext, ScoreDetailsActivity.class);
                            mContext.startActivity(intent);
                        }
                    }
                });
            }
        };
        // Two columns, matching the span count given to the spacing decoration.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, 10, true));
        recyclerView.setAdapter(mAdapter);
        // The empty view is sized to fill the list, so it covers the whole grid area when mDatas
        // has no items.
        View emptyView= View.inflate(AllScoreActivity.this,R.layout.layout_empty_view,null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        recyclerView.setEmptyView(emptyView);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.displayLastRefreshTime(false);
        // This activity handles the list's refresh and load-more callbacks, and both go into
        // getData.
        recyclerView.setPullToRefreshListener(this);
        // The list's refresh loads page 1 for the initial cate_id as soon as the screen is built.
        recyclerView.onRefresh();
    }

    private void getData(boolean isRefresh) {
        if(isRefresh){
            // page is reset before the request, so the request always asks for page 1.
            page=1;
            HttpUtil.call(new ScoreAllRequest(cate_id,page,page_size), new CirclesHttpCallBack<ScoreAllBean>() {
                @Override
                public void onSuccess(ScoreAllBean proBeans, String result) {
                     // Clearing before adding means a refresh replaces the list rather than adding
                     // to it.
                     mDatas.clear();
                     mDatas.addAll(proBeans.getPro());
                     mAdapter.notifyDataSetChanged();
                     recyclerView.setRefreshComplete();
                }

                @Override
                public void onFail(String code, String message) {
                    recyclerView.setRefreshComplete();
                }
            });
        }else{
            // page goes up before the request. With page_size 10, the first load-more after a
            // refresh asks for page 2, the next for page 3.
            page++;
            HttpUtil.call(new ScoreAllRequest(cate_id,page,page_size), new CirclesHttpCallBack<ScoreAllBean>() {
                @Override
                public void onSuccess(ScoreAllBean proBeans, String result) {
                    // Appending keeps the earlier pages in place.
                    mDatas.addAll(proBeans.getPro());
                    mAdapter.notifyDataSetChanged();
                    recyclerView.setLoadMoreComplete();
                }

                @Override
                public void onFail(String code, String message) {
                    page--;
                    recyclerView.setLoadMoreComplete();
                }
            });
        }
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_title:
                // The arrow points up while the popup is open. The dismiss listener below points
                // it down again.
                Drawable drawable = getResources().getDrawable(R.drawable.ic_score_all_up);
                drawable.setBounds(0,0,drawable.getMinimumWidth(),
                        drawable.getMinimumHeight());
                tv_title.setCompoundDrawables(null,null,drawable,null);
                // The starting highlight follows cate_id only when the popup is first built. Later
                // changes are restyled by the option handlers.
                if (popupWindow == null) {
                    popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    View popupWindow_view = LayoutInflater.from(this).inflate(R.layout.popup_score_type, null, false);
                    popupWindow.setBackgroundDrawable(new ColorDrawable(0));
                    ll_score_all = (LinearLayout)popupWindow_view.findViewById(R.id.ll_score_all);
                    popupWindow.setOutsideTouchable(true);
                    popupWindow.setFocusable(true);
                    popupWindow.setContentView(popupWindow_view);
                    if (cate_id.equals("1")) {
                        ((TextView) ll_score_all.getChildAt(1)).setTextColor(getResources().getColor(R.color.white));
                        ((TextView) ll_score_all.getChildAt(1)).setBackgroundResource(R.drawable.bg_btn_score_details);
                    }else if(cate_id.equals("0")){
                        ((TextView) ll_score_all.getChildAt(2)).setTextColor(getResources().getColor(R.color.white));
                        ((TextView) ll_score_all.getChildAt(2)).setBackgroundResource(R.drawable.bg_btn_score_details);
                    }else{
                        ((TextView) ll_score_all.getChildAt(0)).setTextColor(getResources().getColor(R.color.white));
                        ((TextView) ll_score_all.getChildAt(0)).setBackgroundResource(R.drawable.bg_btn_score_details);
                    }
                }
                // This listener and the three option listeners are set again on every title tap,
                // each replacing the previous one.
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        Drawable drawable = getResources().getDrawable(R.drawable.ic_score_all_down);
                        drawable.setBounds(0,0,drawable.getMinimumWidth(),
                                drawable.getMinimumHeight());
                        tv_title.setCompoundDrawables(null,null,drawable,null);

                    }
                });
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
                    // 适配 android 7.0
                    int[] viewLocation = new int[2];
                    // On API 24 the popup is placed by position instead of as a drop-down. Its y
                    // is tv_title's y in the window plus the tapped view's height.
                    tv_title.getLocationInWindow(viewLocation);
                    popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, viewLocation[1] + view.getHeight()+0);
                } else {
                    popupWindow.showAsDropDown(view);
                }
                ((TextView) ll_score_all.getChildAt(0)).setOnClickListener(new View.OnClickListener() {
                    // Option 0 highlights itself and greys options 1 and 2. It then closes the
                    // popup, sets cate_id to "" (all items) and reloads from page 1.
                    @Override
                    public void onClick(View view) {
                        ((TextView) ll_score_all.getChildAt(0)).setTextColor(getResources().getColor(R.color.white));
                        ((TextView) ll_score_all.getChildAt(0)).setBackgroundResource(R.drawable.bg_btn_score_details);
                        ((TextView) ll_score_all.getChildAt(1)).setTextColor(getResources().getColor(R.color.text_score_type));
                        ((TextView) ll_score_all.getChildAt(1)).setBackgroundResource(R.drawable.bg_btn_gray_score_);
                        ((TextView) ll_score_all.getChildAt(2)).setTextColor(getResources().getColor(R.color.text_score_type));
                        ((TextView) ll_score_all.getChildAt(2)).setBackgroundResource(R.drawable.bg_btn_gray_score_);
                        popupWindow.dismiss();
                        tv_title.setText("全部商品");
                        cate_id="";
                        getData(true);
                    }
                });
                ((TextView) ll_score_all.getChildAt(1)).setOnClickListener(new View.OnClickListener() {
                    // Option 1 works like option 0, with cate_id "1" for virtual items.
                    @Override
                    public void onClick(View view) {
                        ((TextView) ll_score_all.getChildAt(1)).setTextColor(getResources().getColor(R.color.white));
                        ((TextView) ll_score_all.getChildAt(1)).setBackgroundResource(R.drawable.bg_btn_score_details);
                        ((TextView) ll_score_all.getChildAt(0)).setTextColor(getResources().getColor(R.color.text_score_type));
                        ((TextView) ll_score_all.getChildAt(0)).setBackgroundResource(R.drawable.bg_btn_gray_score_);
                        ((TextView) ll_score_all.getChildAt(2)).setTextColor(getResources().getColor(R.color.text_score_type));
                        ((TextView) ll_score_all.getChildAt(2)).setBackgroundResource(R.drawable.bg_btn_gray_score_);
                        popupWindow.dismiss();
                        cate_id="1";
                        tv_title.setText("虚拟兑换");
                        getData(true);
                    }
                });
                ((TextView) ll_score_all.getChildAt(2)).setOnClickListener(new View.OnClickListener() {
                    // Option 2 works like option 0, with cate_id "0" for physical items.
                    @Override
                    public void onClick(View view) {
                        ((TextView) ll_score_all.getChildAt(2)).setTextColor(getResources().getColor(R.color.white));
                        ((TextView) ll_score_all.getChildAt(2)).setBackgroundResource(R.drawable.bg_btn_score_details);
                        ((TextView) ll_score_all.getChildAt(1)).setTextColor(getResources().getColor(R.color.text_score_type));
                        ((TextView) ll_score_all.getChildAt(1)).setBackgroundResource(R.drawable.bg_btn_gray_score_);
                        ((TextView) ll_score_all.getChildAt(0)).setTextColor(getResources().getColor(R.color.text_score_type));
                        ((TextView) ll_score_all.getChildAt(0)).setBackgroundResource(R.drawable.bg_btn_gray_score_);
                        popupWindow.dismiss();
                        cate_id="0";
                        tv_title.setText("实物兑换");
                        getData(true);
                    }
                });
                break;
            // Closes this screen. There is no in-page history to step back through.
            case R.id.iv_back:
                finish();
                break;
        }
    }


    @Override
    public void onRefresh() {
        // Pull-down refresh reloads page 1 for the current cate_id.
        getData(true);
    }

    @Override
    public void onLoadMore() {
        // Scrolling to the end fetches the next page and appends it.
        getData(false);
    }
}
