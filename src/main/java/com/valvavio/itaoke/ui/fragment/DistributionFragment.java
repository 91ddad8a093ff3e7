/*
 * Shows a paged, filterable list of goods and lets the user share the selected ones either as
 * promotion links or as generated poster images. The filter fields (q, catId, sort, minPrice,
 * maxPrice, shop_type) are set by the panels and search box and are sent on every list request
 * made by getdata, which either reloads page 1 or appends the next page. A checked row is recorded
 * twice, in the bean's select flag and in mSelectedPositions, and both sharing paths read those
 * two stores. For a poster, showBitmap fills an offscreen layout with text and a QR code and
 * downloads the product picture on a worker thread. drawImg then renders that layout to a bitmap
 * on the main thread and either shares it at once or, when isMany is set, collects one media-store
 * Uri per selected position before starting a single share.
 */
package com.valvavio.itaoke.ui.fragment;

import android.Manifest;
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
import android.support.v4.app.Fragment;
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
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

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

/**
 * Clicks on the sort options, the screening header, the clear button and the one-key sharing
 * button all come to onClick below, which switches on the view id; the other controls get their
 * own anonymous listeners in initView.
 */
public class DistributionFragment extends Fragment implements View.OnClickListener {
    /**
     * Anonymous subclass built in initView; it wires each row's share button and checkbox back
     * into this fragment's selection state.
     */
    private GoodsShareAdapter mAdapter;
    private GoodsTypeAdapter mAdapterType;
    /**
     * ButterKnife fills these fields in onCreateView, and they stay valid until unbinder.unbind()
     * in onDestroyView.
     */
    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout swiperefresh;
    @BindView(R.id.iv_goods_search) ImageView
            iv_goods_search;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.rv_type)
    RecyclerView rv_type;
    @BindView(R.id.tv_goods_number) TextView tv_goods_number;
    @BindView(R.id.tv_goods_spread_url) TextView tv_goods_spread_url;
    @BindView(R.id.et_goods_serach) EditText et_goods_serach;
    @BindView(R.id.ll_goods_type) LinearLayout ll_goods_type;
    @BindView(R.id.tv_item_goods_cort_f) TextView tv_item_goods_cort_f;
    @BindView(R.id.tv_item_goods_cort_s) TextView tv_item_goods_cort_s;
    @BindView(R.id.tv_item_goods_cort_t) TextView tv_item_goods_cort_t;
    @BindView(R.id.center_text) TextView center_text;
    @BindView(R.id.left_img) ImageView iv_back;
    @BindView(R.id.tv_item_goods_cort_fb) TextView tv_item_goods_cort_fb;
    @BindView(R.id.tv_goods_cort) TextView tv_goods_cort;
    @BindView(R.id.ll_goods_cort_type) LinearLayout ll_goods_cort_type;
    @BindView(R.id.tv_goods_shop_type_all) TextView tv_goods_shop_type_all;
    @BindView(R.id.tv_goods_shop_type_tmall) TextView tv_goods_shop_type_tmall;
    @BindView(R.id.tv_goods_screening_reset) TextView tv_goods_screening_reset;
    @BindView(R.id.tv_goods_screening) TextView tv_goods_screening;
    @BindView(R.id.ll_goods_screening_type) LinearLayout ll_goods_screening_type;
    @BindView(R.id.et_goods_minPrice) EditText et_goods_minPrice;
    @BindView(R.id.et_goods_maxPrice) EditText et_goods_maxPrice;
    @BindView(R.id.ll_goods_screening) LinearLayout ll_goods_screening;
    @BindView(R.id.tv_goods_clear) TextView tv_goods_clear;
    @BindView(R.id.tv_godds_one_key_sharing) TextView tv_godds_one_key_sharing;
    @BindView(R.id.ll_goods_cort) LinearLayout ll_goods_cort;

    /**
     * The same list instance is handed to mAdapter, so an index into mDatas is also the adapter
     * position; changes show only after notifyDataSetChanged.
     */
    private List<GoodsSpreadBean> mDatas = new ArrayList<>();
    private List<GoodsTypeBean> mDatasType = new ArrayList<>();

    /**
     * Page number sent with the list request: set back to 1 by each refresh, raised by one for
     * each next-page request.
     */
    int p = 1;

    /**
     * The filter values are sent unchanged on every GoodsSpreadRequest; sort "" is the default
     * order chosen by tv_item_goods_cort_fb, and shop_type is set to "0" or "1" by the two
     * shop-type buttons.
     */
    String q = "";
    String catId = "0";
    String sort = "";
    String minPrice = "";
    String maxPrice = "";
    String shop_type = "";
    /**
     * Inflates with a null parent, so the root view's own layout params from the XML are not
     * applied; the view is returned as the fragment's content.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);


        View rootView =  inflater.inflate(R.layout.new_activity_goodsshare, null);
        ButterKnife.bind(this, rootView);
        // The Unbinder is kept so that onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call the bound fields no longer point at views, so no listener should touch
        // them once the view is gone.
        unbinder.unbind();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // initView runs here, after onCreateView has bound the views, so every bound field is
        // already set when the listeners are attached.
        iv_back.setVisibility(View.GONE);
        initView();
    }

    private Unbinder unbinder;

    /**
     * Created by the one-key sharing batch and stays null until the first batch; it is closed when
     * the batch share starts or when a single item fails.
     */
    Dialog loadDialog = null;

    /**
     * Read once in initView and passed to every list request made by getdata.
     */
    String uid;

    /**
     * Sets up listeners, adapters and the first loads. The search listeners use mAdapter before it
     * is assigned further down, which works because they can only fire on user input after
     * initView has returned.
     */
    private void initView() {

        shareMoneyResponse = new ShareMoneyResponse();

        center_text.setText("商品推广");
        uid = SpUtils.getString(getActivity(), "uid");

        // The IME search key works like the search icon: it copies the text into q, empties the
        // list and reloads page 1. It returns true to consume only that action; any other action
        // returns false so the default handling goes on.
        et_goods_serach.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //搜索
                    q = et_goods_serach.getText().toString();
                    mDatas.clear();
                    mAdapter.clearAll();
                    getdata(true);
                    return true;
                }
                return false;
            }
        });


        // Declared final because the scroll listener below asks it for the last visible position.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);


        tv_item_goods_cort_fb.setOnClickListener(this);
        tv_item_goods_cort_f.setOnClickListener(this);
        tv_item_goods_cort_s.setOnClickListener(this);
        tv_item_goods_cort_t.setOnClickListener(this);
        tv_goods_clear.setOnClickListener(this);
        ll_goods_screening_type.setOnClickListener(this);
        // Sort header toggle. isShow is shared by all three panels, so when any panel is open one
        // tap closes all of them. For example, with the category grid open, the first tap on the
        // sort header only closes the grid and a second tap opens the sort list.
        ll_goods_cort_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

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


        // Sets shop_type to "0" and empties both price bounds, then closes the panel and reloads
        // page 1; only these fields change here.
        tv_goods_screening_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shop_type = "0";

                minPrice = "";
                maxPrice = "";
                ll_goods_screening.setVisibility(View.GONE);
                isShow = false;
                getdata(true);
            }
        });

        // Choosing a shop type only stores the value and swaps the two buttons' styles; the list
        // is reloaded only when the screening confirm button is pressed.
        tv_goods_shop_type_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shop_type = "0";

                tv_goods_shop_type_all.setBackgroundResource(R.drawable.bg_btn_type_score_s_selete);
                tv_goods_shop_type_tmall.setBackgroundResource(R.drawable.bg_btn_type_score_s_gray);
                tv_goods_shop_type_all.setTextColor(Color.parseColor("#ffffff"));
                tv_goods_shop_type_tmall.setTextColor(Color.parseColor("#999999"));
            }
        });
        tv_goods_shop_type_tmall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shop_type = "1";

                tv_goods_shop_type_tmall.setBackgroundResource(R.drawable.bg_btn_type_score_s_selete);
                tv_goods_shop_type_all.setBackgroundResource(R.drawable.bg_btn_type_score_s_gray);
                tv_goods_shop_type_tmall.setTextColor(Color.parseColor("#ffffff"));
                tv_goods_shop_type_all.setTextColor(Color.parseColor("#999999"));
            }
        });

        // The price boxes are read as raw text with no parsing, so an empty box sends an empty
        // string and any typed text is passed on as it is.
        tv_goods_screening.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                minPrice = et_goods_minPrice.getText().toString();
                maxPrice = et_goods_maxPrice.getText().toString();

                ll_goods_screening.setVisibility(View.GONE);
                isShow = false;
                getdata(true);
            }
        });

        // Link sharing for all checked rows. The ids are joined with commas in list order, for
        // example rows holding ids 11 and 42 give "11,42", and the server's reply opens a bottom
        // dialog with the share targets.
        tv_goods_spread_url.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guard counts mSelectedPositions while the loop reads the beans' select
                // flags; the checkbox listener and the clear/refresh paths keep the two in step.
                if (mSelectedPositions.size() > 0) {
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

                    // The uid is read again from SpUtils here instead of using the uid field.
                    HttpUtil.call(new GoodsSpreadUrlRequest(SpUtils.getString(getActivity(), "uid"), sb.toString()), new CirclesHttpCallBack<GoodsSpreadUrlBean>() {
                        @Override
                        public void onSuccess(final GoodsSpreadUrlBean goodsSpreadUrlBean, String msg) {

                            final BaseDialog dialog_bottom = new BaseDialog(getActivity());
                            dialog_bottom.config(R.layout.new_dialog_url, Gravity.BOTTOM, BaseDialog.AnimInType.BOTTOM,
                                    true, new BaseDialog.OnCloseListener() {
                                        @Override
                                        public void onClick(Dialog dialog, String confirm) {

                                            final String url;

                                            // The long URL is used only when the short URL is
                                            // exactly the empty string; any other value, including
                                            // whitespace, is used as the short link.
                                            if ("".equals(goodsSpreadUrlBean.getShort_url())) {
                                                url = goodsSpreadUrlBean.getLong_url();
                                            }else {
                                                url = goodsSpreadUrlBean.getShort_url();
                                            }

                                            // The dialog reports the chosen target as a string:
                                            // WEIXIN and QQ send a web card through showUrl, OTHER
                                            // copies the link to the clipboard, and any other
                                            // value just closes the dialog.
                                            switch (confirm) {
                                                case "WEIXIN":

                                                    showUrl(url, SHARE_MEDIA.WEIXIN);
                                                    break;
                                                case "QQ":
                                                    showUrl(url, SHARE_MEDIA.QQ);
                                                    break;
                                                case "OTHER":
                                                    ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                                                    cm.setText(url);
                                                    Toast.makeText(getActivity(), "复制成功", Toast.LENGTH_LONG).show();
                                                    break;

                                            }
                                            dialog_bottom.dismiss();
                                        }
                                    }).show();
                        }

                        // A failed link request is ignored, with no message and no dialog.
                        @Override
                        public void onFail(String code, String message) {

                        }
                    });
                }else {
                    ToastUtils.makeLongText("选择商品",getActivity());
                }

            }
        });

        // Category panel toggle, with the same close-everything-first rule as the sort header.
        ll_goods_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

        // Search icon: same steps as the IME search action above.
        iv_goods_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                q = et_goods_serach.getText().toString();
                mDatas.clear();
                mAdapter.clearAll();
                getdata(true);
            }
        });

        tv_godds_one_key_sharing.setOnClickListener(this);

        // Each holder's listeners capture the position given at creation time, so a click always
        // acts on mDatas at that index.
        mAdapter = new GoodsShareAdapter(getActivity(), mDatas) {
            @Override
            public void onCreateBaseViewHolder(GoodsShareViewHolder holder, final int position) {
                holder.tv_item_goods_spread.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Clearing isMany makes drawImg share this single poster directly instead
                        // of collecting it into uriList.
                        isMany = false;

                        shard(mDatas.get(position));
                    }
                });

                holder.cb_item_goods_share.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                        // The bean flag and the sparse array are updated together; unchecking
                        // deletes the key, so size() always equals the number of checked rows.
                        mDatas.get(position).setSelect(isChecked);
                        if (isChecked) {
                            mSelectedPositions.put(position, isChecked);
                        } else {
                            mSelectedPositions.delete(position);
                        }

                        // For example, checking rows 0 and 3 shows "2", and unchecking row 0 then
                        // shows "1".
                        tv_goods_number.setText("" + mSelectedPositions.size());

                    }
                });
            }
        };

        recyclerView.setAdapter(mAdapter);


        // Category grid; a click makes exactly one category checked, filters by it and reloads.
        mAdapterType = new GoodsTypeAdapter(getActivity(), mDatasType);
        mAdapterType.setItemClickListener(new GoodsTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final int position) {
                // Single selection: every item is unchecked first, then only the clicked one is
                // checked.
                for (int i = 0; i < mDatasType.size(); i++) {
                    mDatasType.get(i).setChecked(false);
                }
                mDatasType.get(position).setChecked(true);


                // The category's id replaces catId, and the list is emptied locally so old rows
                // are not shown while page 1 of the new category loads.
                catId = mDatasType.get(position).getId();

                mDatas.clear();
                mAdapter.clearAll();

                rv_type.setVisibility(View.GONE);
                isShow = false;

                getdata(true);

                mAdapterType.notifyDataSetChanged();

            }
        });
        rv_type.setAdapter(mAdapterType);


        // Four columns, with 22-pixel spacing that also applies at the outer edges (the third
        // argument is true).
        GridLayoutManager layoutManage = new GridLayoutManager(getActivity(), 4);

        rv_type.setLayoutManager(layoutManage);
        rv_type.addItemDecoration(new GridSpacingItemDecoration(4, 22, true));


        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));


        // Loads the category list once per initView. The request address comes from
        // CountSign.getTempUrl with GOODS_TYPE and an empty parameter map.
        HttpUtil.call(new BaseRequest() {
            @Override
            public String getOther() {

                Map<String, String> map = new HashMap<>();
                return CountSign.getTempUrl(GOODS_TYPE, map, App.getApp());
            }

        }, new CirclesHttpCallBack<ArrayList<GoodsTypeBean>>() {
            @Override
            public void onSuccess(ArrayList<GoodsTypeBean> goodsTypeBeans, String msg) {

                // Results are appended to mDatasType, not swapped in, and a failure leaves the
                // grid empty without a message.
                mDatasType.addAll(goodsTypeBeans);
                mAdapterType.notifyDataSetChanged();
            }

            @Override
            public void onFail(String code, String message) {
            }
        }, false);


        // Posting queues the first load on the main thread's message queue, so it runs after
        // initView and the current layout pass have finished.
        swiperefresh.post(new Runnable() {
            @Override
            public void run() {
                getdata(true);
            }
        });

        // The spinner is stopped as soon as the request is sent, without waiting for the reply.
        swiperefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                getdata(true);
                swiperefresh.setRefreshing(false);

            }
        });



        // Endless scroll. When the last visible index plus one equals the item count, the next
        // page is requested; for example, with 20 items and item 19 visible, 19 + 1 == 20 triggers
        // page p + 1.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState)
            {
                super.onScrollStateChanged(recyclerView, newState);
                Log.d("test", "StateChanged = " + newState);
            }

            @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                Log.d("test", "onScrolled");

                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                if (lastVisibleItemPosition + 1 == mAdapter.getItemCount()) {
                    Log.d("test", "loading executed");

                    // Without this guard every scroll event at the bottom would send another
                    // request for a further page.
                    if (!isLoading) {
                        isLoading = true;

                        getdata(false);

                    }

                }
            }
        });
    }

    /**
     * True from a next-page request until its reply. An empty page leaves it true, so paging stops
     * until a successful page-1 load clears it.
     */
    boolean isLoading;
    /**
     * isRefresh true loads page 1 and replaces the list; false loads page p + 1 and appends. Both
     * send the current filter fields.
     */
    void getdata(boolean isRefresh) {

        // The selection is cleared before the request is sent, so even if the reload fails no row
        // stays marked and the counter reads 0.
        if (isRefresh) {
            p = 1;
            for (int i = 0; i < mDatas.size(); i++) {
                mDatas.get(i).setSelect(false);
            }
            mSelectedPositions.clear();
            tv_goods_number.setText("0");

            HttpUtil.call(new GoodsSpreadRequest(uid, p, q, catId, sort, minPrice, maxPrice, shop_type), new CirclesHttpCallBack<ArrayList<GoodsSpreadBean>>() {
                @Override
                public void onSuccess(ArrayList<GoodsSpreadBean> goodsSpreadBeans, String msg) {
                    // The rows are replaced only on success, so a failed refresh leaves the old
                    // rows in place.
                    mDatas.clear();
                    mAdapter.clearAll();
                    mDatas.addAll(goodsSpreadBeans);
                    mAdapter.notifyDataSetChanged();
                    // 新的第一页加载后允许重新分页
                    isLoading = false;
                }

                @Override
                public void onFail(String code, String message) {
                    ToastUtils.makeLongText(message, getActivity());
                }
            });


        } else {
            // p is raised before the request and rolled back if the request fails, so the next
            // scroll asks for the failed page again.
            p++;
            // page is kept so that onFail undoes only its own increment. If a refresh has
            // meanwhile set p back to 1, a late failure of page 3 sees p != 3 and leaves p at 1.
            final int page = p;
            HttpUtil.call(new GoodsSpreadRequest(uid, p, q, catId, sort, minPrice, maxPrice, shop_type), new CirclesHttpCallBack<ArrayList<GoodsSpreadBean>>() {
                @Override
                public void onSuccess(ArrayList<GoodsSpreadBean> goodsSpreadBeans, String msg) {
                    // An empty page keeps isLoading true, so scrolling at the end of the data does
                    // not keep sending requests.
                    if (goodsSpreadBeans.size() > 0)
                        isLoading = false;
                    // New rows go after the existing ones, so earlier positions and their
                    // selection keys stay valid.
                    mDatas.addAll(goodsSpreadBeans);
                    mAdapter.notifyDataSetChanged();
                }

                @Override
                public void onFail(String code, String message) {
                    if (p == page) {
                        p--;
                    }
                    isLoading = false;
                    ToastUtils.makeLongText(message, getActivity());
                }
            });

        }

    }


    /**
     * Keys are adapter positions of checked rows, each mapped to true. Its size decides when a
     * poster batch is complete, and its smallest key picks the thumbnail in showUrl.
     */
    SparseBooleanArray mSelectedPositions = new SparseBooleanArray();

    private boolean isItemChecked(int position) {
        // SparseBooleanArray.get returns false for a key that is absent.
        return mSelectedPositions.get(position);
    }


    /**
     * 分享地址
     *
     * @param shareUrl
     * @param type
     */
    private void showUrl(String shareUrl, SHARE_MEDIA type) {

        // The title and description come from the launch response held by UserManager, not from
        // the selected goods.
        UMWeb web = new UMWeb(shareUrl);
        String title = UserManager.getManager().getLaunchResponse().getInvite_jihe().getTitle();
        String description = UserManager.getManager().getLaunchResponse().getInvite_jihe().getDesc();
        web.setTitle(title);
        web.setDescription(description);

        // SparseBooleanArray keeps its keys in ascending order, so keyAt(0) is the lowest checked
        // position; with rows 4 and 2 checked, row 2's picture becomes the thumbnail.
        UMImage image = new UMImage(getActivity(), mDatas.get(mSelectedPositions.keyAt(0)).getPic_url());


        web.setThumb(image);

        // Each outcome of the share shows its own short toast; onStart does nothing.
        new ShareAction(getActivity()).setPlatform(type).withMedia(web)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA platform) {
                    }

                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        ToastUtils.showShort(getActivity(), "分享成功");
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        ToastUtils.showShort(getActivity(), "分享失败");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        ToastUtils.showShort(getActivity(), "分享取消");
                    }
                })
                .share();
    }

    /**
     * True while several items are being shared: drawImg then collects Uris instead of sharing,
     * and failures close the loading dialog. The row share button sets it to false, and the two
     * batch buttons set it to true.
     */
    private boolean isMany = false;


    /**
     * 生成商品分享图片，缺少存储权限时先申请权限
     *
     * @param goodsSpreadBean
     */
    private void shard(final GoodsSpreadBean goodsSpreadBean) {

        // Without storage permission no image is made on this call. On API 23 and up the
        // permission is requested with request code 1; on older versions a toast asks the user to
        // enable it.
        if (getActivity().checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            } else {
                ToastUtils.showShort(getActivity(), "请开启应用读写SDCard文件权限");
            }
            // In a batch this item will never produce a Uri, so the loading dialog is closed to
            // avoid leaving it on screen.
            if (isMany) {
                dismissLoadDialogLater();
            }
        } else {
            // The QR code always encodes the bean's long URL, and WEIXIN is passed as the target,
            // which only the single-item path uses.
            showBitmap(getActivity(), goodsSpreadBean.getLong_url(), SHARE_MEDIA.WEIXIN, goodsSpreadBean);
        }


    }

    /**
     * Fills a detached share layout with the goods' texts and QR code, downloads the picture on a
     * worker thread, then renders and shares the layout on the main thread.
     */
    private void showBitmap(Context context, String shareUrl, final SHARE_MEDIA type, final GoodsSpreadBean goodsSpreadBean) {
        // Inflated without a parent and never attached to the window; drawImg measures and lays it
        // out by hand.
        final View view = LayoutInflater.from(context).inflate(R.layout.layout_share_img, null);

        //商品标题
        final TextView txt_title = (TextView) view.findViewById(R.id.txt_title);
        // The title is padded at the front with a run of spaces before the text.
        txt_title.setText("         " + goodsSpreadBean.getTitle());
        ((TextView) view.findViewById(R.id.tv_app_name))
                .setText("来自" + getString(R.string.app_name) + "的分享");
        final TextView txt_xianjia = (TextView) view.findViewById(R.id.txt_xianjia);
        txt_xianjia.setText(goodsSpreadBean.getCoupon_price());
        //商品优惠券
        final TextView txt_quan = (TextView) view.findViewById(R.id.txt_quan);
        txt_quan.setText(goodsSpreadBean.getQuan_price());
        //商品券后价

        final TextView txt_quan_after = (TextView) view.findViewById(R.id.txt_quan_after);
        txt_quan_after.setText(goodsSpreadBean.getAfter_price());
        //商品二维码
        final ImageView img_qr_code = (ImageView) view.findViewById(R.id.img_qr_code);

        // ZXing encodes the URL into a square bit matrix, which createBitmap turns into pixels.
        MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
        Map<EncodeHintType, Integer> hints = new HashMap<>();
        //边框留白
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix = null;
        try {
            // The view has not been laid out, so its width is normally 0 and the QR side falls
            // back to 256 pixels; a larger width is used as it is.
            int w = img_qr_code.getWidth();
            w = Math.max(w, 256);
            // Content the encoder cannot handle makes it throw; both exception types are only
            // logged, so the poster is still produced with an empty QR image.
            matrix = multiFormatWriter.encode(shareUrl, BarcodeFormat.QR_CODE,
                    w, w, hints);
            Bitmap bitmap = createBitmap(matrix);
            img_qr_code.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException iae) {
            iae.printStackTrace();
        }

        // getBitmap blocks on the network, so it runs on a new thread, and all view work is posted
        // back to the main looper.
        new Thread() {
            @Override
            public void run() {

                try {

                    // getBitmap returns null on any response code other than 200, which is
                    // handled like a failed download.
                    final Bitmap goodsBitmap = getBitmap(goodsSpreadBean.getPic_url());
                    // Turning a null picture into an IOException sends it to the same catch as a
                    // network failure, so a batch still closes its dialog.
                    if (goodsBitmap == null) {
                        throw new IOException("No picture for " + goodsSpreadBean.getPic_url());
                    }

                    Handler mainHandler = new Handler(Looper.getMainLooper());
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            //读取屏幕宽高
                            DisplayMetrics metric = new DisplayMetrics();
                            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
                                            /*宽度  分辨率*/
                            int width = metric.widthPixels;

                            // Scale that makes the picture fill the screen width. For example, a
                            // 1080-pixel screen and a 540x720 picture give s = 2.0 and h = 1440.
                            float s = (float) width / (float) goodsBitmap.getWidth();

                            //宽度100%设置图片
                            //按比例计算图片高度
                            int h = (int) (goodsBitmap.getHeight() * s);

                            ImageView goodsImg = view.findViewById(R.id.img);
                            // The height is written into the existing params and re-applied so
                            // that the manual measure in drawImg uses it.
                            goodsImg.getLayoutParams().height = h;
                            goodsImg.setLayoutParams(goodsImg.getLayoutParams());

                            goodsImg.setImageBitmap(goodsBitmap);

                            // Runs only after the picture is set, so the rendered poster contains
                            // it.
                            drawImg(view, type);

                        }
                    });

                } catch (IOException e) {
                    e.printStackTrace();
                    // A failed download means this item never adds its Uri, so a batch closes the
                    // loading dialog instead of waiting.
                    if (isMany) {
                        dismissLoadDialogLater();
                    }
                }
            }

        }.start();


    }

    /**
     * Posting both moves the call to the main thread when it comes from a worker, and defers it
     * when it comes from the batch loop. The loop calls shard before loadDialog is created, so the
     * posted task runs after the handler has shown the new dialog and closes that one.
     */
    private void dismissLoadDialogLater() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (loadDialog != null) {
                    loadDialog.dismiss();
                }
            }
        });
    }

    /**
     * Blocking download with a 5-second connect timeout and no read timeout. It returns null for
     * any status other than 200 or when the data cannot be decoded, and closes the stream and
     * connection in every case.
     */
    public static Bitmap getBitmap(String path) throws IOException {
        URL url = new URL(path);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(5000);
        conn.setRequestMethod("GET");
        Bitmap bitmap = null;
        try {
            if (conn.getResponseCode() == 200) {
                InputStream inputStream = conn.getInputStream();
                try {
                    bitmap = BitmapFactory.decodeStream(inputStream);
                } finally {
                    inputStream.close();
                }
            }
        } finally {
            conn.disconnect();
        }
        return bitmap;
    }


    /**
     * Media-store Uris of the current poster batch; the one-key sharing handler clears it before a
     * new batch starts.
     */
    private List<Uri> uriList = new ArrayList<>();

    /**
     * Renders the detached share view into a bitmap, then shares it alone or adds it to the batch.
     */
    private void drawImg(View view, SHARE_MEDIA type) {
        // 测量
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
        //获取view的宽高
        int height = view.getMeasuredHeight();
        int width = view.getMeasuredWidth();

        // 布局
        view.layout(0,0,width,height);
        view.setWillNotCacheDrawing(false);
        //将缓存区设置为true
        view.setDrawingCacheEnabled(true);
        //刷新这个视图
        view.requestLayout();
        view.buildDrawingCache();
        //创建一个bitmap缓存区
        Bitmap bitmap = Bitmap.createBitmap(width,height, Bitmap.Config.ARGB_8888);
        //将缓存绘制到这个画布上
        Canvas c = new Canvas(bitmap);
        //将当前视图绘制到画布上
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Draws the whole view tree onto the canvas that writes into bitmap.
        view.draw(c);

        ImageView imgView = view.findViewById(R.id.img);


        // In batch mode each finished image is inserted into the media store and collected, and
        // the chosen target is only launched once the collected count equals the number of
        // selected positions. If any single image fails to download or encode, this count is never
        // reached and nothing is shared.
        if (isMany) {
            // insertImage saves the bitmap as a new gallery entry and returns its Uri as a string,
            // which is parsed back into a Uri.
            Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), bitmap, null, null));

            uriList.add(uri);
            // For example, with three checked rows the first two posters only add to uriList, and
            // the third makes the size 3 and starts the share.
            if (uriList.size() == mSelectedPositions.size()) {

                loadDialog.dismiss();
                // ShareType holds the target picked in the one-key sharing dialog: WEIXIN and QQ
                // go to the fixed-component helpers, and OTHER opens the system chooser.
                switch (ShareType) {
                    case "WEIXIN":
                        shareImages(getActivity() ,uriList);
                        break;
                    case "QQ":
                        shareToQQZoneImg(getActivity() ,uriList);
                        break;
                    case "OTHER":


                        // The Uris are copied into an ArrayList because
                        // putParcelableArrayListExtra takes that type.
                        ArrayList<Uri> imageUris = new ArrayList<>();
                        for (int i = 0; i < uriList.size(); i++){
                            imageUris.add(uriList.get(i));
                        }
                        //分享多个处理 通过分享意图
                        Intent mulIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                        //放入需要分享的多个图片 uri
                        mulIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM,imageUris);
                        //设置图片的类型
                        mulIntent.setType("image/jpeg");
                        startActivity(Intent.createChooser(mulIntent, "多文件分享"));
                        break;
                }

            }
        } else {

            // Single-item mode shares the bitmap directly, without saving it to the media store.
            show(bitmap, type);
        }
    }

    /**
     * Shares a bitmap through ShareAction on the given platform; each outcome shows its own short
     * toast.
     */
    private void show(Bitmap bitmap, SHARE_MEDIA type) {
        UMImage image = new UMImage(getActivity(), bitmap);


        new ShareAction(getActivity()).setPlatform(type).withMedia(image)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA platform) {
                    }

                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        ToastUtils.showShort(getActivity(), "分享成功");

                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        ToastUtils.showShort(getActivity(), "分享失败");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        ToastUtils.showShort(getActivity(), "分享取消");
                    }
                })
                .share();

    }


    /**
     * Maps each set module to a black pixel and each unset one to transparent, in row-major order:
     * with width 256, module (3, 2) goes to index 2 * 256 + 3 = 515.
     */
    public Bitmap createBitmap(BitMatrix matrix) {
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                pixels[offset + x] = matrix.get(x, y) ? Color.BLACK : Color.TRANSPARENT;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }


    /**
     * 本地图片多张分享到微信
     *图片的uri集合
     */
    public static void shareImages(Context context, List<Uri> uri) {
        // Sends all Uris in a single ACTION_SEND_MULTIPLE intent aimed at a fixed component and
        // wrapped in a chooser; NEW_TASK is added because the context passed in may not be an
        // activity.
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        //分享多个处理 通过分享意图
        ArrayList<Uri> imageUris = new ArrayList<>();
        // The list is copied into an ArrayList, the type putParcelableArrayListExtra requires.
        for (int i = 0; i < uri.size(); i++){
            imageUris.add(uri.get(i));
        }
        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);

        shareIntent.setType("image/*");
        ComponentName mComponentName = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
        shareIntent.setComponent(mComponentName);
        context.startActivity(Intent.createChooser(shareIntent, "分享图片"));
    }

    /**
     * 本地图片多张分享到QQ
     *图片的uri集合
     */
    public static void shareToQQZoneImg(Context context, List<Uri> uri) {
        // Same structure as shareImages, but the intent is limited both by package and by an
        // explicit component.
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        //分享多个处理 通过分享意图
        ArrayList<Uri> imageUris = new ArrayList<>();
        for (int i = 0; i < uri.size(); i++){
            imageUris.add(uri.get(i));
        }
        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);



        shareIntent.setType("image/*");
        shareIntent.setPackage("com.tencent.mobileqq");

        ComponentName mComponentName = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
        shareIntent.setComponent(mComponentName);
        context.startActivity(Intent.createChooser(shareIntent, "分享图片"));
    }

    /**
     * One flag for the category grid, the sort list and the screening form: true while any of them
     * is open.
     */
    private boolean isShow = false;

    /**
     * Created in initView.
     */
    ShareMoneyResponse shareMoneyResponse;


    /**
     * Handles the views registered with this fragment as their click listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Screening panel toggle, with the same close-everything-first rule as the other two
            // panels.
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
            // Clears the selection in both stores and redraws the rows so the checkboxes show as
            // unchecked, without reloading the list.
            case R.id.tv_goods_clear:
                tv_goods_number.setText("0");

                for (int i = 0; i < mDatas.size(); i++) {
                    mDatas.get(i).setSelect(false);
                }
                mSelectedPositions.clear();
                mAdapter.notifyDataSetChanged();
                break;
            // Each sort option copies its label into the header, sets sort, closes the panel,
            // highlights itself, greys the other three options and reloads page 1; this one sets
            // the default empty sort.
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
            // Descending price order.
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
            // Ascending price order.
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
            // Descending sales-volume order.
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



            // Poster batch: after a target is chosen, one image is rendered for each checked row
            // and all of them are shared together.
            case R.id.tv_godds_one_key_sharing:

                if (mSelectedPositions.size()>0) {
                    final BaseDialog dialog_bottom = new BaseDialog(getActivity());
                    dialog_bottom.config(R.layout.new_dialog_photo, Gravity.BOTTOM, BaseDialog.AnimInType.BOTTOM,
                            true, new BaseDialog.OnCloseListener() {
                                @Override
                                public void onClick(Dialog dialog, String confirm) {

                                    // Stored in a field because drawImg reads it later, after the
                                    // last image has finished.
                                    ShareType = confirm;

                                    // The Uri count must start at zero, or Uris left over from an
                                    // earlier batch would count toward this one.
                                    uriList.clear();
                                    if (mSelectedPositions.size() > 0) {
                                        isMany = true;

                                        // Each call starts its own download thread, so the posters
                                        // finish in any order and the share starts only when the
                                        // last one arrives.
                                        for (int i = 0; i < mDatas.size(); i++) {
                                            if (mDatas.get(i).isSelect()) {
                                                shard(mDatas.get(i));
                                            }
                                        }

                                        // The dialog is created after the loop, but every drawImg
                                        // call is posted to the main thread and so runs after this
                                        // handler returns, when loadDialog is already set.
                                        loadDialog = HttpUtil.createLoadingDialog(getActivity(),"正在生成图片...");
                                        loadDialog.show();

                                    }else {
                                        ToastUtils.makeLongText("选择商品",getActivity());
                                    }

                                    dialog_bottom.dismiss();
                                }
                            }).show();
                }else {
                    ToastUtils.makeLongText("请选择商品",getActivity());
                }
                break;
        }
    }

    /**
     * Target chosen in the one-key sharing dialog; drawImg switches on it.
     */
    private String ShareType = "";

}
