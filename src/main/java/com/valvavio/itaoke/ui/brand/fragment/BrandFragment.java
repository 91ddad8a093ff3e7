/*
 * Shows one category's brand page. It has a horizontal strip of hot items and a vertical list of
 * brands, fetched page by page through BrandRequest using the saved uid and the category id from
 * the arguments. onCreateView binds the views, builds both adapters, scroll and refresh listeners
 * in initView, then loads page 1. Pull-to-refresh reloads page 1 and replaces both lists;
 * load-more fetches the next page and appends to the brand list only. Both paths decide from the
 * brand list size whether more loading is allowed. Scrolling restyles the toolbar, and item taps
 * open the detail or banner-list screens.
 */
package com.valvavio.itaoke.ui.brand.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.ButtonBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ali.auth.third.core.context.KernelContext;
import com.alibaba.fastjson.JSON;
import com.valvavio.itaoke.R;
import com.valvavio.itaoke.base.GoodsInfo;
import com.valvavio.itaoke.net.CirclesHttpCallBack;
import com.valvavio.itaoke.net.HttpUtil;
import com.valvavio.itaoke.ui.DetailActivity;
import com.valvavio.itaoke.ui.brand.SpaceItemDecoration;
import com.valvavio.itaoke.ui.brand.activity.BannerListActivity;
import com.valvavio.itaoke.ui.brand.adapter.HotAdapter;
import com.valvavio.itaoke.ui.brand.adapter.SelectBrandAdapter;
import com.valvavio.itaoke.ui.brand.bean.BrandBean;
import com.valvavio.itaoke.ui.brand.request.BrandRequest;
import com.valvavio.itaoke.utils.SpUtils;
import com.valvavio.itaoke.utils.widgets.JudgeNestedScrollView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.stx.xhb.xbanner.XBanner;

import java.util.ArrayList;
import java.util.List;

/**
 * 品牌星广场下面的fragment
 */
@SuppressLint("ValidFragment")
public class BrandFragment extends Fragment {
    @BindView(R.id.gs_banner)
    XBanner gsBanner;
    @BindView(R.id.rv_hot)
    RecyclerView rvHot;
    @BindView(R.id.tv_bottom)
    TextView tvBottom;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.iv_index_top)
    ImageView ivIndexTop;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_title)
    ImageView ivTitle;
    @BindView(R.id.buttonBarLayout)
    ButtonBarLayout buttonBarLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.scroll_View)
    JudgeNestedScrollView scrollView;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    private Unbinder bind;
    private String uid;
    private List<BrandBean.HotBean> hotList;
    private HotAdapter hotAdapter;
    /**
     * Brand rows shown by selectBrandAdapter; a refresh swaps in the response's own list object,
     * and load-more appends to whichever list is current.
     */
    private List<BrandBean.ListBean> brandList;
    private SelectBrandAdapter selectBrandAdapter;
    /**
     * Page last requested. Refresh resets it to 1; load-more raises it before the call and lowers
     * it again if that call fails, so a retry asks for the same page.
     */
    private int page;
    private String catId;//分类的catId
    // last scroll pos of scrollview
    private int mScrollY = 0;

    /**
     * Used when the system recreates the fragment; catId then comes back from the saved arguments.
     */
    public BrandFragment() {
    }

    /**
     * The category id is kept in the arguments, so a fragment the system recreates asks for the
     * same category.
     */
    public BrandFragment(String catId) {
        Bundle arguments = new Bundle();
        arguments.putString("catId", catId);
        setArguments(arguments);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_brand, null);
        bind = ButterKnife.bind(this, view);
        uid = SpUtils.getString(getActivity(), "uid");
        // Needs the arguments set by the one-argument constructor; a fragment built with the empty
        // constructor and no arguments gets null from getArguments() here.
        catId = getArguments().getString("catId");
        initView();
        // Initial load runs only after initView, because its callbacks use the adapters and lists
        // built there.
        queryData(true);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void initView() {
        //热门品牌
        hotList = new ArrayList<>();
        hotAdapter = new HotAdapter(getActivity(), hotList, hotAdapterListener);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rvHot.setLayoutManager(linearLayoutManager);
        rvHot.addItemDecoration(new SpaceItemDecoration(0, 0, 7, 0));
        rvHot.setAdapter(hotAdapter);
        //品牌列表
        brandList = new ArrayList<>();
        selectBrandAdapter = new SelectBrandAdapter(getActivity(), brandList, brandAdapterListener);
        LinearLayoutManager brandLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rvList.setLayoutManager(brandLayoutManager);
        rvList.addItemDecoration(new SpaceItemDecoration(0, 30, 0, 0));
        rvList.setAdapter(selectBrandAdapter);
        //滑动变化
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            int lastScrollY = 0;
            // Header restyling happens only within the first 170dp of scroll.
            int h = DensityUtil.dp2px(170);

            // transparent color
            int color = ContextCompat.getColor(KernelContext.getApplicationContext(), R.color.white) & 0x00ffffff;

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Above the threshold nothing is restyled, so the toolbar keeps whatever state the
                // last event under 170dp left. A fast fling can therefore leave it still
                // transparent.
                if (scrollY < h) {
                    scrollY = Math.min(h, scrollY);
                    mScrollY = scrollY > h ? h : scrollY;
                    buttonBarLayout.setAlpha(1f);
                    // Over 1px of scroll makes the toolbar white and icons switch only past 5px.
                    // For example, at scrollY 3 the toolbar is white but the back and title icons
                    // are still the default ones.
                    toolbar.setBackgroundColor(mScrollY > 1 ? getResources().getColor(R.color.white) : getResources().getColor(R.color.transparent));
                    ivBack.setImageResource(mScrollY > 5 ? R.drawable.ic_up_return_btn : R.drawable.ic_return_btn);
                    ivTitle.setImageResource(mScrollY > 5 ? R.drawable.ic_ppsg_black : R.drawable.ic_ppsg_def);
                }
                lastScrollY = scrollY;
                // The back-to-top button appears after 50 raw pixels, a far smaller distance than
                // the 170dp header range.
                if (scrollY > 50) {
                    ivIndexTop.setVisibility(View.VISIBLE);
                } else {
                    ivIndexTop.setVisibility(View.GONE);
                }
            }
        });
        //上拉下拉刷新
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The spinner is closed right after the request is issued, not from its callbacks,
                // so it does not wait for the answer.
                queryData(true);
                //结束下拉刷新
                smartRefreshLayout.finishRefresh();
            }
        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // As with refresh, the footer is closed at once instead of when the page arrives.
                queryData(false);
                //结束加载更多
                smartRefreshLayout.finishLoadmore();
            }
        });
    }

    /**
     * Refresh resets to page 1 and replaces the data, while load-more requests page + 1 and
     * appends. Each response then sets load-more and the bottom label from the brand list size.
     */
    private void queryData(final boolean isRefresh) {
        if (isRefresh) {
            //刷新
            page = 1;
            HttpUtil.call(new BrandRequest(uid, page + "", catId), new CirclesHttpCallBack<BrandBean>() {
                @Override
                public void onFail(String code, String message) {
                    Log.e("onFail", code + "||" + message);
                    // The view may be gone by the time the answer arrives.
                    if (getView() == null) {
                        return;
                    }
                    // A failed refresh leaves both lists as they were but turns load-more off
                    // until a later successful refresh.
                    smartRefreshLayout.setEnableLoadmore(false);
                }

                @Override
                public void onSuccess(BrandBean brandBean, String msg) {
                    if (getView() == null) {
                        return;
                    }
                    List<BrandBean.HotBean> hotBeans = brandBean.getHot();
                    // The hot list is replaced by the response's hot items, none when it has none.
                    hotList.clear();
                    if (hotBeans != null) {
                        hotList.addAll(hotBeans);
                    }
                    hotAdapter.setData(hotList);
                    hotAdapter.notifyDataSetChanged();
                    List<BrandBean.ListBean> brandBeans = brandBean.getList();
                    if (brandBeans != null) {
                        // A null list keeps the brands already shown, while a non-null one, even
                        // empty, replaces them.
                        brandList = brandBeans;
                        selectBrandAdapter.setData(brandList);
                        selectBrandAdapter.notifyDataSetChanged();
                    }
                    // Fewer than 10 brands means no further page: load-more is disabled and the
                    // bottom label is shown. For example, 7 rows disables it and 12 enables it.
                    if (brandList.size() < 10) {
                        smartRefreshLayout.setEnableLoadmore(false);
                        tvBottom.setVisibility(View.VISIBLE);
                    } else {
                        smartRefreshLayout.setEnableLoadmore(true);
                        tvBottom.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            //加载更多
            page++;
            HttpUtil.call(new BrandRequest(uid, page + "", catId), new CirclesHttpCallBack<BrandBean>() {
                @Override
                public void onFail(String code, String message) {
                    Log.e("onFail", code + "||" + message);
                    // Only the page counter is touched here, so no view check is needed.
                    page--;
                }

                @Override
                public void onSuccess(BrandBean brandBean, String msg) {
                    if (getView() == null) {
                        return;
                    }
                    List<BrandBean.ListBean> brandBeans = brandBean.getList();
                    if (brandBeans != null) {
                        // New rows are appended to the current list, and the adapter gets the same
                        // list back.
                        brandList.addAll(brandBeans);
                        selectBrandAdapter.setData(brandList);
                        selectBrandAdapter.notifyDataSetChanged();
                    }
                    // This checks the total list size, not this page's count. For example, with 10
                    // rows already loaded, an empty page still leaves 10 and load-more stays on.
                    if (brandList.size() < 10) {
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view bindings; a network callback that arrives after this finds no view and
        // leaves them alone.
        bind.unbind();
    }

    /**
     * Handles both clickable icons: back closes the hosting activity, and the top button returns
     * the scroll view to its start.
     */
    @OnClick({R.id.iv_back, R.id.iv_index_top})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.iv_index_top:
                // Jumps to the top without animation, and the scroll listener then hides this
                // button again since scrollY drops below 50.
                scrollView.scrollTo(0, 0);
                break;
            default:
                break;
        }
    }

    /**
     * Tapping a hot item opens DetailActivity with a detail-page path built from the item's
     * num_iid plus a GoodsInfo copy of the item.
     */
    private HotAdapter.ItemListener hotAdapterListener = new HotAdapter.ItemListener() {
        @Override
        public void toGoodsDetails(BrandBean.HotBean data) {
            Intent intent = new Intent(getActivity(), DetailActivity.class);
            intent.putExtra("url", "detailPage.html?numiid=" + data.getNum_iid());
            intent.putExtra("title", "商品明细");
            // The copy is made by serializing to JSON and parsing into GoodsInfo, so only
            // properties whose names match carry over.
            GoodsInfo goodsInfo = JSON.parseObject(JSON.toJSONString(data), GoodsInfo.class);
            intent.putExtra("shopItemInfo", goodsInfo);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    };

    /**
     * Handles taps from brand rows: a brand header opens its banner list, and a product inside it
     * opens the detail screen.
     */
    private SelectBrandAdapter.ItemListener brandAdapterListener = new SelectBrandAdapter.ItemListener() {
        @Override
        public void toBrandList(String title, String activityId) {
            Intent intent = new Intent(getActivity(), BannerListActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("activityId", activityId);
            startActivity(intent);
        }

        @Override
        public void toGoodsDetails(BrandBean.ListBean.ItemListBean data) {
            // Same detail-screen launch as for hot items, with the brand's product converted to
            // GoodsInfo the same JSON way.
            Intent intent = new Intent(getActivity(), DetailActivity.class);
            intent.putExtra("url", "detailPage.html?numiid=" + data.getNum_iid());
            intent.putExtra("title", "商品明细");
            GoodsInfo goodsInfo = JSON.parseObject(JSON.toJSONString(data), GoodsInfo.class);
            intent.putExtra("shopItemInfo", goodsInfo);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    };
}
