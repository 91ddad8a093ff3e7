/*
 * Shows a paged, sortable list of goods for the activity id passed in the Intent, with a banner
 * image above it. Every list change goes through loadData. A refresh resets page to 1 and replaces
 * simpleDatas, a load-more raises page and appends, and both then use the page size to decide
 * whether more pages may be loaded. simpleDatas is the one list shared by both adapters, so
 * switching between the one-column and two-column layouts rebuilds only the adapter and spacing,
 * not the data. The sort popup and header tabs set currentSort, which pull-to-refresh and
 * load-more reuse so later pages keep the chosen order.
 */
package com.valvavio.itaoke.ui.brand.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.valvavio.itaoke.R;
import com.valvavio.itaoke.base.GoodsInfo;
import com.valvavio.itaoke.net.CirclesHttpCallBack;
import com.valvavio.itaoke.net.HttpUtil;
import com.valvavio.itaoke.ui.DetailActivity;
import com.valvavio.itaoke.utils.GridSpacingItemDecoration;
import com.valvavio.itaoke.ui.brand.LinearSpacingItemDecoration;
import com.valvavio.itaoke.ui.brand.bean.BrandDetailBean;
import com.valvavio.itaoke.ui.brand.request.BrandDetailRequest;
import com.valvavio.itaoke.utils.SpUtils;
import com.valvavio.itaoke.utils.widgets.JudgeNestedScrollView;
import com.valvavio.model.widgets.androidkun.adapter.SimpleAdapter;
import com.valvavio.model.widgets.androidkun.adapter.ViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The views ending in _top are a second copy of the sort header; each shares its click case in
 * onViewClicked with the matching plain id.
 */
public class BannerListActivity extends AppCompatActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_screen_list_down)
    ImageView ivScreenListDown;
    @BindView(R.id.tv_store_recommend)
    TextView tvStoreRecommend;
    @BindView(R.id.lin_store_recommend)
    LinearLayout linStoreRecommend;
    @BindView(R.id.tv_store_volume)
    TextView tvStoreVolume;
    @BindView(R.id.lin_store_volume)
    LinearLayout linStoreVolume;
    @BindView(R.id.iv_store_list_up)
    ImageView ivStoreListUp;
    @BindView(R.id.iv_store_list_down)
    ImageView ivStoreListDown;
    @BindView(R.id.tv_store_after)
    TextView tvStoreAfter;
    @BindView(R.id.ll_store_after)
    LinearLayout llStoreAfter;
    @BindView(R.id.iv_other_desc)
    ImageView ivOtherDesc;
    @BindView(R.id.lin_other_desc)
    LinearLayout linOtherDesc;
    @BindView(R.id.ll_head_desc)
    LinearLayout llHeadDesc;
    @BindView(R.id.lin_store_recommend_top)
    LinearLayout linStoreRecommendTop;
    @BindView(R.id.lin_store_volume_top)
    LinearLayout linStoreVolumeTop;
    @BindView(R.id.iv_store_list_up_top)
    ImageView ivStoreListUpTop;
    @BindView(R.id.iv_store_list_down_top)
    ImageView ivStoreListDownTop;
    @BindView(R.id.ll_store_after_top)
    LinearLayout llStoreAfterTop;
    @BindView(R.id.iv_other_desc_top)
    ImageView ivOtherDescTop;
    @BindView(R.id.ll_head_desc_top)
    LinearLayout llHeadDescTop;
    @BindView(R.id.iv_screen_list_down_top)
    ImageView ivScreenListDownTop;
    @BindView(R.id.tv_store_recommend_top)
    TextView tvStoreRecommendTop;
    @BindView(R.id.tv_store_volume_top)
    TextView tvStoreVolumeTop;
    @BindView(R.id.tv_store_after_top)
    TextView tvStoreAfterTop;
    @BindView(R.id.lin_other_desc_top)
    LinearLayout linOtherDescTop;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_bottom)
    TextView tvBottom;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.judgenestedScrollView)
    JudgeNestedScrollView judgenestedScrollView;
    @BindView(R.id.iv_banner)
    ImageView ivBanner;
    @BindView(R.id.iv_index_top)
    ImageView ivIndexTop;
    @BindView(R.id.rel_title)
    RelativeLayout relTitle;
    /**
     * Page number last requested. It is 1 after any refresh, raised by one before each load-more
     * request, and sent to the server as a string.
     */
    private int page;
    /**
     * Read once from the "activityId" Intent extra and sent with every list request.
     */
    private String activityId;
    /**
     * Server sort expression for the current order; the empty string is the default order labelled
     * 综合. Refresh and load-more both reuse it, so paging keeps the order the user picked.
     */
    private String currentSort;
    /**
     * True while the two-column grid adapter is installed; flipped after each layout switch.
     */
    private boolean isAcross = false;
    /**
     * Both spacing decorations are built once in initView and swapped, so the list carries one
     * spacing decoration at a time.
     */
    private LinearSpacingItemDecoration linearSpacingItemDecoration;
    private GridSpacingItemDecoration gridSpacingItemDecoration;
    /**
     * Replaced on each layout switch; the network callbacks call notifyDataSetChanged on whichever
     * instance is current when they arrive.
     */
    private SimpleAdapter<BrandDetailBean.ListBean> simpleAdapter;
    /**
     * Backing rows for both adapters. It is cleared and appended in place rather than replaced, so
     * a newly built adapter over it shows the rows already loaded.
     */
    private ArrayList<BrandDetailBean.ListBean> simpleDatas = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banner_list);
        // Must run before initView; until it does, every @BindView field is still null.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Title and activityId come from extras; a missing title extra gives null, which setText
        // shows as empty text.
        Intent intent = getIntent();

        if (intent != null) {
            String title = intent.getStringExtra("title");
            tvTitle.setText(title);
            activityId = intent.getStringExtra("activityId");
        }
        //默认商品列表单列
        linearSpacingItemDecoration = new LinearSpacingItemDecoration(getResources().getDimensionPixelOffset(R.dimen.dp5));
        // Built now so the layout toggle can swap between this two-column decoration and the
        // linear one without creating new ones.
        gridSpacingItemDecoration = new GridSpacingItemDecoration(2, getResources().getDimensionPixelOffset(R.dimen.dp5), true);
        // Installs the one-column layout first; both decorations must already exist because this
        // call attaches one of them.
        initAdapter();
        // A selected toggle icon marks one-column mode, matching isAcross starting as false.
        ivOtherDesc.setSelected(true);
        page = 1;
        currentSort = "";
        // The first load is a refresh from page 1 with the default empty sort, so the banner image
        // is also set.
        loadData(true, currentSort);
        tvStoreRecommend.setSelected(true);

        tvStoreRecommend.setSelected(true);
        //下拉刷新上拉加载
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                //重新加载
                loadData(true, currentSort);
                // Called right after the request starts, so the refresh spinner closes without
                // waiting for the response; the rows change later when onSuccess runs.
                smartRefreshLayout.finishRefresh();
            }
        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {

            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                //加载下一页
                loadData(false, currentSort);
                // Same as refresh: the footer animation ends at once and the appended rows appear
                // when the response arrives.
                smartRefreshLayout.finishLoadmore();
            }
        });

        // Builds the sort popup now, so it exists before any header tap tries to show it.
        initPopupWindow();

        //滑动超过50时显示回到顶部按钮
        judgenestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The back-to-top button appears once the scroll offset passes 50 px; for example
                // scrollY 51 shows it and scrollY 50 hides it.
                if (scrollY > 50) {
                    ivIndexTop.setVisibility(View.VISIBLE);
                } else {
                    ivIndexTop.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * isPullToRefresh chooses between replacing the list from page 1 and appending the next page;
     * sort is the server order for that request. Both branches send the stored uid, the page as a
     * string and activityId.
     */
    private void loadData(boolean isPullToRefresh, final String sort) {
        if (isPullToRefresh) {
            // Resetting here means every sort change restarts from the first page.
            page = 1;
            HttpUtil.call(new BrandDetailRequest(SpUtils.getString(this, "uid"), page + "", activityId, sort), new CirclesHttpCallBack<BrandDetailBean>() {

                @Override
                public void onFail(String code, String msg) {
                    // Failures are logged and load-more is turned off, since the rows kept may not
                    // belong to page 1; the next successful refresh turns it back on.
                    Log.e("onFail", code + "||" + msg);
                    smartRefreshLayout.setEnableLoadmore(false);
                }

                @Override
                public void onSuccess(BrandDetailBean brandBean, String msg) {

                    // Only a refresh updates the banner; load-more responses leave it unchanged.
                    Glide.with(BannerListActivity.this).load(brandBean.getBanner()).into(ivBanner);
                    List<BrandDetailBean.ListBean> brandBeans = brandBean.getList();
                    // Cleared inside the callback, so the old rows stay visible until the new
                    // first page arrives; a null list leaves the list empty.
                    simpleDatas.clear();
                    if (brandBeans != null) {
                        simpleDatas.addAll(brandBeans);
                    }
                    simpleAdapter.notifyDataSetChanged();
                    // Fewer than 10 rows on the first page is taken as the end of the data. For
                    // example 7 rows disable load-more and show the bottom hint, while 10 rows
                    // keep load-more on and hide it.
                    if (simpleDatas.size() < 10) {
                        smartRefreshLayout.setEnableLoadmore(false);
                        tvBottom.setVisibility(View.VISIBLE);
                    } else {
                        smartRefreshLayout.setEnableLoadmore(true);
                        tvBottom.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            // Raised before the request, so the first load-more after a refresh asks for page 2.
            page++;
            HttpUtil.call(new BrandDetailRequest(SpUtils.getString(this, "uid"), page + "", activityId, sort), new CirclesHttpCallBack<BrandDetailBean>() {

                @Override
                public void onFail(String code, String msg) {
                    Log.e("onFail", code + "||" + msg);
                    page--;
                }

                @Override
                public void onSuccess(BrandDetailBean brandBean, String msg) {
                    List<BrandDetailBean.ListBean> brandBeans = brandBean.getList();
                    if (brandBeans != null) {
                        // Appends in place, so rows already on screen keep their positions.
                        simpleDatas.addAll(brandBeans);
                        simpleAdapter.notifyDataSetChanged();
                    }
                    // A null or short page ends paging. For example page 3 returning 4 rows
                    // disables load-more and shows tvBottom; the next refresh turns load-more back
                    // on if its first page has 10 rows.
                    if (brandBeans == null || brandBeans.size() < 10) {
                        smartRefreshLayout.setEnableLoadmore(false);
                        tvBottom.setVisibility(View.VISIBLE);
                    } else {
                        smartRefreshLayout.setEnableLoadmore(true);
                        tvBottom.setVisibility(View.GONE);
                    }
                }
            });
        }

    }

    //初始化adapter
    private void initAdapter() {
        // Sets up the one-column list: a linear layout manager, linear spacing and an adapter over
        // simpleDatas using item_guess. It runs at start-up and whenever the layout toggle
        // switches back from the grid.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Nested scrolling is off so the outer JudgeNestedScrollView scrolls the list together
        // with the banner and header.
        recyclerView.setNestedScrollingEnabled(false);
        // Attaches the linear decoration the first time; later calls remove both decorations
        // before adding it again, so repeated switches do not stack spacing.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(linearSpacingItemDecoration);
        } else {
            recyclerView.removeItemDecoration(linearSpacingItemDecoration);
            recyclerView.removeItemDecoration(gridSpacingItemDecoration);
            recyclerView.addItemDecoration(linearSpacingItemDecoration);
        }
        // A fresh adapter on every call; the rows carry over through the shared simpleDatas.
        simpleAdapter = new SimpleAdapter<BrandDetailBean.ListBean>(this, simpleDatas, R.layout.item_guess) {

            @Override
            protected void onBindViewHolder(ViewHolder holder, BrandDetailBean.ListBean data, int position) {
                Glide.with(BannerListActivity.this).load(data.getPic_url())
                        .into(((ImageView) holder.getView(R.id.iv_goods_pic)));
                holder.setText(R.id.tv_goods_name, data.getTitle());
                holder.setText(R.id.tv_sales_volume,"月销"+data.getVolume());

                holder.setText(R.id.tv_commission, "预估佣金:¥ " + data.getShare_money());

                holder.setText(R.id.tv_ticket_price, data.getAfter_price());

                // shop_type "0" to "3" picks the platform badge; for any other value the badge is
                // not set here, so a recycled holder keeps the badge of the row it showed before.
                if (data.getShop_type().equals("0")) {
                    ((ImageView) holder.getView(R.id.iv_goods_type)).setBackgroundResource(R.drawable.ic_taobao);
                } else if (data.getShop_type().equals("1")) {
                    ((ImageView) holder.getView(R.id.iv_goods_type)).setBackgroundResource(R.drawable.ic_tianmao);
                } else if (data.getShop_type().equals("2")) {
                    ((ImageView) holder.getView(R.id.iv_goods_type)).setBackgroundResource(R.drawable.ic_pdd);
                } else if (data.getShop_type().equals("3")) {
                    ((ImageView) holder.getView(R.id.iv_goods_type)).setBackgroundResource(R.drawable.ic_jd);
                }
                // The coupon label shows only when has_coupon is exactly 1; for example quan_price
                // 5 gives "5元券". Any other value hides it.
                if (data.getHas_coupon() == 1) {
                    ((TextView) holder.getView(R.id.tv_ticket)).setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_ticket, data.getQuan_price() + "元券");
                } else {
                    ((TextView) holder.getView(R.id.tv_ticket)).setVisibility(View.GONE);
                }
                // tv_reminder goes through setInVisible(false) for null or empty tips, and through
                // setInVisible(true) plus the tips text otherwise.
                if (TextUtils.isEmpty(data.getTips())) {
                    holder.setInVisible(R.id.tv_reminder, false);
                } else {
                    holder.setInVisible(R.id.tv_reminder, true);
                    holder.setText(R.id.tv_reminder, data.getTips());
                }
                // A tap opens DetailActivity with a page path built from num_iid, a fixed title
                // and the item itself.
                holder.setOnClickListener(R.id.lin_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(BannerListActivity.this, DetailActivity.class);
                        intent.putExtra("url", "detailPage.html?numiid=" + data.getNum_iid());
                        intent.putExtra("title", "商品明细");
                        // Round-trips the row through JSON so its matching fields are copied into
                        // a GoodsInfo for the shopItemInfo extra; fields that GoodsInfo lacks are
                        // dropped.
                        GoodsInfo goodsInfo = JSON.parseObject(JSON.toJSONString(data), GoodsInfo.class);
                        intent.putExtra("shopItemInfo", goodsInfo);
                        startActivity(intent);
                        // Replaces the default screen transition with fades; it is called right
                        // after startActivity so it applies to that launch.
                        BannerListActivity.this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    }
                });

            }
        };
        // The footer is set again on each layout switch and shows the ball pulse animation while
        // load-more runs.
        smartRefreshLayout.setRefreshFooter(new BallPulseFooter(this).setSpinnerStyle(SpinnerStyle.Scale));
        recyclerView.setAdapter(simpleAdapter);
    }

    //初始化双列的adapter
    private void initAcrossAdapter() {

        // Two-column version of the setup above, using item_guess_across rows. This row layout
        // binds no tips reminder, unlike the one-column row.
        recyclerView.setNestedScrollingEnabled(false);
        // The same swap as in initAdapter, ending with only the grid spacing attached.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(gridSpacingItemDecoration);
        } else {
            recyclerView.removeItemDecoration(linearSpacingItemDecoration);
            recyclerView.removeItemDecoration(gridSpacingItemDecoration);
            recyclerView.addItemDecoration(gridSpacingItemDecoration);
        }
        simpleAdapter = new SimpleAdapter<BrandDetailBean.ListBean>(this,
                simpleDatas, R.layout.item_guess_across) {

            @Override
            protected void onBindViewHolder(ViewHolder holder, BrandDetailBean.ListBean data, int position) {
                Glide.with(BannerListActivity.this).load(data.getPic_url())
                        .into(((ImageView) holder.getView(R.id.iv_goods_pic)));
                holder.setText(R.id.tv_goods_name, data.getTitle());
                ((TextView) holder.getView(R.id.tv_sales_volume)).setText("月销"+data.getVolume());
                holder.setText(R.id.tv_commission, "预估佣金:¥ " + data.getShare_money());
                if (data.getHas_coupon() == 1) {
                    ((TextView) holder.getView(R.id.tv_ticket)).setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_ticket, data.getQuan_price() + "元券");
                } else {
                    ((TextView) holder.getView(R.id.tv_ticket)).setVisibility(View.GONE);
                }

                holder.setText(R.id.tv_ticket_price, data.getAfter_price());

                if (data.getShop_type().equals("0")) {
                    ((ImageView) holder.getView(R.id.iv_goods_type)).setBackgroundResource(R.drawable.ic_taobao);
                } else if (data.getShop_type().equals("1")) {
                    ((ImageView) holder.getView(R.id.iv_goods_type)).setBackgroundResource(R.drawable.ic_tianmao);
                } else if (data.getShop_type().equals("2")) {
                    ((ImageView) holder.getView(R.id.iv_goods_type)).setBackgroundResource(R.drawable.ic_pdd);
                } else if (data.getShop_type().equals("3")) {
                    ((ImageView) holder.getView(R.id.iv_goods_type)).setBackgroundResource(R.drawable.ic_jd);
                }
                holder.setOnClickListener(R.id.lin_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(BannerListActivity.this, DetailActivity.class);
                        intent.putExtra("url", "detailPage.html?numiid=" + data.getNum_iid());
                        intent.putExtra("title", "商品明细");
                        GoodsInfo goodsInfo = JSON.parseObject(JSON.toJSONString(data), GoodsInfo.class);
                        intent.putExtra("shopItemInfo", goodsInfo);
                        startActivity(intent);
                        BannerListActivity.this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

                    }
                });

            }
        };
        // Span 2 matches the column count given to gridSpacingItemDecoration in initView.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        smartRefreshLayout.setRefreshFooter(new BallPulseFooter(this).setSpinnerStyle(SpinnerStyle.Scale));

        recyclerView.setAdapter(simpleAdapter);

    }

    /**
     * Created once by initPopupWindow; the recommend-tab click shows it without a null check, so
     * initView has to build it first.
     */
    private PopupWindow popupWindow;
    /**
     * Rows of the sort popup. The chosen row gets the selected state and a trailing check icon,
     * and the other rows have both cleared.
     */
    private TextView tvSortAll;
    private TextView tvSortNew;
    private TextView tvSortPrediction;
    private TextView tvSortDeduction;

    private void initPopupWindow() {
        // The null check builds the popup and wires its listeners only once, even if the method
        // runs again.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            View contentView = LayoutInflater.from(this).inflate(R.layout.popup_shop_sort, null, false);
            // A background drawable is set together with setOutsideTouchable so that touches
            // outside the popup can dismiss it.
            popupWindow.setBackgroundDrawable(new ColorDrawable(0));
            popupWindow.setOutsideTouchable(true);
            // Focusable, so the popup takes key input and the back key closes it before it reaches
            // the activity.
            popupWindow.setFocusable(true);
            popupWindow.setContentView(contentView);
            //添加监听
            tvSortAll = contentView.findViewById(R.id.tv_sort_all);
            tvSortNew = contentView.findViewById(R.id.tv_sort_new);
            tvSortPrediction = contentView.findViewById(R.id.tv_sort_prediction);
            tvSortDeduction = contentView.findViewById(R.id.tv_sort_deduction);
            // Each popup row follows the same steps: clear the header with initDesc, set
            // currentSort and reload from page 1, relabel tvStoreRecommend, move the check icon
            // and selected state to itself, then dismiss.
            tvSortAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    initDesc();
                    // The empty sort restores the default order used at start-up.
                    currentSort = "";
                    loadData(true, currentSort);
                    tvStoreRecommend.setText("综合");
                    tvStoreRecommend.setSelected(true);
                    //popuwindow获取图片并设置位置
                    Drawable drawable = getResources().getDrawable(R.drawable.ic_goods_list_sort_select);
                    // setCompoundDrawables uses the drawable's own bounds, so they are set first;
                    // without them the icon would have zero size.
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getMinimumHeight());
                    tvSortAll.setCompoundDrawables(null, null, drawable, null);
                    tvSortNew.setCompoundDrawables(null, null, null, null);
                    tvSortPrediction.setCompoundDrawables(null, null, null, null);
                    tvSortDeduction.setCompoundDrawables(null, null, null, null);


                    tvSortAll.setSelected(true);
                    tvSortNew.setSelected(false);
                    tvSortPrediction.setSelected(false);
                    tvSortDeduction.setSelected(false);
                    // Popup choices show the selected-down arrow, replacing the plain arrow that
                    // initDesc set moments before.
                    ivScreenListDown.setImageDrawable(getResources().getDrawable(R.drawable.ic_store_list_selete_down));
                    popupWindow.dismiss();

                }
            });
            tvSortNew.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    initDesc();
                    // "tui desc" goes with the label 推荐.
                    currentSort = "tui desc";
                    loadData(true, currentSort);
                    tvStoreRecommend.setText("推荐");
                    tvStoreRecommend.setSelected(true);
                    Drawable drawable = getResources().getDrawable(R.drawable.ic_goods_list_sort_select);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getMinimumHeight());
                    tvSortNew.setCompoundDrawables(null, null, drawable, null);
                    tvSortNew.setSelected(true);

                    tvSortAll.setCompoundDrawables(null, null, null, null);
                    tvSortPrediction.setCompoundDrawables(null, null, null, null);
                    tvSortDeduction.setCompoundDrawables(null, null, null, null);


                    tvSortAll.setSelected(false);
                    tvSortPrediction.setSelected(false);
                    tvSortDeduction.setSelected(false);
                    ivScreenListDown.setImageDrawable(getResources().getDrawable(R.drawable.ic_store_list_selete_down));
                    popupWindow.dismiss();
                }
            });
            tvSortPrediction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    initDesc();
                    // "id desc" goes with the label 最新.
                    currentSort = "id desc";
                    loadData(true, currentSort);
                    tvStoreRecommend.setText("最新");
                    tvStoreRecommend.setSelected(true);
                    Drawable drawable = getResources().getDrawable(R.drawable.ic_goods_list_sort_select);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getMinimumHeight());
                    tvSortPrediction.setCompoundDrawables(null, null, drawable, null);
                    tvSortPrediction.setSelected(true);

                    tvSortAll.setCompoundDrawables(null, null, null, null);
                    tvSortNew.setCompoundDrawables(null, null, null, null);
                    tvSortDeduction.setCompoundDrawables(null, null, null, null);
                    tvSortAll.setSelected(false);
                    tvSortNew.setSelected(false);
                    tvSortDeduction.setSelected(false);

                    ivScreenListDown.setImageDrawable(getResources().getDrawable(R.drawable.ic_store_list_selete_down));
                    popupWindow.dismiss();
                }
            });
            tvSortDeduction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    initDesc();
                    // "share_money desc" goes with the label 预估 and orders by share_money, the
                    // value shown in tv_commission.
                    currentSort = "share_money desc";
                    loadData(true, currentSort);
                    tvStoreRecommend.setText("预估");
                    tvStoreRecommend.setSelected(true);
                    Drawable drawable = getResources().getDrawable(R.drawable.ic_goods_list_sort_select);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getMinimumHeight());
                    tvSortDeduction.setCompoundDrawables(null, null, drawable, null);
                    tvSortDeduction.setSelected(true);

                    tvSortAll.setCompoundDrawables(null, null, null, null);
                    tvSortNew.setCompoundDrawables(null, null, null, null);
                    tvSortPrediction.setCompoundDrawables(null, null, null, null);
                    tvSortAll.setSelected(false);
                    tvSortNew.setSelected(false);
                    tvSortPrediction.setSelected(false);
                    ivScreenListDown.setImageDrawable(getResources().getDrawable(R.drawable.ic_store_list_selete_down));
                    popupWindow.dismiss();
                }
            });
        }


    }

    //刷新描述和图标位置
    private void refreshDesc() {
        //商品描述
        ivScreenListDown.setImageDrawable(getResources().getDrawable(R.drawable.ic_store_list_down));
        // Same resets as initDesc, except that the recommend tab is left selected.
        tvStoreRecommend.setSelected(true);
        tvStoreVolume.setSelected(false);
        ivStoreListUp.setImageDrawable(getResources().getDrawable(R.drawable.ic_store_list_up));
        ivStoreListDown.setImageDrawable(getResources().getDrawable(R.drawable.ic_store_list_down));
        tvStoreAfter.setSelected(false);
    }

    /**
     * Clears the header before a new sort is applied: tabs unselected and price arrows back to
     * plain icons. Callers then mark the chosen tab; only the plain-id views and the top sales tab
     * are reset here, not the other _top copies.
     */
    private void initDesc() {
        //商品描述
        ivScreenListDown.setImageDrawable(getResources().getDrawable(R.drawable.ic_store_list_down));
        tvStoreRecommend.setSelected(false);
        tvStoreVolume.setSelected(false);
        tvStoreVolumeTop.setSelected(false);
        ivStoreListUp.setImageDrawable(getResources().getDrawable(R.drawable.ic_store_list_up));
        ivStoreListDown.setImageDrawable(getResources().getDrawable(R.drawable.ic_store_list_down));
        tvStoreAfter.setSelected(false);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * Handles both copies of the header; each _top id shares a case with its plain id, so either
     * copy does the same thing.
     */
    @OnClick({R.id.iv_index_top, R.id.iv_back, R.id.lin_store_recommend, R.id.lin_store_volume, R.id.ll_store_after, R.id.lin_other_desc
            , R.id.lin_store_recommend_top, R.id.lin_store_volume_top, R.id.ll_store_after_top, R.id.lin_other_desc_top})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_index_top:
                // Scrolls the outer view, which holds the list because the list's own nested
                // scrolling is off.
                judgenestedScrollView.scrollTo(0, 0);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.lin_store_recommend:
            case R.id.lin_store_recommend_top:
                initDesc();
                // On API 24 the popup is placed using window coordinates: x 0 and a y equal to
                // linStoreRecommend's window top plus the tapped view's height. Other versions
                // anchor it directly under the tapped view.
                if (Build.VERSION.SDK_INT == 24) {
                    int[] location = new int[2];
                    linStoreRecommend.getLocationInWindow(location);
                    popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, location[1] + view.getHeight() + 0);
                } else {
                    popupWindow.showAsDropDown(view);
                }
                break;
            case R.id.lin_store_volume:
            case R.id.lin_store_volume_top:
                //商品描述
                initDesc();
                // Sales order is descending only, so tapping again reloads the same order from
                // page 1.
                currentSort = "volume desc";
                tvStoreVolume.setSelected(true);
                tvStoreVolumeTop.setSelected(true);
                loadData(true, currentSort);
                tvStoreVolume.setSelected(true);
                break;
            case R.id.ll_store_after:
            case R.id.ll_store_after_top:
                initDesc();
                // The price tab starts descending when coming from any other sort, then flips on
                // each tap: "" becomes "coupon_price desc", then "coupon_price asc", then
                // "coupon_price desc" again. The arrows in both header copies show the current
                // direction.
                if ("coupon_price desc".equals(currentSort)) {
                    currentSort = "coupon_price asc";
                    ivStoreListUp.setImageDrawable(getResources().getDrawable(R.drawable.ic_store_list_selete_up));
                    ivStoreListDown.setImageDrawable(getResources().getDrawable(R.drawable.ic_store_list_down));
                    ivStoreListUpTop.setImageDrawable(getResources().getDrawable(R.drawable.ic_store_list_selete_up));
                    ivStoreListDownTop.setImageDrawable(getResources().getDrawable(R.drawable.ic_store_list_down));
                } else {
                    currentSort = "coupon_price desc";
                    ivStoreListUp.setImageDrawable(getResources().getDrawable(R.drawable.ic_store_list_up));
                    ivStoreListDown.setImageDrawable(getResources().getDrawable(R.drawable.ic_store_list_selete_down));
                    ivStoreListUpTop.setImageDrawable(getResources().getDrawable(R.drawable.ic_store_list_up));
                    ivStoreListDownTop.setImageDrawable(getResources().getDrawable(R.drawable.ic_store_list_selete_down));
                }
                loadData(true, currentSort);
                // Set after initDesc cleared it, so the price tab ends up as the only highlighted
                // tab.
                tvStoreAfter.setSelected(true);
                break;
            case R.id.lin_other_desc:
            case R.id.lin_other_desc_top:
                // Switches layouts without reloading; the rows stay because both adapters share
                // simpleDatas. A selected ivOtherDesc means one-column mode.
                if (isAcross) {
                    initAdapter();
                    ivOtherDesc.setSelected(true);
                } else {
                    initAcrossAdapter();
                    ivOtherDesc.setSelected(false);
                }
                // Flipped after the switch, so isAcross describes the layout that is now
                // installed.
                isAcross = !isAcross;
                break;
        }
    }
}
