/*
 * Shows a paged two-column grid of coupon goods for one category, fetched with CouponGetRequest by
 * uid, sort key, category id and page number. Pull-to-refresh and load-more reach getData through
 * PullToRefreshListener, which either replaces or appends to mDatas, the list the adapter renders.
 * Four sort controls set the sort string and reload from page 1; the coupon-price control flips
 * between descending and ascending on each tap. The page counter p, the sort string and requestSeq
 * are shared by these paths, and requestSeq lets load-more replies for a list that has since been
 * refreshed be ignored. Tapping a cell opens DetailActivity with that item.
 */
package com.valvavio.itaoke.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.valvavio.itaoke.R;
import com.valvavio.itaoke.base.GoodsInfo;
import com.valvavio.itaoke.net.CirclesHttpCallBack;
import com.valvavio.itaoke.net.HttpUtil;
import com.valvavio.itaoke.ui.DetailActivity;
import com.valvavio.itaoke.ui.request.CouponGetRequest;
import com.valvavio.itaoke.utils.GridSpacingItemDecoration;
import com.valvavio.itaoke.utils.SpUtils;
import com.valvavio.model.widgets.androidkun.PullToRefreshRecyclerView;
import com.valvavio.model.widgets.androidkun.callback.PullToRefreshListener;
import com.valvavio.model.widgets.androidkun.adapter.SimpleAdapter;
import com.valvavio.model.widgets.androidkun.adapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class StoreListFragment extends Fragment implements View.OnClickListener, PullToRefreshListener {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_store_after_line)
    View tv_store_after_line;
    @BindView(R.id.tv_store_news_line)
    View tv_store_news_line;
    @BindView(R.id.tv_store_recommend_line)
    View tv_store_recommend_line;
    @BindView(R.id.tv_store_volume_line)
    View tv_store_volume_line;
    @BindView(R.id.tv_store_recommend)
    TextView tv_store_recommend;
    @BindView(R.id.tv_store_news)
    TextView tv_store_news;
    @BindView(R.id.tv_store_volume)
    TextView tv_store_volume;
    @BindView(R.id.tv_store_after)
    TextView tv_store_after;
    @BindView(R.id.iv_store_list_down)
    ImageView iv_store_list_down;
    @BindView(R.id.iv_store_list_up)
    ImageView iv_store_list_up;
    @BindView(R.id.ll_store_after)
    LinearLayout ll_store_after;
    @BindView(R.id.rcv)
    PullToRefreshRecyclerView recyclerView;

    private Unbinder unbinder;
    private SimpleAdapter mAdapter;
    /**
     * Page last requested: set to 1 on refresh and incremented before each load-more request.
     */
    private int p = 1;
    /**
     * Empty for the recommend control; the other controls store a field name followed by desc or
     * asc.
     */
    private String sort = "";
    private String catid = "";
    private String title;
    /**
     * Handed to the adapter in initView and afterward only mutated in place, each time followed by
     * notifyDataSetChanged.
     */
    private ArrayList<GoodsInfo> mDatas = new ArrayList<>();
    /**
     * The order the next tap on the coupon-price control applies: true gives desc and then flips
     * to false.
     */
    private boolean isdesc = true;
    /**
     * Increased on every refresh so that load-more replies for an older list can be told apart.
     */
    private int requestSeq = 0;

    @SuppressLint("ValidFragment")
    public StoreListFragment(String title,String catid) {
        this.title = title;
        this.catid = catid;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.activity_goodstypelist, null);
        ButterKnife.bind(this, view);
        // The Unbinder from this call is released in onDestroyView; after that, the bound fields
        // are null, which the network callbacks check for.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    private void initView() {
        tv_title.setText(title);
        iv_back.setVisibility(View.GONE);
        // Two columns; the spacing decoration below is also given a span of 2 and must match.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mAdapter = new SimpleAdapter<GoodsInfo>(getActivity(), mDatas, R.layout.item_storetypelist) {

            @Override
            protected void onBindViewHolder(ViewHolder holder, GoodsInfo data, int postion) {
                Glide.with(getActivity()).load(data.getPic_url()).into((ImageView) holder.getView(R.id.iv_item_store_pic));
                ((TextView) holder.getView(R.id.tv_store_taobao_price)).setText("淘宝价 ¥ " + data.getZk_final_price());
                ((TextView) holder.getView(R.id.tv_store_volume)).setText("月销" + data.getVolume());
                ((TextView) holder.getView(R.id.tv_item_coupon_price)).setText(data.getQuan_price() + "元券");
                ((TextView) holder.getView(R.id.tv_store_final_price)).setText(data.getAfter_price() + "");
                // getEms() must not be null, since equals is called on it; with "1" the tv_ems
                // label is shown and the title is prefixed with spaces.
                if (data.getEms().equals("1")) {
                    ((TextView) holder.getView(R.id.tv_ems)).setVisibility(View.VISIBLE);
                    ((TextView) holder.getView(R.id.tv_item_store_title)).setText("            " + data.getTitle());
                } else {
                    ((TextView) holder.getView(R.id.tv_ems)).setVisibility(View.GONE);
                    ((TextView) holder.getView(R.id.tv_item_store_title)).setText(data.getTitle());
                }
                holder.setOnClickListener(R.id.ll_item_goods_details, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), DetailActivity.class);
                        // The detail page path is relative and built from num_iid; the whole
                        // GoodsInfo also goes in as an extra, so it must be Parcelable or
                        // Serializable.
                        intent.putExtra("url", "detailPage.html?numiid=" + data.getNum_iid());
                        intent.putExtra("title", "商品明细");
                        intent.putExtra("shopItemInfo", data);
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    }
                });
            }
        };
        recyclerView.setAdapter(mAdapter);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, 5, true));
        View emptyView = View.inflate(getActivity(), R.layout.layout_empty_view, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        recyclerView.setEmptyView(emptyView);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.displayLastRefreshTime(true);
        recyclerView.setPullToRefreshListener(this);
        // Triggers the initial refresh when the view is built, before the sort controls get their
        // listeners.
        recyclerView.onRefresh();
        tv_store_volume.setOnClickListener(this);
        tv_store_news.setOnClickListener(this);
        tv_store_recommend.setOnClickListener(this);
        ll_store_after.setOnClickListener(this);
    }


    /**
     * refresh=true replaces the list with page 1; false adds the next page. No page number is
     * stored as loaded, so a failed load-more steps p back.
     */
    private void getData(boolean refresh) {
        // The request number is bumped before the request is sent, so any load-more already in
        // flight will see a mismatch when it returns. For example, a load-more sent with seq 3 for
        // page 2 is followed by a sort tap: requestSeq becomes 4 and p becomes 1. When the old
        // reply arrives, 3 is not 4, so it is dropped and p is left alone.
        if (refresh) {
            p = 1;
            requestSeq++;
            HttpUtil.call(new CouponGetRequest(SpUtils.getString(getActivity(), "uid"), sort, catid, p + ""), new CirclesHttpCallBack<List<GoodsInfo>>() {
                @Override
                public void onFail(String code, String message) {
                    // After onDestroyView the bound views are null, so late replies only touch the
                    // widget while it still exists.
                    if (recyclerView != null) {
                        recyclerView.setRefreshComplete();
                    }
                }

                @Override
                public void onSuccess(List<GoodsInfo> storeListTypeBeans, String string) {
                    if (recyclerView == null) {
                        return;
                    }
                    // A refresh replaces the whole list with page 1 rather than appending to it.
                    mDatas.clear();
                    mDatas.addAll(storeListTypeBeans);
                    recyclerView.setRefreshComplete();
                    mAdapter.notifyDataSetChanged();

                }
            }, false);
        } else {
            // Advancing first makes the request ask for the next page; with p at 1, the request
            // carries "2".
            p++;
            // Captures which list this page belongs to, for comparison when the reply arrives.
            final int seq = requestSeq;
            HttpUtil.call(new CouponGetRequest(SpUtils.getString(getActivity(), "uid"), sort, catid, p + ""), new CirclesHttpCallBack<List<GoodsInfo>>() {
                @Override
                public void onFail(String code, String message) {
                    // The rollback applies only to the same list. After a refresh, p belongs to
                    // the new list, and a stale failure would otherwise drop it from 1 to 0.
                    if (seq == requestSeq) {
                        p--;
                    }
                    if (recyclerView != null) {
                        recyclerView.setLoadMoreComplete();
                    }
                }

                @Override
                public void onSuccess(List<GoodsInfo> storeListTypeBeans, String string) {
                    if (recyclerView == null) {
                        return;
                    }
                    // A stale page is not appended, but the load-more state below is still ended.
                    if (seq == requestSeq) {
                        mDatas.addAll(storeListTypeBeans);
                        mAdapter.notifyDataSetChanged();
                    }
                    recyclerView.setLoadMoreComplete();

                }
            }, false);
        }
    }

    @Override
    public void onRefresh() {
        // Pull-down from the widget reloads page 1 with the current sort and category.
        getData(true);
    }

    @Override
    public void onLoadMore() {
        // Reaching the end asks for the page after p.
        getData(false);
    }

    @Override
    public void onClick(View view) {
        // Each case sets the sort string and reloads from page 1. It then marks the chosen control
        // red (#fe3826) and resets the other lines to white and the other labels to grey.
        switch (view.getId()) {
            case R.id.tv_store_recommend: //综合排序
                tv_store_recommend.setTextColor(Color.parseColor("#fe3826"));
                tv_store_recommend_line.setBackgroundColor(Color.parseColor("#fe3826"));
                tv_store_news_line.setBackgroundColor(Color.parseColor("#ffffff"));
                tv_store_volume_line.setBackgroundColor(Color.parseColor("#ffffff"));
                tv_store_after_line.setBackgroundColor(Color.parseColor("#ffffff"));
                tv_store_news.setTextColor(Color.parseColor("#666666"));
                tv_store_volume.setTextColor(Color.parseColor("#666666"));
                tv_store_after.setTextColor(Color.parseColor("#666666"));
                // Set before the reload so the request is built with the default order.
                sort = "";
                getData(true);
                break;
            case R.id.tv_store_volume:
                sort = "volume desc";
                getData(true);
                tv_store_volume.setTextColor(Color.parseColor("#fe3826"));
                tv_store_volume_line.setBackgroundColor(Color.parseColor("#fe3826"));
                tv_store_news_line.setBackgroundColor(Color.parseColor("#ffffff"));
                tv_store_recommend_line.setBackgroundColor(Color.parseColor("#ffffff"));
                tv_store_after_line.setBackgroundColor(Color.parseColor("#ffffff"));
                tv_store_recommend.setTextColor(Color.parseColor("#666666"));
                tv_store_news.setTextColor(Color.parseColor("#666666"));
                tv_store_after.setTextColor(Color.parseColor("#666666"));
                break;

            case R.id.ll_store_after:
                // The first tap after creation applies "coupon_price desc"; the next tap applies
                // "coupon_price asc", and so on alternately.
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
                // The reload reads the sort value chosen just above, and a refresh also makes
                // pending load-more replies stale.
                getData(true);
                tv_store_after.setTextColor(Color.parseColor("#fe3826"));
                tv_store_after_line.setBackgroundColor(Color.parseColor("#fe3826"));
                tv_store_news_line.setBackgroundColor(Color.parseColor("#ffffff"));
                tv_store_volume_line.setBackgroundColor(Color.parseColor("#ffffff"));
                tv_store_recommend_line.setBackgroundColor(Color.parseColor("#ffffff"));
                tv_store_recommend.setTextColor(Color.parseColor("#666666"));
                tv_store_news.setTextColor(Color.parseColor("#666666"));
                tv_store_volume.setTextColor(Color.parseColor("#666666"));
                break;
            case R.id.tv_store_news:
                sort = "id desc";
                getData(true);
                tv_store_news.setTextColor(Color.parseColor("#fe3826"));
                tv_store_news_line.setBackgroundColor(Color.parseColor("#fe3826"));
                tv_store_recommend_line.setBackgroundColor(Color.parseColor("#ffffff"));
                tv_store_volume_line.setBackgroundColor(Color.parseColor("#ffffff"));
                tv_store_after_line.setBackgroundColor(Color.parseColor("#ffffff"));
                tv_store_recommend.setTextColor(Color.parseColor("#666666"));
                tv_store_volume.setTextColor(Color.parseColor("#666666"));
                tv_store_after.setTextColor(Color.parseColor("#666666"));
                break;
        }
    }

}
