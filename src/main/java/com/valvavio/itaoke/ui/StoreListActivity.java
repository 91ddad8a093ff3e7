/*
 * Shows a two-column, pull-to-refresh grid of coupon goods for one category, with four tabs that
 * choose the server sort order. The title and category come from the launching intent's "title"
 * and "Catid" extras. Each page is fetched with the stored uid, the current sort string and page
 * number p. A refresh resets p to 1 and replaces mDatas, while a load-more advances p and appends.
 * The adapter reads mDatas directly, so notifyDataSetChanged must follow each change. Tapping a
 * tab sets sort, starts a refresh and recolours the tabs so only the chosen one is red.
 */
package com.valvavio.itaoke.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.valvavio.itaoke.R;
import com.valvavio.itaoke.base.GoodsInfo;
import com.valvavio.itaoke.net.CirclesHttpCallBack;
import com.valvavio.itaoke.net.HttpUtil;
import com.valvavio.itaoke.ui.request.CouponGetRequest;
import com.valvavio.itaoke.utils.GridSpacingItemDecoration;
import com.valvavio.itaoke.utils.SpUtils;
import com.valvavio.model.widgets.androidkun.PullToRefreshRecyclerView;
import com.valvavio.model.widgets.androidkun.callback.PullToRefreshListener;
import com.valvavio.model.widgets.androidkun.adapter.SimpleAdapter;
import com.valvavio.model.widgets.androidkun.adapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own pull-to-refresh listener and as the single click handler for the four sort tabs,
 * which onClick tells apart by view id.
 */
public class StoreListActivity extends Activity implements PullToRefreshListener, View.OnClickListener {
    @BindView(R.id.rcv)
    PullToRefreshRecyclerView recyclerView;
    @BindView(R.id.tv_store_recommend)
    TextView tv_store_recommend;
    @BindView(R.id.tv_store_volume)
    TextView tv_store_volume;
    @BindView(R.id.tv_store_news)
    TextView tv_store_news;
    @BindView(R.id.tv_store_after)
    TextView tv_store_after;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_store_volume_line)
    View tv_store_volume_line;
    @BindView(R.id.tv_store_recommend_line)
    View tv_store_recommend_line;
    @BindView(R.id.tv_store_news_line)
    View tv_store_news_line;
    @BindView(R.id.tv_store_after_line)
    View tv_store_after_line;
    @BindView(R.id.ll_store_after)
    LinearLayout ll_store_after;
    @BindView(R.id.iv_store_list_down)
    ImageView iv_store_list_down;
    @BindView(R.id.iv_store_list_up)
    ImageView iv_store_list_up;
    private SimpleAdapter<GoodsInfo> mAdapter;
    /**
     * Page number sent with each request, starting at 1. getData(true) resets it, and
     * getData(false) advances it before the request is built.
     */
    private int p = 1;
    /**
     * Sort clause passed to the request. An empty string asks for the default order used by the
     * recommend tab; the other tabs set values such as "volume desc".
     */
    private String sort = "";
    /**
     * Backing list shared with mAdapter by reference; it is changed only in the request callbacks:
     * filled on success and emptied when a refresh fails.
     */
    private ArrayList<GoodsInfo> mDatas = new ArrayList<>();
    /**
     * Direction the next tap on the coupon-price tab will pick: true picks "coupon_price desc" and
     * flips to false, so repeated taps alternate desc, asc, desc.
     */
    private boolean isdesc = true;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodstypelist);
        // bind must run after setContentView so the @BindView fields resolve against this layout
        // before initView reads them.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        tv_title.setText(getIntent().getStringExtra("title"));
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Two columns; the GridSpacingItemDecoration added below is built with the same span count
        // of 2.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new SimpleAdapter<GoodsInfo>(this, mDatas, R.layout.item_storetypelist) {
            @Override
            protected void onBindViewHolder(ViewHolder holder, final GoodsInfo data, int postion) {
                // Each cell is bound from the GoodsInfo at its position: picture by URL through
                // Glide, list price, monthly sales, coupon amount and post-coupon price; for
                // example, quan_price 10 shows "10元券".
                Glide.with(StoreListActivity.this).load(data.getPic_url()).into((ImageView) holder.getView(R.id.iv_item_store_pic));
                ((TextView) holder.getView(R.id.tv_store_taobao_price)).setText("淘宝价 ¥ " + data.getZk_final_price());
                ((TextView) holder.getView(R.id.tv_store_volume)).setText("月销" + data.getVolume());
                ((TextView) holder.getView(R.id.tv_item_coupon_price)).setText(data.getQuan_price() + "元券");
                ((TextView) holder.getView(R.id.tv_store_final_price)).setText(" " + data.getAfter_price());
                // When ems equals "1", the tv_ems badge is shown and the title is prefixed with
                // spaces to leave room for it; any other value hides the badge and shows the plain
                // title.
                if (data.getEms().equals("1")) {
                    ((TextView) holder.getView(R.id.tv_ems)).setVisibility(View.VISIBLE);
                    ((TextView) holder.getView(R.id.tv_item_store_title)).setText("            " + data.getTitle());
                } else {
                    ((TextView) holder.getView(R.id.tv_ems)).setVisibility(View.GONE);
                    ((TextView) holder.getView(R.id.tv_item_store_title)).setText(data.getTitle());
                }
                holder.setOnClickListener(R.id.ll_item_goods_details , new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent in=new Intent(StoreListActivity.this, DetailActivity.class);
                        // The detail screen receives a relative page path built from num_iid plus
                        // the whole GoodsInfo object, so GoodsInfo must be storable as an intent
                        // extra.
                        in.putExtra("url","detailPage.html?numiid="+data.getNum_iid());
                        in.putExtra("title","商品明细");
                        in.putExtra("shopItemInfo", data);
                        startActivity(in);
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    }
                });

            }
        };
        recyclerView.setAdapter(mAdapter);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, 10, true));
        // The empty view is sized to fill the list area and is shown by the widget when mDatas
        // holds no items.
        View emptyView = View.inflate(this, R.layout.layout_empty_view, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        recyclerView.setEmptyView(emptyView);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.displayLastRefreshTime(true);
        recyclerView.setPullToRefreshListener(this);
        // Starts the first page load on open through the widget's refresh entry, after the
        // listener above has been registered.
        recyclerView.onRefresh();
        tv_store_volume.setOnClickListener(this);
        tv_store_news.setOnClickListener(this);
        tv_store_recommend.setOnClickListener(this);
        ll_store_after.setOnClickListener(this);
    }

    private void getData(boolean refresh) {
        if (refresh) {
            // p is reset before the request is built, so a refresh always asks for page 1 no
            // matter how many pages were loaded.
            p = 1;
            // Request arguments, in order: uid stored in preferences, the current sort, the
            // "Catid" extra, and the page as a string.
            HttpUtil.call(new CouponGetRequest(SpUtils.getString(StoreListActivity.this, "uid"), sort, getIntent().getStringExtra("Catid"), p + ""), new CirclesHttpCallBack<List<GoodsInfo>>() {
                @Override
                public void onFail(String code, String message) {
                    mDatas.clear();
                    recyclerView.setRefreshComplete();
                    mAdapter.notifyDataSetChanged();
                    Toast.makeText(StoreListActivity.this, message, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(List<GoodsInfo> storeListTypeBeans, String string) {
                    // A successful refresh also resets the stored "auth_url" to empty and
                    // "auth_status" to -1, which any other code reading those keys will see.
                    SpUtils.putString(StoreListActivity.this, "auth_url", "");
                    SpUtils.putInt(StoreListActivity.this, "auth_status", -1);
                    // Clearing before adding replaces the list, so a new sort order does not leave
                    // items from the old one behind.
                    mDatas.clear();
                    mDatas.addAll(storeListTypeBeans);
                    recyclerView.setRefreshComplete();
                    mAdapter.notifyDataSetChanged();
                }
            });
        } else {
            // p is advanced before the request; after a refresh p is 1, so the first load-more
            // asks for page 2.
            p += 1;
            HttpUtil.call(new CouponGetRequest(SpUtils.getString(StoreListActivity.this, "uid"), sort, getIntent().getStringExtra("Catid"), p + ""), new CirclesHttpCallBack<List<GoodsInfo>>() {
                @Override
                public void onFail(String code, String message) {
                    p -= 1;
                    recyclerView.setLoadMoreComplete();
                    Toast.makeText(StoreListActivity.this, message, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(List<GoodsInfo> storeListTypeBeans, String string) {
                    // New items are appended after the existing ones, and the load-more indicator
                    // is closed.
                    mDatas.addAll(storeListTypeBeans);
                    recyclerView.setLoadMoreComplete();
                    mAdapter.notifyDataSetChanged();
                }
            }, false);

        }
    }

    @Override
    public void onRefresh() {
        getData(true);
    }

    @Override
    public void onLoadMore() {
        getData(false);
    }

    @Override
    public void onClick(View view) {
        // Each case sets sort and calls getData(true), then colours the chosen tab's text and
        // underline #fe3826 while setting the other three underlines to white and their texts to
        // #666666.
        switch (view.getId()) {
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
            case R.id.tv_store_recommend:
                // This case recolours before it sets sort and refreshes; the request still goes
                // out within the same click, so the order makes no difference to what is fetched.
                tv_store_recommend.setTextColor(Color.parseColor("#fe3826"));
                tv_store_recommend_line.setBackgroundColor(Color.parseColor("#fe3826"));
                tv_store_news_line.setBackgroundColor(Color.parseColor("#ffffff"));
                tv_store_volume_line.setBackgroundColor(Color.parseColor("#ffffff"));
                tv_store_after_line.setBackgroundColor(Color.parseColor("#ffffff"));
                tv_store_news.setTextColor(Color.parseColor("#666666"));
                tv_store_volume.setTextColor(Color.parseColor("#666666"));
                tv_store_after.setTextColor(Color.parseColor("#666666"));
                sort = "";
                getData(true);
                break;
            case R.id.ll_store_after:
                // Trace: the first tap sees isdesc true, so it sends "coupon_price desc" and
                // highlights the up arrow; the next tap sends "coupon_price asc" and highlights
                // the down arrow.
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
                // The refresh runs after the direction is chosen, so the new sort string is the
                // one placed in the request.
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

        }

    }
}
