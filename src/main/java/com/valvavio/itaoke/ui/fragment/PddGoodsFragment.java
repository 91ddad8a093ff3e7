/*
 * Shows a paginated goods list for the category id passed to newInstance, fetched through HttpUtil
 * and drawn by a SimpleAdapter over the shared mDatas list. The first page loads lazily, once both
 * the view exists and the page is visible. Pull-to-refresh reloads page 1 and load-more fetches
 * the next page; the page counter p is shared between each request and its callbacks. Header tabs
 * and a sort popup set the sort string and then trigger a refresh, and a toggle swaps between grid
 * and single-column adapters over the same data. Scrolling happens in an outer NestedScrollView,
 * which also controls the back-to-top button.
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
import com.valvavio.itaoke.user.request.PddGetGoodsRequest;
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
 * Holds the list state (page p, sort, layout mode) across requests. The popup's four sort
 * TextViews are bound only in onActivityCreated, so typeDefault and selectSort must not run before
 * it.
 */
@SuppressLint("ValidFragment")
public class PddGoodsFragment extends Fragment implements View.OnClickListener {

    /**
     * Views bound by ButterKnife in onCreateView; they stay null until bind runs, and
     * onActivityCreated uses them directly.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.iv_index_top)
    ImageView iv_index_top;
    @BindView(R.id.judgenestedScrollView)
    NestedScrollView judgenestedScrollView;
    @BindView(R.id.tv_store_recommend)
    TextView tv_store_recommend;
    @BindView(R.id.iv_store_list_up)
    ImageView iv_store_list_up;
    @BindView(R.id.iv_store_list_down)
    ImageView iv_store_list_down;
    @BindView(R.id.tv_store_volume)
    TextView tv_store_volume;
    @BindView(R.id.ll_store_after)
    LinearLayout ll_store_after;
    @BindView(R.id.iv_screen_list_down)
    ImageView iv_screen_list_down;
    @BindView(R.id.tv_store_after)
    TextView tv_store_after;
    @BindView(R.id.iv_other_desc)
    ImageView iv_other_desc;
    @BindView(R.id.ll_other_desc)
    LinearLayout ll_other_desc;
    private SimpleAdapter<GoodsInfo> simpleAdapter;
    /**
     * Set in onActivityCreated; together with isUIVisible it gates lazyLoad so the first page is
     * fetched once.
     */
    private boolean isViewCreated;
    private boolean isUIVisible;
    /**
     * Category id taken from the arguments on every getData call; if the arguments are null it
     * keeps its previous value, empty at first.
     */
    private String id = "";
    /**
     * Backing list shared by every adapter built here; a refresh reply clears it and a load-more
     * reply appends to it.
     */
    private ArrayList<GoodsInfo> mDatas = new ArrayList<>();
    /**
     * Current page, starting at 1. getData sets it to 1 on refresh and increments it before a
     * load-more, and onFail steps a failed load-more back.
     */
    private int p = 1;
    /**
     * Sort expression sent with each request; the empty string is what the tv_sort_zh option
     * selects.
     */
    private String sort = "";
    /**
     * Direction for the next ll_store_after tap: true gives descending and then flips to false.
     */
    private boolean isdesc = true;
    /**
     * Built once in onActivityCreated and reused each time the sort tab is tapped.
     */
    PopupWindow popupWindow = null;
    private TextView tv_sort_zh, tv_sort_zx, tv_sort_mr, tv_sort_yg;
    /**
     * Ids of the popup's sort options; selectSort acts only on a view whose id is in this array.
     */
    private int[] sortlist = {R.id.tv_sort_zh, R.id.tv_sort_mr, R.id.tv_sort_zx, R.id.tv_sort_yg};
    /**
     * False while the two-column grid is shown and true for the single-column list; the fragment
     * starts in grid mode.
     */
    private boolean displayState = false;

    /**
     * Stores the category id under "id"; getData reads it back from the arguments.
     */
    public static PddGoodsFragment newInstance(String type) {
        Bundle bundle = new Bundle();
        bundle.putString("id", type);
        PddGoodsFragment fragment = new PddGoodsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so the root's layout params are not resolved
        // against the container.
        View view = inflater.inflate(R.layout.fragment_pdd_jd_goods, null);
        // Binding must happen here, before onActivityCreated, which uses the bound views.
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Only the true case can start loading, and lazyLoad still waits for onActivityCreated if the
     * view is not ready yet.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isUIVisible = true;
            lazyLoad();
        } else {
            isUIVisible = false;
        }
    }

    /**
     * Loads page 1 only when both flags are set, whichever of setUserVisibleHint and
     * onActivityCreated comes last. Example: a true hint arrives first and sets isUIVisible; then
     * onActivityCreated sets isViewCreated and the load runs. Later true hints do nothing, because
     * only onActivityCreated sets isViewCreated again.
     */
    private void lazyLoad() {
        if (isViewCreated && isUIVisible) {
            getData(true);
            //数据加载完毕,恢复标记,防止重复加载
            isViewCreated = false;
            isUIVisible = false;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isViewCreated = true;
        lazyLoad();
        // The null check keeps one popup and one set of sort option views across repeated
        // onActivityCreated calls.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.popup_goods_sort, null, false);
            // A background together with outside-touchable and focusable lets a tap outside the
            // popup, or Back, dismiss it.
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setContentView(contentView);
            tv_sort_zh = (TextView) contentView.findViewById(R.id.tv_sort_zh);
            tv_sort_zh.setOnClickListener(this);
            tv_sort_zx = (TextView) contentView.findViewById(R.id.tv_sort_zx);
            tv_sort_zx.setOnClickListener(this);
            tv_sort_mr = (TextView) contentView.findViewById(R.id.tv_sort_mr);
            tv_sort_mr.setOnClickListener(this);
            tv_sort_yg = (TextView) contentView.findViewById(R.id.tv_sort_yg);
            tv_sort_yg.setOnClickListener(this);
        }

        // Two columns, matching the span count given to the item decoration below and the grid
        // mode restored by ll_other_desc.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));

        tv_store_volume.setOnClickListener(this);
        tv_store_recommend.setOnClickListener(this);
        ll_store_after.setOnClickListener(this);

        // Scrolling is left to judgenestedScrollView, whose scrollY drives the back-to-top button
        // below.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, 5, true));

        // Grid adapter over mDatas itself, so getData's clear and addAll only need
        // notifyDataSetChanged to show up.
        simpleAdapter = new SimpleAdapter<GoodsInfo>(getActivity(), mDatas, R.layout.item_storetypelist_youhui) {
            @Override
            protected void onBindViewHolder(ViewHolder holder, final GoodsInfo data, int position) {

                Glide.with(getActivity()).load(data.getPic_url()).into((ImageView) holder.getView(R.id.iv_item_index_list));
                ((TextView) holder.getView(R.id.tv_store_volume)).setText("月销" + data.getVolume());
                // The coupon label is shown only when has_coupon equals 1. Any other value hides
                // it, so a recycled row does not keep an old coupon.
                if (data.getHas_coupon() == 1) {
                    ((TextView) holder.getView(R.id.tv_item_coupon_price)).setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_item_coupon_price, data.getQuan_price() + "元券");
                } else {
                    ((TextView) holder.getView(R.id.tv_item_coupon_price)).setVisibility(View.GONE);
                }
                ((TextView) holder.getView(R.id.tv_store_final_price)).setText(" " + data.getAfter_price());
                // Each shop_type from "0" to "3" picks a badge drawable and a price label, and the
                // title gets six leading spaces only when the badge is shown. Any other value
                // hides the badge and shows a plain price. getShop_type must not return null,
                // because equals is called on it.
                if (data.getShop_type().equals("0")) {
                    ((TextView) holder.getView(R.id.tv_ems)).setVisibility(View.VISIBLE);
                    ((TextView) holder.getView(R.id.tv_ems)).setBackgroundResource(R.drawable.ic_taobao);
                    ((TextView) holder.getView(R.id.tv_item_store_title)).setText("      " + data.getTitle());
                    holder.setText(R.id.tv_store_taobao_price, "淘宝价 ￥" + data.getPrice());
                } else if (data.getShop_type().equals("1")) {
                    ((TextView) holder.getView(R.id.tv_ems)).setVisibility(View.VISIBLE);
                    ((TextView) holder.getView(R.id.tv_ems)).setBackgroundResource(R.drawable.ic_tianmao);
                    ((TextView) holder.getView(R.id.tv_item_store_title)).setText("      " + data.getTitle());
                    holder.setText(R.id.tv_store_taobao_price, "天猫价 ￥" + data.getPrice());
                } else if (data.getShop_type().equals("2")) {
                    ((TextView) holder.getView(R.id.tv_ems)).setVisibility(View.VISIBLE);
                    ((TextView) holder.getView(R.id.tv_ems)).setBackgroundResource(R.drawable.ic_pdd);
                    ((TextView) holder.getView(R.id.tv_item_store_title)).setText("      " + data.getTitle());
                    holder.setText(R.id.tv_store_taobao_price, "拼团价 ￥" + data.getPrice());
                } else if (data.getShop_type().equals("3")) {
                    ((TextView) holder.getView(R.id.tv_ems)).setVisibility(View.VISIBLE);
                    ((TextView) holder.getView(R.id.tv_ems)).setBackgroundResource(R.drawable.ic_jd);
                    ((TextView) holder.getView(R.id.tv_item_store_title)).setText("      " + data.getTitle());
                    holder.setText(R.id.tv_store_taobao_price, "京东价 ￥" + data.getPrice());
                } else {
                    ((TextView) holder.getView(R.id.tv_ems)).setVisibility(View.GONE);
                    ((TextView) holder.getView(R.id.tv_item_store_title)).setText(data.getTitle());
                    holder.setText(R.id.tv_store_taobao_price, "￥" + data.getPrice());
                }

                // Tapping the details area opens DetailActivity with the item's num_iid in the
                // page path and the whole item as the shopItemInfo extra. putExtra accepts it, so
                // GoodsInfo is Serializable or Parcelable.
                holder.setOnClickListener(R.id.ll_item_goods_details, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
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
        smartRefreshLayout.setRefreshFooter(new BallPulseFooter(getActivity()).setSpinnerStyle(SpinnerStyle.Scale));
        recyclerView.setAdapter(simpleAdapter);
        tv_store_volume.setOnClickListener(this);
        tv_store_recommend.setOnClickListener(this);
        ll_store_after.setOnClickListener(this);
        // Whole-item taps do the same as the details area, but look the item up by its position in
        // mDatas.
        simpleAdapter.setItemClickListener(new MultiTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                Intent intent = new Intent(getActivity(), DetailActivity.class);
                intent.putExtra("url", "detailPage.html?numiid=" + mDatas.get(postion).getNum_iid());
                intent.putExtra("title", "商品明细");
                intent.putExtra("shopItemInfo", mDatas.get(postion));
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });

        // Both gestures go through getData; the flag decides whether p restarts at 1 or advances.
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

        // Only calls through to the defaults; scroll-dependent UI is handled by the
        // judgenestedScrollView listener.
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

        judgenestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The back-to-top button shows once the outer view has scrolled past 600 px:
                // scrollY 601 shows it and 600 hides it.
                if (scrollY > 600) {
                    iv_index_top.setVisibility(View.VISIBLE);
                } else {
                    iv_index_top.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Sends one page request and merges the reply into mDatas. page captures p at send time, so
     * the callbacks can tell whether a later refresh moved p. Example: with p at 3, a load-more
     * makes p and page 4. If the user refreshes before the reply arrives, p becomes 1, and the
     * late page-4 reply is dropped by the p < page check.
     */
    private void getData(final boolean isRefresh) {
        Bundle arguments = getArguments();
        if (null != arguments) {
            id = arguments.getString("id");
        }

        if (isRefresh) {
            p = 1;
        } else {
            p++;
        }

        final int page = p;
        // The page goes out as a decimal string, and the uid is read from shared preferences under
        // "uid".
        PddGetGoodsRequest pddGetGoodsRequest = new PddGetGoodsRequest("", sort, "" + p, "", id, SpUtils.getString(App.getApp(), "uid"));
        HttpUtil.call(pddGetGoodsRequest, new CirclesHttpCallBack() {
            @Override
            public void onFail(String code, String message) {
                // Both indicators are finished on failure, because the callback does not know
                // which gesture started the request. If a load-more fails, p is stepped back so
                // the next load-more asks for that page again.
                if (!isRefresh && p == page) {
                    // Skipped when a refresh has already reset p. Example: after a refresh p is 1
                    // while page is 4; stepping back would push p to 0.
                    p--;
                }
                smartRefreshLayout.finishLoadmore();
                smartRefreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(Object o, String string) {
                // The body is parsed before the staleness check, so a dropped page is still
                // parsed.
                PddGoodsBean indexListBean = JsonUtil.json2Entity(string, PddGoodsBean.class);
                // A stale load-more reply only stops the footer animation and leaves mDatas
                // untouched.
                if (!isRefresh && p < page) {
                    smartRefreshLayout.finishLoadmore();
                    return;
                }
                // A refresh is detected by the isRefresh flag of this request. It clears the list
                // and resets the stored auth values.
                if (isRefresh) {
                    SpUtils.putString(App.getApp(), "auth_url", "");
                    SpUtils.putInt(App.getApp(), "auth_status", -1);
                    smartRefreshLayout.finishRefresh();
                    // Clearing here rather than when the request is sent keeps the old rows on
                    // screen until the new first page arrives.
                    mDatas.clear();
                    recyclerView.setVisibility(View.VISIBLE);
                } else {
                    smartRefreshLayout.finishLoadmore();
                }
                // Rows are appended in server order, and notifyDataSetChanged rebinds all of them
                // because the adapter holds mDatas itself.
                mDatas.addAll(indexListBean.getList());
                simpleAdapter.notifyDataSetChanged();
            }
        }, true);
    }


    /**
     * Marks the tapped popup option and refreshes with the sort the caller already set. Callers
     * must assign sort first, because getData reads it. The drawable needs explicit bounds, since
     * setCompoundDrawables draws with the drawable's current bounds, which are empty for a freshly
     * loaded drawable.
     */
    private void selectSort(TextView v) {
        Drawable drawable = getResources().getDrawable(R.drawable.ic_goods_list_sort_select);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getMinimumHeight());
        for (int i = 0; i < sortlist.length; i++) {
            // Any view whose id is not in sortlist leaves the state unchanged and sends no
            // request.
            if (sortlist[i] == v.getId()) {
                // typeDefault clears every mark first, so afterwards exactly one popup option
                // carries the select icon.
                typeDefault();
                v.setCompoundDrawables(null, null, drawable, null);
                iv_screen_list_down.setImageResource(R.drawable.ic_store_list_selete_down);
                iv_store_list_up.setImageResource(R.drawable.ic_store_list_up);
                iv_store_list_down.setImageResource(R.drawable.ic_store_list_down);
                // The sort tab is recoloured after typeDefault reset it, marking the popup group
                // as the active sort.
                tv_store_recommend.setTextColor(Color.parseColor("#fe3826"));
                if (null != popupWindow) {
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
            // Each popup option sets sort before selectSort sends the request, then shows the
            // chosen label on the tab.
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
            case R.id.tv_store_recommend:
                // On API 24 only, the popup is shown at absolute window coordinates just under the
                // tab; other versions anchor it with showAsDropDown. Example: a tab whose top is
                // at y 300 in the window and which is 120 px tall gives a popup top of 420.
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
                    int[] location = new int[2];
                    tv_store_recommend.getLocationInWindow(location);
                    popupWindow.showAtLocation(v, 0, 0, location[1] + v.getHeight() + 0);
                } else {
                    popupWindow.showAsDropDown(v);
                }
                // The icon is set to its idle state while the popup is open; selectSort later sets
                // the selected down arrow.
                iv_screen_list_down.setImageResource(R.drawable.ic_store_list_down);
                break;
            case R.id.tv_store_volume:
                // Volume sort is always descending, and both price arrows return to their idle
                // icons.
                typeDefault();
                sort = "volume desc";
                iv_screen_list_down.setImageResource(R.drawable.ic_store_list_down);
                tv_store_volume.setTextColor(Color.parseColor("#fe3826"));
                iv_store_list_up.setImageResource(R.drawable.ic_store_list_up);
                iv_store_list_down.setImageResource(R.drawable.ic_store_list_down);
                getData(true);
                break;
            case R.id.ll_store_after:
                // Alternates direction on each tap, starting with descending. The up icon marks
                // descending and the down icon marks ascending. Other tabs do not reset isdesc, so
                // a later tap continues from the last direction.
                typeDefault();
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
            // Swaps the adapter and layout manager together. Both adapters read mDatas, so the
            // rows already loaded stay and no request is sent. The item decoration added in
            // onActivityCreated stays on the RecyclerView in both modes.
            case R.id.ll_other_desc:

                // Goes from list mode back to the two-column grid, with the same row binding as
                // the first adapter.
                if (displayState) {
                    displayState = false;
                    iv_other_desc.setImageResource(R.drawable.ic_goods_list_desc_h);
                    // Unlike the first adapter, no setItemClickListener is attached, so only the
                    // details area opens DetailActivity.
                    simpleAdapter = new SimpleAdapter<GoodsInfo>(getActivity(), mDatas, R.layout.item_storetypelist_youhui) {
                        @Override
                        protected void onBindViewHolder(ViewHolder holder, final GoodsInfo data, int position) {

                            Glide.with(getActivity()).load(data.getPic_url()).into((ImageView) holder.getView(R.id.iv_item_index_list));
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
                                holder.setText(R.id.tv_store_taobao_price, "淘宝价 ￥" + data.getPrice());
                            } else if (data.getShop_type().equals("1")) {
                                ((TextView) holder.getView(R.id.tv_ems)).setVisibility(View.VISIBLE);
                                ((TextView) holder.getView(R.id.tv_ems)).setBackgroundResource(R.drawable.ic_tianmao);
                                ((TextView) holder.getView(R.id.tv_item_store_title)).setText("      " + data.getTitle());
                                holder.setText(R.id.tv_store_taobao_price, "天猫价 ￥" + data.getPrice());
                            } else if (data.getShop_type().equals("2")) {
                                ((TextView) holder.getView(R.id.tv_ems)).setVisibility(View.VISIBLE);
                                ((TextView) holder.getView(R.id.tv_ems)).setBackgroundResource(R.drawable.ic_pdd);
                                ((TextView) holder.getView(R.id.tv_item_store_title)).setText("      " + data.getTitle());
                                holder.setText(R.id.tv_store_taobao_price, "拼团价 ￥" + data.getPrice());
                            } else if (data.getShop_type().equals("3")) {
                                ((TextView) holder.getView(R.id.tv_ems)).setVisibility(View.VISIBLE);
                                ((TextView) holder.getView(R.id.tv_ems)).setBackgroundResource(R.drawable.ic_jd);
                                ((TextView) holder.getView(R.id.tv_item_store_title)).setText("      " + data.getTitle());
                                holder.setText(R.id.tv_store_taobao_price, "京东价 ￥" + data.getPrice());
                            } else {
                                ((TextView) holder.getView(R.id.tv_ems)).setVisibility(View.GONE);
                                ((TextView) holder.getView(R.id.tv_item_store_title)).setText(data.getTitle());
                                holder.setText(R.id.tv_store_taobao_price, "￥" + data.getPrice());
                            }

                            holder.setOnClickListener(R.id.ll_item_goods_details, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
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
                    recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
                    recyclerView.setAdapter(simpleAdapter);

                } else {
                    // Goes from grid to the single-column list; this row layout also shows the
                    // tips text and the shop nick.
                    displayState = true;
                    iv_other_desc.setImageResource(R.drawable.ic_goods_list_desc_v);
                    // As in the grid rebuild, no setItemClickListener is attached; taps go through
                    // ll_item_goods_details only.
                    simpleAdapter = new SimpleAdapter<GoodsInfo>(getActivity(), mDatas, R.layout.item_index_list) {
                        @Override
                        protected void onBindViewHolder(ViewHolder holder, final GoodsInfo data, int position) {

                            Glide.with(getActivity()).load(data.getPic_url()).into((ImageView) holder.getView(R.id.iv_item_index_list));
                            // setInVisible gets false for empty tips and true with the text
                            // otherwise; TextUtils.isEmpty treats null the same as empty.
                            if (TextUtils.isEmpty(data.getTips())) {
                                holder.setInVisible(R.id.iv_item_index_tips, false);
                            } else {
                                holder.setInVisible(R.id.iv_item_index_tips, true);
                                holder.setText(R.id.iv_item_index_tips, data.getTips());
                            }

                            // The shop nick row follows the same rule as the tips.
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
                                holder.setText(R.id.tv_store_taobao_price, "淘宝价 ￥" + data.getPrice());
                            } else if (data.getShop_type().equals("1")) {
                                ((TextView) holder.getView(R.id.tv_ems)).setVisibility(View.VISIBLE);
                                ((TextView) holder.getView(R.id.tv_ems)).setBackgroundResource(R.drawable.ic_tianmao);
                                ((TextView) holder.getView(R.id.tv_item_store_title)).setText("      " + data.getTitle());
                                holder.setText(R.id.tv_store_taobao_price, "天猫价 ￥" + data.getPrice());
                            } else if (data.getShop_type().equals("2")) {
                                ((TextView) holder.getView(R.id.tv_ems)).setVisibility(View.VISIBLE);
                                ((TextView) holder.getView(R.id.tv_ems)).setBackgroundResource(R.drawable.ic_pdd);
                                ((TextView) holder.getView(R.id.tv_item_store_title)).setText("      " + data.getTitle());
                                holder.setText(R.id.tv_store_taobao_price, "拼团价 ￥" + data.getPrice());
                            } else if (data.getShop_type().equals("3")) {
                                ((TextView) holder.getView(R.id.tv_ems)).setVisibility(View.VISIBLE);
                                ((TextView) holder.getView(R.id.tv_ems)).setBackgroundResource(R.drawable.ic_jd);
                                ((TextView) holder.getView(R.id.tv_item_store_title)).setText("      " + data.getTitle());
                                holder.setText(R.id.tv_store_taobao_price, "京东价 ￥" + data.getPrice());
                            } else {
                                ((TextView) holder.getView(R.id.tv_ems)).setVisibility(View.GONE);
                                ((TextView) holder.getView(R.id.tv_item_store_title)).setText(data.getTitle());
                                holder.setText(R.id.tv_store_taobao_price, "￥" + data.getPrice());
                            }

                            holder.setOnClickListener(R.id.ll_item_goods_details, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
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
                    // LinearLayoutManager puts one item on each row.
                    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                    recyclerView.setAdapter(simpleAdapter);
                }
                break;

            // Expands the collapsing header in whichever host holds this fragment, checking the
            // activity first and then the parent fragment; with none of them it only scrolls.
            case R.id.iv_index_top:
                if (getActivity() instanceof PddActivity) {
                    ((PddActivity) getActivity()).setAppBarExpand();
                } else if (getParentFragment() instanceof PddFragment) {
                    ((PddFragment) getParentFragment()).setAppBarExpand();
                } else if (getParentFragment() instanceof JdFragment) {
                    ((JdFragment) getParentFragment()).setAppBarExpand();
                }
                // Scrolling to 0 also hides the back-to-top button through the scroll listener
                // once scrollY falls to 600 or below.
                judgenestedScrollView.smoothScrollTo(0, 0);
                break;
        }
    }

    /**
     * Returns every popup option and header tab to the idle look. It uses the popup TextViews, so
     * it needs the popup built in onActivityCreated. It leaves the arrow icons alone; callers set
     * those.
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
