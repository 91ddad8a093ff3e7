/*
 * Shows a paged list of goods loaded from the server and lets the user filter it, select items,
 * and share them as links or as generated poster images. The filter fields (query, catId, sort,
 * minPrice, maxPrice, shop_type) are read by getdata on every request, so each filter change sets
 * a field and then calls getdata(true) to reload from page one. Selection is kept in two places:
 * the isSelect flag on each bean and mSelectedPositions keyed by adapter position, and the sharing
 * paths read both. A poster is rendered off-screen from layout_share_img with a QR code and a
 * downloaded picture, then drawn to a bitmap. For a single item it goes straight to the Umeng
 * ShareAction; in multi mode each bitmap is saved to MediaStore and its Uri is collected until the
 * count matches the selection.
 */
package com.valvavio.itaoke.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvavio.itaoke.App;
import com.valvavio.itaoke.R;
import com.valvavio.itaoke.base.BaseRequest;
import com.valvavio.itaoke.net.CirclesHttpCallBack;
import com.valvavio.itaoke.net.HttpUtil;
import com.valvavio.itaoke.ui.adapter.GoodsShareAdapter;
import com.valvavio.itaoke.ui.adapter.GoodsShareViewHolder;
import com.valvavio.itaoke.ui.adapter.GoodsTypeAdapter;
import com.valvavio.itaoke.ui.bean.GoodsSpreadBean;
import com.valvavio.itaoke.ui.bean.GoodsSpreadUrlBean;
import com.valvavio.itaoke.ui.bean.GoodsTypeBean;
import com.valvavio.itaoke.ui.request.GoodsSpreadRequest;
import com.valvavio.itaoke.ui.request.GoodsSpreadUrlRequest;
import com.valvavio.itaoke.ui.response.ShareMoneyResponse;
import com.valvavio.itaoke.user.UserManager;
import com.valvavio.itaoke.utils.BaseDialog;
import com.valvavio.itaoke.utils.CountSign;
import com.valvavio.itaoke.utils.GridSpacingItemDecoration;
import com.valvavio.itaoke.utils.SpUtils;
import com.valvavio.itaoke.utils.ToastUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsShareActivity extends Activity implements View.OnClickListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.left_img)
    ImageView left_img;
    @BindView(R.id.center_text)
    TextView center_text;
    @BindView(R.id.rv_type)
    RecyclerView rv_type;
    @BindView(R.id.iv_goods_search)
    ImageView iv_goods_search;
    @BindView(R.id.tv_godds_one_key_sharing)
    TextView tv_godds_one_key_sharing;
    @BindView(R.id.ll_goods_screening)
    LinearLayout ll_goods_screening;
    @BindView(R.id.ll_goods_type)
    LinearLayout ll_goods_type;
    @BindView(R.id.ll_goods_cort)
    LinearLayout ll_goods_cort;
    @BindView(R.id.ll_goods_cort_type)
    LinearLayout ll_goods_cort_type;
    @BindView(R.id.ll_goods_screening_type)
    LinearLayout ll_goods_screening_type;
    @BindView(R.id.tv_goods_number)
    TextView tv_goods_number;
    @BindView(R.id.et_goods_serach)
    EditText et_goods_serach;
    @BindView(R.id.tv_goods_type)
    TextView tv_goods_type;
    @BindView(R.id.tv_item_goods_cort_fb)
    TextView tv_item_goods_cort_fb;
    @BindView(R.id.tv_item_goods_cort_f)
    TextView tv_item_goods_cort_f;
    @BindView(R.id.tv_item_goods_cort_s)
    TextView tv_item_goods_cort_s;
    @BindView(R.id.tv_item_goods_cort_t)
    TextView tv_item_goods_cort_t;
    @BindView(R.id.tv_goods_cort)
    TextView tv_goods_cort;
    @BindView(R.id.tv_goods_screening_reset)
    TextView tv_goods_screening_reset;
    @BindView(R.id.tv_goods_screening)
    TextView tv_goods_screening;
    @BindView(R.id.tv_goods_clear)
    TextView tv_goods_clear;
    @BindView(R.id.tv_goods_spread_url)
    TextView tv_goods_spread_url;
    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout swiperefresh;

    @BindView(R.id.et_goods_maxPrice)
    EditText et_goods_maxPrice;
    @BindView(R.id.et_goods_minPrice)
    EditText et_goods_minPrice;
    @BindView(R.id.tv_goods_shop_type_all)
    TextView tv_goods_shop_type_all;
    @BindView(R.id.tv_goods_shop_type_tmall)
    TextView tv_goods_shop_type_tmall;


    /**
     * Built over mDatas itself, so any change to mDatas followed by a notify call shows up in the
     * list.
     */
    private GoodsShareAdapter mAdapter;
    private GoodsTypeAdapter mAdapterType;
    /**
     * Current goods rows: replaced by a refresh and appended to by load-more.
     */
    private List<GoodsSpreadBean> mDatas = new ArrayList<>();
    private List<GoodsTypeBean> mDatasType = new ArrayList<>();
    /**
     * Read once in initView from SpUtils and sent with every goods page request.
     */
    String uid;
    /**
     * One-based page number: getdata(true) resets it to 1, and getdata(false) increments it before
     * sending the request.
     */
    int page = 1;
    /**
     * Search text taken from et_goods_serach when the search icon or the keyboard search action is
     * used; empty means no text filter is sent.
     */
    String query = "";
    /**
     * Category id sent with each goods request; starts as "0" and is replaced by the id of the
     * tapped category.
     */
    String catId = "0";
    /**
     * Sort key set by the four sort options: "" for the default option, otherwise "price_desc",
     * "price_asc" or "volume_desc".
     */
    String sort = "";
    /**
     * Price bounds copied as raw text from the price EditTexts when the filter is confirmed; they
     * can be empty strings.
     */
    String minPrice = "";
    String maxPrice = "";
    /**
     * Set to "0" by the all-shops button and by reset, and to "1" by the other shop button; it
     * starts as "".
     */
    String shop_type = "";

    /**
     * Created when a one-key share starts; drawImg dismisses it once every selected poster has
     * been saved.
     */
    Dialog loadDialog = null;

    /**
     * Guards load-more: set before getdata(false) and cleared when a page comes back with at least
     * one item, a new first page arrives or a page fails, so an empty page stops further load-more
     * requests until the next refresh.
     */
    boolean isLoading;
    /**
     * Maps the adapter position of each checked row to true. Its size drives the counter text.
     */
    SparseBooleanArray mSelectedPositions = new SparseBooleanArray();
    /**
     * MediaStore Uris of posters saved during a multi share, appended in the order the downloads
     * finish; cleared at the start of each one-key share.
     */
    private List<Uri> uriList = new ArrayList<Uri>();

    /**
     * Chooses the branch in drawImg: true saves the poster for a batch share, false shares it at
     * once. The two multi-share actions set it to true; the per-item spread button sets it to
     * false.
     */
    private boolean isMany = false;
    /**
     * The confirm string from the photo dialog, one of "WEIXIN", "QQ" or "OTHER", which drawImg
     * switches on when the batch is complete.
     */
    private String ShareType = "";
    ShareMoneyResponse shareMoneyResponse;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_goodsshare);
        // Must follow setContentView so the @BindView fields are resolved before initView touches
        // any of them.
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Wires all listeners and both adapters, requests the category list, then schedules the first
     * goods page.
     */
    private void initView() {
        shareMoneyResponse = new ShareMoneyResponse();

        center_text.setText("商品推广");
        uid = SpUtils.getString(this, "uid");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        tv_item_goods_cort_fb.setOnClickListener(this);
        tv_item_goods_cort_f.setOnClickListener(this);
        tv_item_goods_cort_s.setOnClickListener(this);
        tv_item_goods_cort_t.setOnClickListener(this);
        tv_goods_clear.setOnClickListener(this);
        ll_goods_screening_type.setOnClickListener(this);
        // The sort, category and filter panels share the one isShow flag. If any panel is open, a
        // tap closes all three; otherwise it opens only the sort panel.
        ll_goods_cort_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isShow) {
                    ll_goods_cort.setVisibility(View.GONE);
                    rv_type.setVisibility(View.GONE);
                    ll_goods_screening.setVisibility(View.GONE);
                    isShow = false;
                } else {
                    isShow = true;
                    ll_goods_cort.setVisibility(View.VISIBLE);
                }
            }
        });
        // Resets the shop type and price bounds and reloads page one. The price EditTexts keep
        // their text, so the next confirm reads them again.
        tv_goods_screening_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shop_type = "0";
                minPrice = "";
                maxPrice = "";
                ll_goods_screening.setVisibility(View.GONE);
                isShow = false;
                getdata(true);
            }
        });
        // Only changes shop_type and the button styling; no reload happens until the filter is
        // confirmed or reset.
        tv_goods_shop_type_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shop_type = "0";
                tv_goods_shop_type_all.setBackgroundResource(R.drawable.bg_btn_type_score_s_selete);
                tv_goods_shop_type_tmall.setBackgroundResource(R.drawable.bg_btn_type_score_s_gray);
                tv_goods_shop_type_all.setTextColor(Color.parseColor("#ffffff"));
                tv_goods_shop_type_tmall.setTextColor(Color.parseColor("#999999"));
            }
        });
        tv_goods_shop_type_tmall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shop_type = "1";
                tv_goods_shop_type_tmall.setBackgroundResource(R.drawable.bg_btn_type_score_s_selete);
                tv_goods_shop_type_all.setBackgroundResource(R.drawable.bg_btn_type_score_s_gray);
                tv_goods_shop_type_tmall.setTextColor(Color.parseColor("#ffffff"));
                tv_goods_shop_type_all.setTextColor(Color.parseColor("#999999"));
            }
        });
        tv_goods_screening.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Price text is passed on unvalidated, so empty or non-numeric input goes to the
                // request exactly as typed.
                minPrice = et_goods_minPrice.getText().toString();
                maxPrice = et_goods_maxPrice.getText().toString();
                ll_goods_screening.setVisibility(View.GONE);
                isShow = false;
                getdata(true);
            }
        });
        tv_goods_spread_url.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds a comma-separated id list from beans whose isSelect is true, in list
                // order. For example, selected rows with num_iid 11 and 42 give "11,42".
                if (selectedCount() > 0) {
                    isMany = true;
                    StringBuffer sb = null;
                    for (int i = 0; i < mDatas.size(); i++) {
                        if (mDatas.get(i).isSelect()) {
                            if (sb == null) {
                                sb = new StringBuffer();
                                sb.append(mDatas.get(i).getNum_iid());
                            } else {
                                sb.append("," + mDatas.get(i).getNum_iid());
                            }
                        }
                    }
                    // Re-reads the uid from SpUtils instead of using the uid field; the request
                    // gets the joined ids and the callback receives the short and long link.
                    HttpUtil.call(new GoodsSpreadUrlRequest(SpUtils.getString(GoodsShareActivity.this,"uid"), sb.toString()), new CirclesHttpCallBack<GoodsSpreadUrlBean>() {
                        @Override
                        public void onFail(String code, String message) {
                            ToastUtils.makeLongText(message, GoodsShareActivity.this);
                        }

                        @Override
                        public void onSuccess(final GoodsSpreadUrlBean goodsSpreadUrlBean, String message) {


                            final BaseDialog dialog_bottom = new BaseDialog(GoodsShareActivity.this);
                            dialog_bottom.config(R.layout.new_dialog_url, Gravity.BOTTOM, BaseDialog.AnimInType.BOTTOM, true, new BaseDialog.OnCloseListener() {
                                @Override
                                public void onClick(Dialog dialog, String confirm) {
                                    String url;
                                    // Uses the short URL unless it is exactly the empty string, in
                                    // which case it falls back to the long URL.
                                    if ("".equals(goodsSpreadUrlBean.getShort_url())) {
                                        url = goodsSpreadUrlBean.getLong_url();
                                    } else {
                                        url = goodsSpreadUrlBean.getShort_url();
                                    }
                                    // "WEIXIN" and "QQ" share the URL as a web card through
                                    // showUrl, and "OTHER" copies it to the clipboard. Any other
                                    // string only dismisses the dialog.
                                    switch (confirm) {
                                        case "WEIXIN":

                                            showUrl(url, SHARE_MEDIA.WEIXIN);

                                            break;
                                        case "QQ":
                                            showUrl(url, SHARE_MEDIA.QQ);
                                            break;
                                        case "OTHER":
                                            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                            clipboard.setText(url);
                                            Toast.makeText(GoodsShareActivity.this, "复制成功", Toast.LENGTH_LONG).show();
                                            break;
                                    }
                                    dialog_bottom.dismiss();
                                }
                            }).show();
                        }
                    });
                } else {
                    ToastUtils.makeLongText("选择商品", GoodsShareActivity.this);
                }
            }
        });
        // Same toggle rule as the sort panel, but it opens the category grid.
        ll_goods_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isShow) {
                    ll_goods_screening.setVisibility(View.GONE);
                    rv_type.setVisibility(View.GONE);
                    ll_goods_cort.setVisibility(View.GONE);
                    isShow = false;
                } else {
                    isShow = true;
                    rv_type.setVisibility(View.VISIBLE);
                }
            }
        });
        // Clears the list and the adapter at once so old rows disappear before the new first page
        // arrives.
        iv_goods_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                query = et_goods_serach.getText().toString();
                mDatas.clear();
                mAdapter.clearAll();
                getdata(true);
            }
        });

        // Only IME_ACTION_SEARCH triggers a search. Returning false leaves the action unconsumed,
        // so default editor handling still runs.
        et_goods_serach.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    query = et_goods_serach.getText().toString();
                    mDatas.clear();
                    mAdapter.clearAll();
                    getdata(true);
                }

                return false;
            }
        });
        tv_godds_one_key_sharing.setOnClickListener(this);


        // Subclasses the adapter to attach row listeners; each listener captures the position it
        // was bound with and indexes mDatas with that value.
        mAdapter = new GoodsShareAdapter(GoodsShareActivity.this, mDatas) {
            @Override
            public void onCreateBaseViewHolder(GoodsShareViewHolder holder, final int position) {
                holder.tv_item_goods_spread.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Clearing isMany makes drawImg share this one poster directly instead of
                        // saving it into uriList.
                        isMany = false;
                        shard(mDatas.get(position));
                    }
                });

                // Keeps the bean flag and mSelectedPositions in step. An unchecked row is deleted
                // rather than stored as false, so size() counts only checked rows.
                holder.cb_item_goods_share.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        mDatas.get(position).setSelect(b);

                        if (b) {
                            mSelectedPositions.put(position, b);
                        } else {
                            mSelectedPositions.delete(position);
                        }

                        tv_goods_number.setText(mSelectedPositions.size() + "");

                    }
                });
            }
        };
        recyclerView.setAdapter(mAdapter);

        mAdapterType = new GoodsTypeAdapter(this, mDatasType);
        // Single selection: every category is unchecked, then the tapped one is checked, its id
        // becomes catId, the panel closes and page one reloads.
        mAdapterType.setItemClickListener(new GoodsTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                for (int i = 0; i < mDatasType.size(); i++) {
                    mDatasType.get(i).setChecked(false);
                }
                mDatasType.get(position).setChecked(true);
                tv_goods_type.setText(mDatasType.get(position).getName());
                catId = mDatasType.get(position).getId();
                mDatas.clear();
                mAdapter.clearAll();
                rv_type.setVisibility(View.GONE);
                isShow = false;
                getdata(true);
                mAdapterType.notifyDataSetChanged();
            }
        });
        left_img.setOnClickListener(this);
        rv_type.setAdapter(mAdapterType);
        // Category grid of four columns, with GridSpacingItemDecoration given the same column
        // count and a spacing value of 22.
        GridLayoutManager layoutManage = new GridLayoutManager(this, 4);
        rv_type.setLayoutManager(layoutManage);
        rv_type.addItemDecoration(
                new GridSpacingItemDecoration(
                        4,
                        22,
                        true
                )
        );
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // Anonymous request whose URL is built by CountSign from GOODS_TYPE with an empty
        // parameter map. A failure is ignored, so the grid simply stays empty.
        HttpUtil.call(new BaseRequest() {
            @Override
            public String getOther() {
                Map<String, String> map = new HashMap<String, String>();
                return CountSign.getTempUrl(GOODS_TYPE, map, App.getApp());
            }
        }, new CirclesHttpCallBack<ArrayList<GoodsTypeBean>>() {

            @Override
            public void onFail(String code, String message) {

            }

            @Override
            public void onSuccess(ArrayList<GoodsTypeBean> result, String message) {
                // Appends to mDatasType, which the category adapter was built over, then notifies
                // it.
                mDatasType.addAll(result);
                mAdapterType.notifyDataSetChanged();
            }
        }, false);

        // Posting defers the first load to a later main-thread message, after initView has
        // finished wiring the adapter and listeners.
        swiperefresh.post(new Runnable() {
            @Override
            public void run() {
                getdata(true);
            }
        });
        swiperefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is hidden right away rather than when the response arrives.
                getdata(true);
                swiperefresh.setRefreshing(false);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Log.d("test", "StateChanged = " + newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                Log.d("test", "onScrolled");
                // Load-more fires when the last visible row is the final adapter item. For
                // example, with 20 items it fires when position 19 is visible (19 + 1 == 20);
                // onScrolled fires repeatedly, so isLoading keeps this to one request.
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                if (lastVisibleItemPosition + 1 == mAdapter.getItemCount()) {
                    Log.d("test", "loading executed");
                    if (!isLoading) {
                        isLoading = true;
                        getdata(false);
                    }

                }
            }
        });
    }

    /**
     * Refresh (true) requests page one and replaces the list on success; load-more (false)
     * requests the next page and appends. Both use the current filter fields and show the server
     * message as a toast on failure.
     */
    void getdata(boolean isRefresh) {
        if (isRefresh) {
            page = 1;
            HttpUtil.call(new GoodsSpreadRequest(uid, page, query, catId, sort, minPrice, maxPrice, shop_type), new CirclesHttpCallBack<ArrayList<GoodsSpreadBean>>() {
                @Override
                public void onFail(String code, String message) {
                    ToastUtils.makeLongText(message, GoodsShareActivity.this);
                }

                @Override
                public void onSuccess(ArrayList<GoodsSpreadBean> result, String message) {
                    // The list is cleared only when the response arrives, so old rows stay visible
                    // until new data replaces them.
                    mDatas.clear();
                    mAdapter.clearAll();
                    mSelectedPositions.clear();
                    tv_goods_number.setText("0");
                    mDatas.addAll(result);
                    mAdapter.notifyDataSetChanged();
                    isLoading = false;
                }
            });
        } else {
            // The page is advanced before the request and changed back if the request fails.
            page = page + 1;
            final int requested = page;
            HttpUtil.call(new GoodsSpreadRequest(uid, page, query, catId, sort, minPrice, maxPrice, shop_type), new CirclesHttpCallBack<ArrayList<GoodsSpreadBean>>() {
                @Override
                public void onFail(String code, String message) {
                    if (page == requested) {
                        page = page - 1;
                    }
                    isLoading = false;
                    ToastUtils.makeLongText(message, GoodsShareActivity.this);
                }

                @Override
                public void onSuccess(ArrayList<GoodsSpreadBean> result, String message) {
                    // An empty page leaves isLoading true, which blocks every later
                    // scroll-triggered load until some other path clears it.
                    if (result.size() > 0) {
                        isLoading = false;
                    }

                    mDatas.addAll(result);
                    mAdapter.notifyDataSetChanged();
                }
            });
        }

    }

    /**
     * SparseBooleanArray.get returns false for a position that was never put or was deleted.
     */
    private boolean isItemChecked(int position) {
        return mSelectedPositions.get(position);
    }

    private int selectedCount() {
        int count = 0;
        for (int i = 0; i < mDatas.size(); i++) {
            if (mDatas.get(i).isSelect()) {
                count++;
            }
        }
        return count;
    }

    /**
     * Shares a link as a web card whose title and description come from the launch response held
     * by UserManager. The thumbnail is the picture of the row at mSelectedPositions.keyAt(0), the
     * lowest checked position, since SparseBooleanArray keeps keys in ascending order.
     */
    private void showUrl(final String url, final SHARE_MEDIA type) {
        UMWeb web = new UMWeb(url);
        String title = UserManager.getManager().getLaunchResponse().getInvite_jihe().getTitle();
        String desc = UserManager.getManager().getLaunchResponse().getInvite_jihe().getDesc();
        web.setTitle(title);//标题
        web.setDescription(desc);//描述

        UMImage image = new UMImage(GoodsShareActivity.this, mDatas.get(mSelectedPositions.keyAt(0)).getPic_url());//网络图片
        web.setThumb(image);  //缩略图
        new ShareAction(GoodsShareActivity.this).setPlatform(type).withMedia(web).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                ToastUtils.showShort(GoodsShareActivity.this, "分享成功");
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                ToastUtils.showShort(GoodsShareActivity.this, "分享失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                ToastUtils.showShort(GoodsShareActivity.this, "分享取消");
            }
        }).share();
    }

    /**
     * Renders and shares a poster only when the write-storage permission is already granted.
     * Otherwise it requests the permission (request code 1) on API 23 and later, or shows a toast
     * on older versions, and returns without rendering.
     */
    private void shard(GoodsSpreadBean goodsSpreadBean) {
        if (checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                this.requestPermissions(
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        1);
            } else {
                ToastUtils.showShort(GoodsShareActivity.this, "请开启应用读写SDCard文件权限");

            }

        } else {
            // The poster QR code always encodes the bean's long URL, and the single-share platform
            // is always WEIXIN.
            showBitmap(this, goodsSpreadBean.getLong_url(), SHARE_MEDIA.WEIXIN, goodsSpreadBean);
        }
    }

    /**
     * Inflates the poster layout without a parent, fills in the text fields and the QR code on the
     * calling thread, then downloads the goods picture on a worker thread. Sizing and drawing are
     * posted back to the main thread.
     */
    private void showBitmap(Context context, String shareUrl, SHARE_MEDIA type, final GoodsSpreadBean goodsSpreadBean) {

        LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.layout_share_img, null);

        TextView txt_title = view.findViewById(R.id.txt_title);
        txt_title.setText("         " + goodsSpreadBean.getTitle());

        TextView tv_app_name = view.findViewById(R.id.tv_app_name);
        tv_app_name.setText("来自" + getString(R.string.app_name) + "的分享");
        TextView txt_xianjia = view.findViewById(R.id.txt_xianjia);
        txt_xianjia.setText(goodsSpreadBean.getCoupon_price());
        //劵
        TextView txt_quan = view.findViewById(R.id.txt_quan);
        txt_quan.setText(goodsSpreadBean.getQuan_price());
        //劵后价
        TextView txt_quan_after = view.findViewById(R.id.txt_quan_after);
        txt_quan_after.setText(goodsSpreadBean.getAfter_price());
        //二维码
        ImageView img_qr_code = view.findViewById(R.id.img_qr_code);
        MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
        Map<EncodeHintType, Integer> hints = new HashMap<>();
        hints.put(EncodeHintType.MARGIN, 1);//设置二维码边上的空白区域
        try {
            // The inflated view has not been laid out, so getWidth() is 0 here and the QR code is
            // encoded at 256 by 256.
            int qrSize = Math.max(img_qr_code.getWidth(), 256);
            // An encoding failure is only printed; the poster is still drawn, just without a QR
            // image.
            BitMatrix result = multiFormatWriter.encode(shareUrl,
                    BarcodeFormat.QR_CODE, qrSize, qrSize, hints);
            Bitmap bitmap = createBitmap(result);
            img_qr_code.setImageBitmap(bitmap);

        } catch (WriterException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException iae) {
            iae.printStackTrace();
        }
        // Network access is not allowed on the main thread, so the download runs on a plain Thread
        // and every view change is posted through a Handler on the main looper.
        new Thread() {
            public void run() {
                try {
                    final Bitmap goodsBitmap = getBitmap(goodsSpreadBean.getPic_url());
                    if (goodsBitmap == null) {
                        throw new IOException("No picture data");
                    }
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            DisplayMetrics metric = new DisplayMetrics();
                            getWindowManager().getDefaultDisplay().getMetrics(metric);
                            int width = metric.widthPixels; // 屏幕宽度（像素）

                            // Scales the picture height to match the screen width. For example, on
                            // a 1080 px wide screen an 800 by 600 image gives scale 1.35 and a new
                            // height of 810.
                            float scale = (float) width / goodsBitmap.getWidth();
                            int newHeight = (int) (goodsBitmap.getHeight() * scale);
                            ImageView goodsImg = view.findViewById(R.id.img);
                            goodsImg.getLayoutParams().height = newHeight;
                            goodsImg.setLayoutParams(goodsImg.getLayoutParams());
                            goodsImg.setImageBitmap(goodsBitmap);
                            // Called only after the picture is set, so the captured bitmap
                            // includes it.
                            drawImg(view, type);
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (isMany && loadDialog != null) {
                                loadDialog.dismiss();
                            }
                            ToastUtils.showShort(GoodsShareActivity.this, "图片下载失败");
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * Plain GET with a 5 second connect timeout. It decodes the body only on HTTP 200 and returns
     * null for any other status; decodeStream can also return null for undecodable data.
     */
    public static Bitmap getBitmap(String path) throws IOException {
        URL url = new URL(path);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        try {
            conn.setConnectTimeout(5 * 1000);
            conn.setRequestMethod("GET");
            Bitmap mBitmap;
            if (conn.getResponseCode() == 200) {
                InputStream inputStream = conn.getInputStream();
                try {
                    mBitmap = BitmapFactory.decodeStream(inputStream);
                } finally {
                    inputStream.close();
                }
            } else {
                mBitmap = null;
            }
            return mBitmap;
        } finally {
            conn.disconnect();
        }
    }

    /**
     * The view is never attached to a window, so it is measured with UNSPECIFIED in both
     * dimensions to get its natural size, laid out at the origin, and drawn through a software
     * layer into an ARGB_8888 bitmap of that size.
     */
    private void drawImg(View view, SHARE_MEDIA type) {
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthMeasureSpec, heightMeasureSpec);
        int height = view.getMeasuredHeight();
        int width = view.getMeasuredWidth();
        view.layout(0, 0, width, height);
        view.setWillNotCacheDrawing(false);
        view.setDrawingCacheEnabled(true);
        view.requestLayout();
        view.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        view.draw(c);
        ImageView imgView = view.findViewById(R.id.img);
        if (isMany) {
            // insertImage stores the bitmap in the shared image collection and returns its content
            // URI as a string.
            Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, null, null));
            uriList.add(uri);
            // Each selected item calls drawImg once. For example, with three selected, the first
            // two calls only add a Uri and the third sends the batch; the Uris arrive in download
            // completion order, not list order.
            if (uriList.size() == selectedCount()) {


                loadDialog.dismiss();
                switch (ShareType) {
                    case "WEIXIN":
                        shareImages(GoodsShareActivity.this, uriList);
                        break;
                    case "QQ":
                        shareToQQZoneImg(GoodsShareActivity.this, uriList);
                        break;
                    // Generic multi-file send through the system chooser, with the saved images
                    // declared as image/jpeg.
                    case "OTHER":
                        ArrayList<Uri> imageUris = new ArrayList<Uri>();
                        for (int i = 0; i < uriList.size(); i++) {
                            imageUris.add(uriList.get(i)); // 添加几张本地图片
                        }
                        //设置分享动作
                        Intent mulIntent = new Intent(Intent.ACTION_SEND_MULTIPLE); //ACTION_SEND_MULTIPLE
                        mulIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
                        mulIntent.setType("image/jpeg");
                        startActivity(Intent.createChooser(mulIntent, "多文件分享"));
                        break;

                }

            }

        } else {
            // Single-item path: the rendered bitmap is handed to show without being saved.
            show(bitmap, type);
        }

    }

    /**
     * Wraps the bitmap in a UMImage, shares it to the given platform, and reports success, failure
     * or cancel with a short toast.
     */
    private void show(Bitmap bitmap, SHARE_MEDIA type) {
        UMImage image = new UMImage(GoodsShareActivity.this, bitmap);
        new ShareAction(GoodsShareActivity.this).setPlatform(type).withMedia(image).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                ToastUtils.showShort(GoodsShareActivity.this, "分享成功");
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                ToastUtils.showShort(GoodsShareActivity.this, "分享失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                ToastUtils.showShort(GoodsShareActivity.this, "分享取消");

            }
        }).share();
    }

    /**
     * Turns the QR bit matrix into pixels: set modules become opaque black (0xff000000) and unset
     * ones fully transparent. The array is row-major, so on a 256 wide matrix the point (3, 2)
     * goes to index 2 * 256 + 3 = 515.
     */
    public Bitmap createBitmap(BitMatrix matrix) {
        int matrixWidth = matrix.getWidth();
        int matrixHeight = matrix.getHeight();
        int[] pixels = new int[matrixWidth * matrixHeight];
        int offset = 0;
        for (int y = 0; y < matrixHeight; y++) {
            offset = y * matrixWidth;
            for (int x = 0; x < matrixWidth; x++) {
                pixels[offset + x] = matrix.get(x, y) ? 0xff000000 : 0x00000000;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(matrixWidth, matrixHeight, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, matrixWidth, 0, 0, matrixWidth, matrixHeight);
        return bitmap;
    }

    /**
     * Shared by the sort, category and filter panels; true while any one of them is showing.
     */
    private boolean isShow = false;

    /**
     * Handles back navigation, the filter panel toggle, clearing the selection, the four sort
     * options and one-key sharing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_img:
                finish();
                break;
            case R.id.ll_goods_screening_type:
                if (isShow) {
                    rv_type.setVisibility(View.GONE);
                    ll_goods_screening.setVisibility(View.GONE);
                    ll_goods_cort.setVisibility(View.GONE);
                    isShow = false;
                } else {
                    isShow = true;
                    ll_goods_screening.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_goods_clear:
                // Clears both the bean flags and the position map so they stay consistent; the
                // notify redraws the checkboxes unchecked.
                tv_goods_number.setText("0");
                for (int i = 0; i < mDatas.size(); i++) {
                    mDatas.get(i).setSelect(false);
                }
                mSelectedPositions.clear();
                mAdapter.notifyDataSetChanged();
                break;
            // Each sort option sets its sort key, highlights itself, greys the other three, closes
            // the panel and reloads page one.
            case R.id.tv_item_goods_cort_fb:
                tv_goods_cort.setText(tv_item_goods_cort_fb.getText().toString());
                sort = "";
                isShow = false;
                ll_goods_cort.setVisibility(View.GONE);
                tv_item_goods_cort_fb.setBackgroundResource(R.drawable.bg_btn_type_score_org);
                tv_item_goods_cort_fb.setTextColor(Color.parseColor("#ffffff"));
                tv_item_goods_cort_s.setBackgroundResource(R.drawable.bg_btn_type_score_greay);
                tv_item_goods_cort_s.setTextColor(Color.parseColor("#999999"));
                tv_item_goods_cort_t.setBackgroundResource(R.drawable.bg_btn_type_score_greay);
                tv_item_goods_cort_t.setTextColor(Color.parseColor("#999999"));
                tv_item_goods_cort_f.setBackgroundResource(R.drawable.bg_btn_type_score_greay);
                tv_item_goods_cort_f.setTextColor(Color.parseColor("#999999"));
                getdata(true);
                break;
            case R.id.tv_item_goods_cort_s:
                tv_goods_cort.setText(tv_item_goods_cort_s.getText().toString());
                sort = "price_desc";
                isShow = false;
                ll_goods_cort.setVisibility(View.GONE);
                tv_item_goods_cort_s.setBackgroundResource(R.drawable.bg_btn_type_score_org);
                tv_item_goods_cort_s.setTextColor(Color.parseColor("#ffffff"));
                tv_item_goods_cort_fb.setBackgroundResource(R.drawable.bg_btn_type_score_greay);
                tv_item_goods_cort_fb.setTextColor(Color.parseColor("#999999"));
                tv_item_goods_cort_t.setBackgroundResource(R.drawable.bg_btn_type_score_greay);
                tv_item_goods_cort_t.setTextColor(Color.parseColor("#999999"));
                tv_item_goods_cort_f.setBackgroundResource(R.drawable.bg_btn_type_score_greay);
                tv_item_goods_cort_f.setTextColor(Color.parseColor("#999999"));
                getdata(true);
                break;
            case R.id.tv_item_goods_cort_t:
                tv_goods_cort.setText(tv_item_goods_cort_t.getText().toString());
                sort = "price_asc";
                isShow = false;
                ll_goods_cort.setVisibility(View.GONE);
                tv_item_goods_cort_t.setBackgroundResource(R.drawable.bg_btn_type_score_org);
                tv_item_goods_cort_t.setTextColor(Color.parseColor("#ffffff"));
                tv_item_goods_cort_fb.setBackgroundResource(R.drawable.bg_btn_type_score_greay);
                tv_item_goods_cort_fb.setTextColor(Color.parseColor("#999999"));
                tv_item_goods_cort_s.setBackgroundResource(R.drawable.bg_btn_type_score_greay);
                tv_item_goods_cort_s.setTextColor(Color.parseColor("#999999"));
                tv_item_goods_cort_f.setBackgroundResource(R.drawable.bg_btn_type_score_greay);
                tv_item_goods_cort_f.setTextColor(Color.parseColor("#999999"));
                getdata(true);
                break;
            case R.id.tv_item_goods_cort_f:
                tv_goods_cort.setText(tv_item_goods_cort_f.getText().toString());
                sort = "volume_desc";
                isShow = false;
                ll_goods_cort.setVisibility(View.GONE);
                tv_item_goods_cort_f.setBackgroundResource(R.drawable.bg_btn_type_score_org);
                tv_item_goods_cort_f.setTextColor(Color.parseColor("#ffffff"));
                tv_item_goods_cort_fb.setBackgroundResource(R.drawable.bg_btn_type_score_greay);
                tv_item_goods_cort_fb.setTextColor(Color.parseColor("#999999"));
                tv_item_goods_cort_s.setBackgroundResource(R.drawable.bg_btn_type_score_greay);
                tv_item_goods_cort_s.setTextColor(Color.parseColor("#999999"));
                tv_item_goods_cort_t.setBackgroundResource(R.drawable.bg_btn_type_score_greay);
                tv_item_goods_cort_t.setTextColor(Color.parseColor("#999999"));
                getdata(true);
                break;
            case R.id.tv_godds_one_key_sharing:

                // One-key sharing needs at least one checked row; the platform choice is made in
                // the bottom dialog.
                if (mSelectedPositions.size() > 0) {

                    final BaseDialog dialog_bottom = new BaseDialog(GoodsShareActivity.this);
                    dialog_bottom.config(R.layout.new_dialog_photo, Gravity.BOTTOM, BaseDialog.AnimInType.BOTTOM, true, new BaseDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, String confirm) {
                            // Stores the choice for drawImg and empties uriList so the completion
                            // count starts again from zero.
                            ShareType = confirm;
                            uriList.clear();
                            if (selectedCount() > 0) {
                                isMany = true;
                                boolean granted = checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
                                for (int i = 0; i < mDatas.size(); i++) {
                                    if (mDatas.get(i).isSelect()) {
                                        // Each selected bean starts its own download thread, so
                                        // the posters finish in no fixed order.
                                        shard(mDatas.get(i));
                                        if (!granted) {
                                            break;
                                        }
                                    }
                                }
                                // drawImg, which dismisses this dialog, only runs from a runnable
                                // posted to the main looper. It cannot run before this handler
                                // returns, so the dialog is always assigned by then.
                                if (granted) {
                                    loadDialog = HttpUtil.createLoadingDialog(GoodsShareActivity.this, "正在生成图片...");
                                    loadDialog.show();
                                }
                            } else {
                                ToastUtils.makeLongText("选择商品", GoodsShareActivity.this);
                            }
                            dialog_bottom.dismiss();


                        }
                    }).show();

                } else {
                    ToastUtils.makeLongText("请选择商品", GoodsShareActivity.this);
                }
                break;

        }
    }

    /**
     * 分享多张图片
     */
    public static void shareImages(Context context, List<Uri> uri) {

        // Copies the Uris into an ArrayList, as putParcelableArrayListExtra requires, and pins the
        // intent to a fixed component in another app's package. FLAG_ACTIVITY_NEW_TASK lets a
        // non-activity Context start it.
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ArrayList<Uri> imageUris = new ArrayList<Uri>();
        for (int i = 0; i < uri.size(); i++) {
            imageUris.add(uri.get(i)); // 添加几张本地图片
        }
        //设置分享动作
        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
        //设置图片类型
        shareIntent.setType("image/*");

        //分享指定应用
        ComponentName mComponentName = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
        shareIntent.setComponent(mComponentName);

        context.startActivity(Intent.createChooser(shareIntent, "分享图片"));
    }

    public static void shareToQQZoneImg(Context context,List<Uri> uri) {
        // Same multi-image send as shareImages, but aimed at a different fixed package and
        // component; both setPackage and setComponent name the target.
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ArrayList<Uri> imageUris = new ArrayList<Uri>();
        for (int i = 0; i < uri.size(); i++) {
            imageUris.add(uri.get(i)); // 添加几张本地图片
        }
        //设置分享动作
        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
        shareIntent.setType("image/*");
        shareIntent.setPackage("com.tencent.mobileqq");
        ComponentName mComponentName = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
        shareIntent.setComponent(mComponentName);
        context.startActivity(Intent.createChooser(shareIntent, "分享图片"));

    }
}
