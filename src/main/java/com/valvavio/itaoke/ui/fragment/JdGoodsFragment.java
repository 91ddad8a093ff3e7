/*
 * Shows a paged grid of goods for one category id, fetched with JdGetGoodsRequest and refreshed or
 * extended through a SmartRefreshLayout. The first fetch waits until the view exists
 * (onActivityCreated) and the page is visible (setUserVisibleHint). Apart from that lazy first
 * fetch, data is loaded only by pull-to-refresh, load-more and sort changes. Every fetch goes
 * through getData, which shares the page counter p, the sort string and mDatas with the click
 * handler. Each sort control sets sort, restyles the bar through typeDefault and then calls
 * getData(true). A toggle swaps between a two-column grid and a single column by building a new
 * adapter over the same mDatas, so loaded items survive the switch.
 */
package com.valvavio.itaoke.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.valvavio.itaoke.App;
import com.valvavio.itaoke.R;
import com.valvavio.itaoke.base.GoodsInfo;
import com.valvavio.itaoke.net.CirclesHttpCallBack;
import com.valvavio.itaoke.net.HttpUtil;
import com.valvavio.itaoke.ui.DetailActivity;
import com.valvavio.itaoke.ui.PddActivity;
import com.valvavio.itaoke.user.bean.PddGoodsBean;
import com.valvavio.itaoke.user.request.JdGetGoodsRequest;
import com.valvavio.itaoke.utils.GridSpacingItemDecoration;
import com.valvavio.itaoke.utils.JsonUtil;
import com.valvavio.itaoke.utils.SpUtils;
import com.valvavio.itaoke.utils.widgets.NestedScrollView;
import com.valvavio.model.widgets.androidkun.adapter.MultiTypeAdapter;
import com.valvavio.model.widgets.androidkun.adapter.SimpleAdapter;
import com.valvavio.model.widgets.androidkun.adapter.ViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;

/**
 * The lint check is silenced here; newInstance passes the category id through the arguments bundle
 * rather than a constructor parameter, so the default constructor is enough to recreate the
 * fragment.
 */
@SuppressLint("ValidFragment")
public class JdGoodsFragment extends Fragment implements View.OnClickListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.tv_store_recommend)
    TextView tv_store_recommend;
    /**
     * The four popup entries are not bound by ButterKnife because they live in the popup layout,
     * not the fragment view; onActivityCreated looks them up once when the popup is built.
     */
    private TextView tv_sort_mr;
    private TextView tv_sort_zh;
    private TextView tv_sort_zx;
    private TextView tv_sort_yg;
    @BindView(R.id.iv_store_list_down)
    ImageView iv_store_list_down;
    @BindView(R.id.tv_store_volume)
    TextView tv_store_volume;

    @BindView(R.id.iv_store_list_up)
    ImageView iv_store_list_up;
    @BindView(R.id.iv_screen_list_down)
    ImageView iv_screen_list_down;
    @BindView(R.id.ll_store_after)
    LinearLayout ll_store_after;
    @BindView(R.id.tv_store_after)
    TextView tv_store_after;
    /**
     * Outer scroll container whose scrollY decides when iv_index_top is shown, and which
     * iv_index_top scrolls back to the top.
     */
    @BindView(R.id.judgenestedScrollView)
    NestedScrollView judgenestedScrollView;
    @BindView(R.id.iv_index_top)
    ImageView iv_index_top;

    @BindView(R.id.ll_other_desc)
    LinearLayout ll_other_desc;

    @BindView(R.id.iv_other_desc)
    ImageView iv_other_desc;

    /**
     * Current adapter; the layout toggle replaces it, and getData always notifies whichever
     * instance this field holds at reply time.
     */
    private SimpleAdapter<GoodsInfo> simpleAdapter;
    /**
     * Category id, read again from the arguments on every getData call; it stays "" when the
     * fragment has no arguments.
     */
    private String id = "";
    /**
     * Backing list shared by every adapter instance; a refresh reply clears it, a load-more reply
     * appends to it.
     */
    private ArrayList<GoodsInfo> mDatas = new ArrayList<>();
    /**
     * 1-based number of the last requested page: refresh sets it to 1, load-more increments it
     * before sending, and a failed load-more rolls it back.
     */
    private int p = 1;
    /**
     * Sort expression sent as-is in the request; the tv_sort_zh entry sets it to "".
     */
    private String sort = "";
    /**
     * Direction for the next tap on ll_store_after: true means that tap sends "coupon_price desc".
     * The other sort controls never reset it, so returning to price sorting continues the
     * alternation from where it stopped.
     */
    private boolean isdesc = true;
    /**
     * Built once in onActivityCreated and reused; tv_store_recommend shows it.
     */
    PopupWindow popupWindow = null;
    /**
     * Ids of the four popup entries; selectSort only acts when the clicked view's id is found
     * here.
     */
    private int[] sortlist = {R.id.tv_sort_zh, R.id.tv_sort_mr, R.id.tv_sort_zx, R.id.tv_sort_yg};
    /**
     * False while the two-column grid is shown (the initial layout), true while the single-column
     * list is shown.
     */
    private boolean displayState = false;
    /**
     * Lazy-load gate set in onActivityCreated; together with isUIVisible it must be true for
     * lazyLoad to fetch, and both are cleared after that fetch.
     */
    private boolean isViewCreated;
    private boolean isUIVisible;

    /**
     * The category is stored under key "id"; getData reads that key back, so the value survives
     * fragment recreation along with the arguments bundle.
     */
    public static JdGoodsFragment newInstance(String type) {
        Bundle bundle = new Bundle();
        bundle.putString("id", type);
        JdGoodsFragment tabFragment = new JdGoodsFragment();
        tabFragment.setArguments(bundle);
        return tabFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife.bind runs here so every @BindView field is set before onActivityCreated uses
        // them.
        View view = inflater.inflate(R.layout.fragment_jd_goods, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility may be reported before the view exists; then lazyLoad only finds
        // isViewCreated false, and the fetch happens later when onActivityCreated calls lazyLoad.
        if (isVisibleToUser) {
            isUIVisible = true;
            lazyLoad();
        } else {
            isUIVisible = false;
        }
    }

    /**
     * Fetches only when both flags are set, so whichever of onActivityCreated and a visible hint
     * comes last starts the first load. Afterwards both flags are cleared; later visible hints set
     * isUIVisible again but cannot refetch until onActivityCreated sets isViewCreated once more.
     */
    private void lazyLoad() {
        if (isViewCreated && isUIVisible) {
            //请求数据
            getData(true);
            isViewCreated = false;
            isUIVisible = false;

        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Marks the view as ready and tries the lazy fetch; if the page is already visible, the
        // first request is sent from here.
        isViewCreated = true;
        lazyLoad();
        // The null check builds the popup and looks up its entries only once, keeping the same
        // instance if onActivityCreated runs again. A transparent background with
        // outside-touchable and focusable set lets a tap outside or the back key dismiss it.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.popup_goods_sort, null, false);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setContentView(contentView);
            // All four entries are routed to this fragment's onClick, where each one sets sort and
            // then calls selectSort.
            tv_sort_zh = (TextView) contentView.findViewById(R.id.tv_sort_zh);
            tv_sort_zh.setOnClickListener(this);
            tv_sort_zx = (TextView) contentView.findViewById(R.id.tv_sort_zx);
            tv_sort_zx.setOnClickListener(this);
            tv_sort_mr = (TextView) contentView.findViewById(R.id.tv_sort_mr);
            tv_sort_mr.setOnClickListener(this);
            tv_sort_yg = (TextView) contentView.findViewById(R.id.tv_sort_yg);
            tv_sort_yg.setOnClickListener(this);
        }

        // Starts in the grid layout, matching displayState false.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        tv_store_volume.setOnClickListener(this);
        tv_store_recommend.setOnClickListener(this);
        ll_store_after.setOnClickListener(this);
        // Nested scrolling is off so the list scrolls as part of judgenestedScrollView, whose
        // scroll offset drives the back-to-top button.
        recyclerView.setNestedScrollingEnabled(false);
        // The decoration is added once and stays on the RecyclerView when the toggle later
        // replaces its layout manager and adapter.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, 5, true));
        // Grid rows: image, monthly sales, coupon label, after-coupon price, and a badge and price
        // prefix chosen by shop_type.
        simpleAdapter = new SimpleAdapter<GoodsInfo>(getActivity(), mDatas, R.layout.item_storetypelist_youhui) {
            @Override
            protected void onBindViewHolder(ViewHolder holder, GoodsInfo data, int position) {
                Glide.with(getActivity()).load(data.getPic_url())
                        .into((ImageView) holder.getView(R.id.iv_item_index_list));
                ((TextView) holder.getView(R.id.tv_store_volume)).setText("月销" + data.getVolume());
                // The coupon label is shown only when has_coupon is 1; for example quan_price 5
                // gives "5元券". Rows are recycled, so the else branch must hide the label
                // explicitly or a previous row's coupon would still be visible.
                if (data.getHas_coupon() == 1) {
                    ((TextView) holder.getView(R.id.tv_item_coupon_price)).setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_item_coupon_price, data.getQuan_price() + "元券");
                } else {
                    ((TextView) holder.getView(R.id.tv_item_coupon_price)).setVisibility(View.GONE);
                }
                ((TextView) holder.getView(R.id.tv_store_final_price)).setText(" " + data.getAfter_price());
                // Each shop_type from "0" to "3" picks its own badge drawable and price prefix,
                // and only in those branches is tv_ems visible and the title given six leading
                // spaces. Any other value hides the badge and shows the plain title with a bare
                // "￥" price.
                if (data.getShop_type().equals("0")) {
                    ((TextView) holder.getView(R.id.tv_ems)).setVisibility(View.VISIBLE);
                    ((TextView) holder.getView(R.id.tv_ems)).setBackgroundResource(R.drawable.ic_taobao);
                    ((TextView) holder.getView(R.id.tv_item_store_title)).setText("      " + data.getTitle());
                    holder.setText(R.id.tv_store_taobao_price, "淘宝价" + " ￥" + data.getPrice());
                } else if (data.getShop_type().equals("1")) {
                    ((TextView) holder.getView(R.id.tv_ems)).setVisibility(View.VISIBLE);
                    ((TextView) holder.getView(R.id.tv_ems)).setBackgroundResource(R.drawable.ic_tianmao);
                    ((TextView) holder.getView(R.id.tv_item_store_title)).setText("      " + data.getTitle());
                    holder.setText(R.id.tv_store_taobao_price, "天猫价" + " ￥" + data.getPrice());
                } else if (data.getShop_type().equals("2")) {
                    ((TextView) holder.getView(R.id.tv_ems)).setVisibility(View.VISIBLE);
                    ((TextView) holder.getView(R.id.tv_ems)).setBackgroundResource(R.drawable.ic_pdd);
                    ((TextView) holder.getView(R.id.tv_item_store_title)).setText("      " + data.getTitle());
                    holder.setText(R.id.tv_store_taobao_price, "拼团价" + " ￥" + data.getPrice());
                } else if (data.getShop_type().equals("3")) {
                    ((TextView) holder.getView(R.id.tv_ems)).setVisibility(View.VISIBLE);
                    ((TextView) holder.getView(R.id.tv_ems)).setBackgroundResource(R.drawable.ic_jd);
                    ((TextView) holder.getView(R.id.tv_item_store_title)).setText("      " + data.getTitle());
                    holder.setText(R.id.tv_store_taobao_price, "京东价" + " ￥" + data.getPrice());
                } else {
                    ((TextView) holder.getView(R.id.tv_ems)).setVisibility(View.GONE);
                    ((TextView) holder.getView(R.id.tv_item_store_title)).setText(data.getTitle());
                    holder.setText(R.id.tv_store_taobao_price, "￥" + data.getPrice());
                }

                // Tapping the row opens DetailActivity with a detail path built from num_iid
                // (num_iid 123 gives "detailPage.html?numiid=123") and the GoodsInfo itself under
                // "shopItemInfo".
                holder.setOnClickListener(R.id.ll_item_goods_details, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), DetailActivity.class);
                        intent.putExtra("url", "detailPage.html?numiid=" + data.getNum_iid());
                        intent.putExtra("title", "商品明细");
                        intent.putExtra("shopItemInfo", data);
                        startActivity(intent);
                        // The fade transition is applied right after startActivity so it replaces
                        // the default animation for this launch.
                        getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    }
                });

            }


        };


        // Ball-pulse footer shown while a load-more is running.
        smartRefreshLayout.setRefreshFooter(new BallPulseFooter(getActivity()).setSpinnerStyle(SpinnerStyle.Scale));


        recyclerView.setAdapter(simpleAdapter);
        // These three views get the same listener again; setOnClickListener replaces the earlier
        // one, so each still has a single handler.
        tv_store_volume.setOnClickListener(this);
        tv_store_recommend.setOnClickListener(this);
        ll_store_after.setOnClickListener(this);
        // Whole-item click indexes mDatas by adapter position and sends the same extras as the row
        // listener above.
        simpleAdapter.setItemClickListener(new MultiTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                Intent intent = new Intent(getActivity(), DetailActivity.class);
                intent.putExtra("url", "detailPage.html?numiid=" + mDatas.get(pos).getNum_iid());
                intent.putExtra("title", "商品明细");
                intent.putExtra("shopItemInfo", mDatas.get(pos));
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });
        // Pull-down calls getData(true), which restarts at page 1 and replaces the list; pull-up
        // calls getData(false), which asks for the next page and appends.
        smartRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                getData(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getData(true);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // The back-to-top button appears only past 600 pixels of scroll: scrollY 601 shows it, 600
        // hides it.
        judgenestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY > 600) {
                    iv_index_top.setVisibility(View.VISIBLE);
                } else {
                    iv_index_top.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * Builds and sends one page request. page captures the number actually sent, so both callbacks
     * can tell whether a later refresh or load-more has moved p since this request left.
     */
    private void getData(final boolean isRefresh) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Bundle.getString returns null for a missing key, in which case id becomes null; with
            // no bundle at all, id keeps its previous value.
            id = bundle.getString("id");
        }
        if (isRefresh) {
            p = 1;
        } else {
            // Load-more advances before sending: with p at 2 this request asks for page 3.
            p = p + 1;
        }
        final int page = p;
        // The page goes out as a decimal string; uid is read from saved preferences on each call.
        JdGetGoodsRequest jdGetGoodsRequest = new JdGetGoodsRequest("", sort, p + "", "", id, SpUtils.getString(App.getApp(), "uid"));
        HttpUtil.call(jdGetGoodsRequest, new CirclesHttpCallBack() {
            @Override
            public void onFail(String code, String message) {
                // Both spinners are stopped because either kind of request may have failed.
                smartRefreshLayout.finishLoadmore();
                smartRefreshLayout.finishRefresh();
                // A failed load-more rolls p back so the next pull-up retries the same page: page
                // 3 fails, p returns to 2, and the next load-more asks for 3 again. The p == page
                // check skips the rollback when a newer request has already changed p.
                if (!isRefresh && p == page) {
                    p = page - 1;
                }
            }

            @Override
            public void onSuccess(Object response, String json) {
                // Parsed with PddGoodsBean; its list is what gets added to mDatas below.
                PddGoodsBean indexListBean = JsonUtil.json2Entity(json, PddGoodsBean.class);
                // A refresh response replaces the list. Saved auth values are reset, the
                // old items are cleared, and only the refresh spinner is stopped. Any later page
                // is appended and only the load-more spinner is stopped.
                if (!isRefresh && p < page) {
                    // A stale load-more reply: p fell below page after this request was sent,
                    // typically because a refresh reset p to 1. For example, page 3 is in flight,
                    // a refresh sets p to 1, and the page-3 reply is dropped so it is not appended
                    // to the new list. Refresh replies skip this check.
                    smartRefreshLayout.finishLoadmore();
                    return;
                }
                if (isRefresh) {
                    SpUtils.putString(App.getApp(), "auth_url", "");
                    SpUtils.putInt(App.getApp(), "auth_status", -1);
                    smartRefreshLayout.finishRefresh();
                    mDatas.clear();
                    // The list is made visible on every refresh reply.
                    recyclerView.setVisibility(View.VISIBLE);
                } else {
                    smartRefreshLayout.finishLoadmore();
                }
                // On a refresh this fills the list just cleared above; on load-more it adds after
                // the existing items.
                mDatas.addAll(indexListBean.getList());

                // Notifies the adapter held in the field at reply time, so after a layout toggle
                // the new adapter is the one that redraws.
                simpleAdapter.notifyDataSetChanged();
            }
        }, true);
    }


    /**
     * Marks one popup entry as the active sort and refetches. Callers set sort before calling,
     * because getData reads the field. The four ids in sortlist are distinct, so at most one pass
     * of the loop matches and at most one request is sent.
     */
    private void selectSort(TextView v) {
        Drawable drawable = getResources().getDrawable(R.drawable.ic_goods_list_sort_select);
        // setCompoundDrawables uses the drawable's own bounds, so they are set to its intrinsic
        // width and minimum height; with empty bounds the check mark would not draw.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getMinimumHeight());
        for (int i = 0; i < sortlist.length; i++) {
            if (sortlist[i] == v.getId()) {
                // All highlights are cleared first, so only the clicked entry keeps the check
                // mark.
                typeDefault();
                v.setCompoundDrawables(null, null, drawable, null);
                // The popup arrow gets its selected image and both price arrows return to their
                // unselected images.
                iv_screen_list_down.setImageResource(R.drawable.ic_store_list_selete_down);
                iv_store_list_up.setImageResource(R.drawable.ic_store_list_up);
                iv_store_list_down.setImageResource(R.drawable.ic_store_list_down);
                // The popup trigger label is highlighted because the chosen order came from its
                // popup.
                tv_store_recommend.setTextColor(Color.parseColor("#fe3826"));
                // The popup is dismissed before the refresh request is sent.
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                getData(true);
            }
        }
    }


    @Override
    @OnClick({R.id.iv_index_top, R.id.ll_other_desc})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_store_recommend:
                // On API 24 the popup is placed by hand at the anchor's window y plus its height,
                // with x 0: an anchor at y 300 that is 40 high puts the popup at y 340, just under
                // it.
                if (Build.VERSION.SDK_INT == 24) {
                    int location[] = new int[2];
                    tv_store_recommend.getLocationInWindow(location);
                    popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, 0, location[1] + v.getHeight() + 0);//添加适配7.0代码
                } else {
                    // Other API levels drop the popup directly under the anchor.
                    popupWindow.showAsDropDown(v);
                }
                // The popup arrow shows its plain down image while the popup is open.
                iv_screen_list_down.setImageResource(R.drawable.ic_store_list_down);
                break;
            // Sales sort is always descending and resets both price arrows.
            case R.id.tv_store_volume:
                typeDefault();
                sort = "volume desc";
                iv_screen_list_down.setImageResource(R.drawable.ic_store_list_down);
                tv_store_volume.setTextColor(Color.parseColor("#fe3826"));
                iv_store_list_up.setImageResource(R.drawable.ic_store_list_up);
                iv_store_list_down.setImageResource(R.drawable.ic_store_list_down);
                getData(true);
                break;
            case R.id.ll_store_after:
                typeDefault();
                // Taps alternate: the first sends "coupon_price desc" and selects the up-arrow
                // image, the next sends "coupon_price asc" and selects the down-arrow image, and
                // so on.
                if (isdesc) {
                    sort = "coupon_price desc";
                    isdesc = false;
                    iv_store_list_up.setImageResource(R.drawable.ic_store_list_selete_up);
                    iv_store_list_down.setImageResource(R.drawable.ic_store_list_down);
                } else {
                    iv_store_list_up.setImageResource(R.drawable.ic_store_list_up);
                    iv_store_list_down.setImageResource(R.drawable.ic_store_list_selete_down);
                    isdesc = true;
                    sort = "coupon_price asc";
                }
                iv_screen_list_down.setImageResource(R.drawable.ic_store_list_down);
                tv_store_after.setTextColor(Color.parseColor("#fe3826"));
                getData(true);
                break;
            // Each popup entry sets sort before selectSort so the refetch uses the new order, then
            // renames the popup trigger to the chosen entry.
            case R.id.tv_sort_zh:
                sort = "";
                selectSort(tv_sort_zh);
                tv_store_recommend.setText("综合");
                break;
            case R.id.tv_sort_mr:
                sort = "tui desc";
                selectSort(tv_sort_mr);
                tv_store_recommend.setText("推荐");
                break;
            case R.id.tv_sort_zx:
                sort = "id desc";
                selectSort(tv_sort_zx);
                tv_store_recommend.setText("最新");
                break;
            case R.id.tv_sort_yg:
                sort = "share_money desc";
                selectSort(tv_sort_yg);
                tv_store_recommend.setText("预估");
                break;
            // Hosts are checked in order: the PddActivity host first, then a PddFragment parent,
            // then a JdFragment parent; with none of them only the scroll is reset.
            case R.id.iv_index_top:
                if (getActivity() instanceof PddActivity) {
                    ((PddActivity) getActivity()).setAppBarExpand();
                } else if (getParentFragment() instanceof PddFragment) {
                    ((PddFragment) getParentFragment()).setAppBarExpand();
                } else if (getParentFragment() instanceof JdFragment) {
                    ((JdFragment) getParentFragment()).setAppBarExpand();
                }
                // Scrolling to 0 also hides iv_index_top through the scroll listener once scrollY
                // is back under 600.
                judgenestedScrollView.smoothScrollTo(0, 0);
                break;
            case R.id.ll_other_desc:
                // The toggle flips displayState and swaps the icon, adapter and layout manager
                // together; both new adapters wrap the same mDatas, so no refetch is needed.
                if (displayState) {
                    displayState = false;
                    iv_other_desc.setImageResource(R.drawable.ic_goods_list_desc_h);
                    // The grid adapter is rebuilt with the same binding as the one created in
                    // onActivityCreated.
                    simpleAdapter = new SimpleAdapter<GoodsInfo>(getActivity(), mDatas, R.layout.item_storetypelist_youhui) {
                        @Override
                        protected void onBindViewHolder(ViewHolder holder, GoodsInfo data, int position) {
                            Glide.with(getActivity()).load(data.getPic_url())
                                    .into((ImageView) holder.getView(R.id.iv_item_index_list));
                            ((TextView) holder.getView(R.id.tv_store_volume)).setText("月销" + data.getVolume());
                            if (data.getHas_coupon() == 1) {
                                ((TextView) holder.getView(R.id.tv_item_coupon_price)).setVisibility(View.VISIBLE);
                                holder.setText(R.id.tv_item_coupon_price, data.getQuan_price() + "元券");
                            } else {
                                ((TextView) holder.getView(R.id.tv_item_coupon_price)).setVisibility(View.GONE);
                            }
                            ((TextView) holder.getView(R.id.tv_store_final_price)).setText(" " + data.getAfter_price());
                            if (data.getShop_type().equals("0")) {
                                ((TextView) holder.getView(R.id.tv_ems)).setVisibility(View.VISIBLE);
                                ((TextView) holder.getView(R.id.tv_ems)).setBackgroundResource(R.drawable.ic_taobao);
                                ((TextView) holder.getView(R.id.tv_item_store_title)).setText("      " + data.getTitle());
                                holder.setText(R.id.tv_store_taobao_price, "淘宝价" + " ￥" + data.getPrice());
                            } else if (data.getShop_type().equals("1")) {
                                ((TextView) holder.getView(R.id.tv_ems)).setVisibility(View.VISIBLE);
                                ((TextView) holder.getView(R.id.tv_ems)).setBackgroundResource(R.drawable.ic_tianmao);
                                ((TextView) holder.getView(R.id.tv_item_store_title)).setText("      " + data.getTitle());
                                holder.setText(R.id.tv_store_taobao_price, "天猫价" + " ￥" + data.getPrice());
                            } else if (data.getShop_type().equals("2")) {
                                ((TextView) holder.getView(R.id.tv_ems)).setVisibility(View.VISIBLE);
                                ((TextView) holder.getView(R.id.tv_ems)).setBackgroundResource(R.drawable.ic_pdd);
                                ((TextView) holder.getView(R.id.tv_item_store_title)).setText("      " + data.getTitle());
                                holder.setText(R.id.tv_store_taobao_price, "拼团价" + " ￥" + data.getPrice());
                            } else if (data.getShop_type().equals("3")) {
                                ((TextView) holder.getView(R.id.tv_ems)).setVisibility(View.VISIBLE);
                                ((TextView) holder.getView(R.id.tv_ems)).setBackgroundResource(R.drawable.ic_jd);
                                ((TextView) holder.getView(R.id.tv_item_store_title)).setText("      " + data.getTitle());
                                holder.setText(R.id.tv_store_taobao_price, "京东价" + " ￥" + data.getPrice());
                            } else {
                                ((TextView) holder.getView(R.id.tv_ems)).setVisibility(View.GONE);
                                ((TextView) holder.getView(R.id.tv_item_store_title)).setText(data.getTitle());
                                holder.setText(R.id.tv_store_taobao_price, "￥" + data.getPrice());
                            }

                            holder.setOnClickListener(R.id.ll_item_goods_details, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(getActivity(), DetailActivity.class);
                                    intent.putExtra("url", "detailPage.html?numiid=" + data.getNum_iid());
                                    intent.putExtra("title", "商品明细");
                                    intent.putExtra("shopItemInfo", data);
                                    startActivity(intent);
                                    getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                }
                            });

                        }


                    };
                    // The layout manager is replaced along with the adapter so the column count
                    // matches the row layout.
                    recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
                    recyclerView.setAdapter(simpleAdapter);
                } else {
                    displayState = true;
                    iv_other_desc.setImageResource(R.drawable.ic_goods_list_desc_v);
                    // The single-column adapter uses item_index_list and adds the tips and
                    // shop-nick rows to the grid's binding.
                    simpleAdapter = new SimpleAdapter<GoodsInfo>(getActivity(), mDatas, R.layout.item_index_list) {
                        @Override
                        protected void onBindViewHolder(ViewHolder holder, GoodsInfo data, int position) {
                            Glide.with(getActivity()).load(data.getPic_url())
                                    .into((ImageView) holder.getView(R.id.iv_item_index_list));
                            // Both branches call setInVisible, false for an empty value and true
                            // with the text otherwise; recycled rows need the state set in both
                            // cases.
                            if (TextUtils.isEmpty(data.getTips())) {
                                holder.setInVisible(R.id.iv_item_index_tips, false);
                            } else {
                                holder.setInVisible(R.id.iv_item_index_tips, true);
                                holder.setText(R.id.iv_item_index_tips, data.getTips());
                            }
                            if (TextUtils.isEmpty(data.getNick())) {
                                holder.setInVisible(R.id.tv_shop_name, false);
                            } else {
                                holder.setInVisible(R.id.tv_shop_name, true);
                                holder.setText(R.id.tv_shop_name, data.getNick());
                            }
                            ((TextView) holder.getView(R.id.tv_store_volume)).setText("月销" + data.getVolume());
                            if (data.getHas_coupon() == 1) {
                                ((TextView) holder.getView(R.id.tv_item_coupon_price)).setVisibility(View.VISIBLE);
                                holder.setText(R.id.tv_item_coupon_price, data.getQuan_price() + "元券");
                            } else {
                                ((TextView) holder.getView(R.id.tv_item_coupon_price)).setVisibility(View.GONE);
                            }
                            ((TextView) holder.getView(R.id.tv_store_final_price)).setText(" " + data.getAfter_price());
                            if (data.getShop_type().equals("0")) {
                                ((TextView) holder.getView(R.id.tv_ems)).setVisibility(View.VISIBLE);
                                ((TextView) holder.getView(R.id.tv_ems)).setBackgroundResource(R.drawable.ic_taobao);
                                ((TextView) holder.getView(R.id.tv_item_store_title)).setText("      " + data.getTitle());
                                holder.setText(R.id.tv_store_taobao_price, "淘宝价" + " ￥" + data.getPrice());
                            } else if (data.getShop_type().equals("1")) {
                                ((TextView) holder.getView(R.id.tv_ems)).setVisibility(View.VISIBLE);
                                ((TextView) holder.getView(R.id.tv_ems)).setBackgroundResource(R.drawable.ic_tianmao);
                                ((TextView) holder.getView(R.id.tv_item_store_title)).setText("      " + data.getTitle());
                                holder.setText(R.id.tv_store_taobao_price, "天猫价" + " ￥" + data.getPrice());
                            } else if (data.getShop_type().equals("2")) {
                                ((TextView) holder.getView(R.id.tv_ems)).setVisibility(View.VISIBLE);
                                ((TextView) holder.getView(R.id.tv_ems)).setBackgroundResource(R.drawable.ic_pdd);
                                ((TextView) holder.getView(R.id.tv_item_store_title)).setText("      " + data.getTitle());
                                holder.setText(R.id.tv_store_taobao_price, "拼团价" + " ￥" + data.getPrice());
                            } else if (data.getShop_type().equals("3")) {
                                ((TextView) holder.getView(R.id.tv_ems)).setVisibility(View.VISIBLE);
                                ((TextView) holder.getView(R.id.tv_ems)).setBackgroundResource(R.drawable.ic_jd);
                                ((TextView) holder.getView(R.id.tv_item_store_title)).setText("      " + data.getTitle());
                                holder.setText(R.id.tv_store_taobao_price, "京东价" + " ￥" + data.getPrice());
                            } else {
                                ((TextView) holder.getView(R.id.tv_ems)).setVisibility(View.GONE);
                                ((TextView) holder.getView(R.id.tv_item_store_title)).setText(data.getTitle());
                                holder.setText(R.id.tv_store_taobao_price, "￥" + data.getPrice());
                            }

                            holder.setOnClickListener(R.id.ll_item_goods_details, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(getActivity(), DetailActivity.class);
                                    intent.putExtra("url", "detailPage.html?numiid=" + data.getNum_iid());
                                    intent.putExtra("title", "商品明细");
                                    intent.putExtra("shopItemInfo", data);
                                    startActivity(intent);
                                    getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                }
                            });

                        }
                    };
                    // A LinearLayoutManager gives one item per row for this layout.
                    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                    recyclerView.setAdapter(simpleAdapter);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Resets the check marks of the four popup entries and the color of those entries plus the
     * three bar labels; callers then highlight their own choice. It needs the popup entries looked
     * up in onActivityCreated, or these calls would hit null fields.
     */
    private void typeDefault() {
        tv_sort_zh.setCompoundDrawables(null, null, null, null);
        tv_sort_mr.setCompoundDrawables(null, null, null, null);
        tv_sort_zx.setCompoundDrawables(null, null, null, null);
        tv_sort_yg.setCompoundDrawables(null, null, null, null);
        tv_sort_zh.setTextColor(getResources().getColor(R.color.label_text));
        tv_sort_zx.setTextColor(getResources().getColor(R.color.label_text));
        tv_sort_mr.setTextColor(getResources().getColor(R.color.label_text));
        tv_sort_yg.setTextColor(getResources().getColor(R.color.label_text));
        tv_store_recommend.setTextColor(getResources().getColor(R.color.label_text));
        tv_store_volume.setTextColor(getResources().getColor(R.color.label_text));
        tv_store_after.setTextColor(getResources().getColor(R.color.label_text));
    }
}
