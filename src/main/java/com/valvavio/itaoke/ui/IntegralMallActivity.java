/*
 * Shows a points mall with two switchable lists: goods that can be exchanged for points, and a
 * paged history of past exchanges. initView sends the one-off mall request, builds both adapters,
 * and wires the tab clicks and pull-to-refresh. Every onResume reloads the history from page 1
 * through getData, and the list's refresh and load-more callbacks call getData again. The page
 * counter p and scoreRecordBeans are the state those calls share with the history adapter. Both
 * the mall and history responses overwrite the same banner and score text, so the latest reply
 * wins.
 */
package com.valvavio.itaoke.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.valvavio.itaoke.R;
import com.valvavio.itaoke.net.CirclesHttpCallBack;
import com.valvavio.itaoke.net.HttpUtil;
import com.valvavio.itaoke.ui.adapter.ScoreMallAdapter;
import com.valvavio.itaoke.ui.bean.ScoreBean;
import com.valvavio.itaoke.ui.bean.ScoreRecordBean;
import com.valvavio.itaoke.ui.request.ScoreMallRequest;
import com.valvavio.itaoke.ui.request.ScoreRecordRequest;
import com.valvavio.itaoke.utils.SpUtils;
import com.valvavio.model.widgets.androidkun.PullToRefreshRecyclerView;
import com.valvavio.model.widgets.androidkun.callback.PullToRefreshListener;
import com.valvavio.model.widgets.androidkun.adapter.SimpleAdapter;
import com.valvavio.model.widgets.androidkun.adapter.ViewHolder;

import java.util.ArrayList;

/**
 * 积分商城  可以兑换商品的页面 和 兑换记录的页面 显示
 */

public class IntegralMallActivity extends Activity implements PullToRefreshListener, View.OnClickListener {

    @BindView(R.id.rv_integral_mall)
    RecyclerView rv_integral_mall;
    @BindView(R.id.rv_exchange_record)
    PullToRefreshRecyclerView rv_exchange_record;
    @BindView(R.id.iv_item_score_head_avd)
    ImageView iv_item_score_head_avd;
    @BindView(R.id.tv_item_score_avd_score)
    TextView tv_item_score_avd_score;
    @BindView(R.id.tv_score_record)
    TextView tv_score_record;
    @BindView(R.id.tv_score_jifen)
    TextView tv_score_jifen;
    @BindView(R.id.iv_score_jifen)
    ImageView iv_score_jifen;
    @BindView(R.id.ll_score_exchange)
    LinearLayout ll_score_exchange;
    @BindView(R.id.iv_back)
    ImageView iv_back;


    /**
     * Mall list adapter. It is built with the empty mDatas and only receives the real ScoreBean
     * when the mall request succeeds.
     */
    private ScoreMallAdapter mAdapter;
    private SimpleAdapter scoreRecordAdapter;
    /**
     * Backing list for scoreRecordAdapter. getData clears it on refresh and appends to it on
     * load-more. Changes only reach the screen after notifyDataSetChanged.
     */
    private ArrayList<ScoreRecordBean.ListBean> scoreRecordBeans = new ArrayList<>();
    private ScoreBean mDatas = new ScoreBean();

    /**
     * Current history page, starting at 1. Refresh resets it to 1, and each load-more raises it
     * before the request, so the third page is requested with p = 3 and page_size = 10.
     */
    private int p = 1;
    private int page_size = 10;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_integral_mall);
        // Binding has to come after setContentView, because the views are found in the inflated
        // layout. It also has to come before initView, which uses those fields at once.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display and on every return to this screen. Each time, the history reloads
        // from page 1 and any extra pages loaded earlier are dropped.
        getData(true);
    }

    void initView() {
        //积分商城
        iv_back.setOnClickListener(this);
        mAdapter = new ScoreMallAdapter(this, mDatas);
        rv_integral_mall.setAdapter(mAdapter);
        rv_integral_mall.setLayoutManager(new LinearLayoutManager(this));

        // The mall request is sent only here, once per activity instance. Because onFail is empty,
        // a failure leaves the mall list empty and the header unchanged.
        HttpUtil.call(new ScoreMallRequest(SpUtils.getString(this, "uid"),
                SpUtils.getString(this, "token")), new CirclesHttpCallBack<ScoreBean>() {
            @Override
            public void onFail(String code, String message) {

            }

            @Override
            public void onSuccess(ScoreBean scoreBean, String string) {
                Glide.with(IntegralMallActivity.this).load(scoreBean.getAd().getContent()).into(iv_item_score_head_avd);
                tv_item_score_avd_score.setText(scoreBean.getScore());
                mAdapter.addAll(scoreBean);
                mAdapter.notifyDataSetChanged();
            }
        });


        //兑换记录
        scoreRecordAdapter = new SimpleAdapter<ScoreRecordBean.ListBean>(this, scoreRecordBeans, R.layout.item_exchange_record) {
            @Override
            protected void onBindViewHolder(ViewHolder holder, ScoreRecordBean.ListBean data, int postion) {
                Glide.with(mContext).load(data.getImg()).into((ImageView) holder.getView(R.id.iv_score_rechord_pic));
                holder.setText(R.id.tv_item_record_title, data.getTitle());
                holder.setText(R.id.tv_item_record_score, data.getScore());
                holder.setText(R.id.tv_item_record_time, "兑换时间：" + data.getAdd_time());
                // Status "0" selects ic_score_exchange_sh; every other value selects
                // ic_score_exchange_dh.
                if (data.getStatus().equals("0")) {
                    holder.setImageResource(R.id.iv_item_record_status, R.drawable.ic_score_exchange_sh);
                } else {
                    holder.setImageResource(R.id.iv_item_record_status, R.drawable.ic_score_exchange_dh);
                }
            }
        };
        rv_exchange_record.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.custom_divider));
        rv_exchange_record.addItemDecoration(divider);
        rv_exchange_record.setAdapter(scoreRecordAdapter);

        // Switches to the history tab. It shows the record list, hides the mall list, darkens the
        // history label and greys the points label and icon.
        tv_score_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rv_exchange_record.setVisibility(View.VISIBLE);
                rv_integral_mall.setVisibility(View.GONE);
                tv_score_record.setTextColor(Color.parseColor("#222222"));
                tv_item_score_avd_score.setTextColor(Color.parseColor("#fbbeae"));
                tv_score_jifen.setTextColor(Color.parseColor("#999999"));
                iv_score_jifen.setImageResource(R.drawable.ic_score_jifen_gray);
            }
        });
        ll_score_exchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rv_exchange_record.setVisibility(View.GONE);
                ((LinearLayoutManager) rv_integral_mall.getLayoutManager()).scrollToPositionWithOffset(0, 0);
                rv_integral_mall.setVisibility(View.VISIBLE);
                tv_score_record.setTextColor(Color.parseColor("#999999"));
                tv_item_score_avd_score.setTextColor(Color.parseColor("#FE3F00"));
                tv_score_jifen.setTextColor(Color.parseColor("#333333"));
                iv_score_jifen.setImageResource(R.drawable.ic_score_jifen);
            }
        });
        //重置到第一个条目
        ((LinearLayoutManager) rv_integral_mall.getLayoutManager()).scrollToPositionWithOffset(0, 0);

        //兑换记录空页面
        View emptyView = View.inflate(this, R.layout.layout_empty_view, null);
        // MATCH_PARENT in both directions lets the empty placeholder fill the record list area
        // when there are no exchanges.
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.MATCH_PARENT));
        rv_exchange_record.setEmptyView(emptyView);
        //兑换记录分页
        rv_exchange_record.setLoadingMoreEnabled(true);
        rv_exchange_record.setPullRefreshEnabled(true);
        rv_exchange_record.displayLastRefreshTime(false);
        rv_exchange_record.setPullToRefreshListener(this);
    }

    private void getData(boolean isrefresh) {
        if (isrefresh) {
            p = 1;
            HttpUtil.call(new ScoreRecordRequest(SpUtils.getString(this, "uid"), p, page_size,
                    SpUtils.getString(this, "token")), new CirclesHttpCallBack<ScoreRecordBean>() {
                @Override
                public void onFail(String code, String message) {
                    rv_exchange_record.setRefreshComplete();
                }

                @Override
                public void onSuccess(ScoreRecordBean scoreRecord, String string) {
                    // A page shorter than page_size is treated as the last one. For example, 7
                    // rows out of 10 disables load-more, while exactly 10 keeps it on until a
                    // later short or empty page turns it off.
                    if (scoreRecord.getList().size() < page_size) {
                        rv_exchange_record.setLoadingMoreEnabled(false);
                    } else {
                        rv_exchange_record.setLoadingMoreEnabled(true);
                    }
                    Glide.with(IntegralMallActivity.this).load(scoreRecord.getAd().getContent()).into(iv_item_score_head_avd);
                    tv_item_score_avd_score.setText(scoreRecord.getScore());
                    // Refresh replaces the list contents instead of appending, so rows from
                    // earlier pages are not kept alongside the new page 1.
                    scoreRecordBeans.clear();
                    scoreRecordBeans.addAll(scoreRecord.getList());
                    scoreRecordAdapter.notifyDataSetChanged();
                    // Ends the pull-down indicator; the load-more branch ends its own indicator
                    // with setLoadMoreComplete.
                    rv_exchange_record.setRefreshComplete();
                }
            });
        } else {
            // p is raised before the request is built, so this call asks for the page after the
            // last one shown.
            p++;
            HttpUtil.call(new ScoreRecordRequest(SpUtils.getString(this, "uid"), p, page_size,
                    SpUtils.getString(this, "token")), new CirclesHttpCallBack<ScoreRecordBean>() {
                @Override
                public void onFail(String code, String message) {
                    p--;
                    rv_exchange_record.setLoadMoreComplete();
                }

                @Override
                public void onSuccess(ScoreRecordBean scoreRecord, String string) {
                    if (scoreRecord.getList().size() < page_size) {
                        rv_exchange_record.setLoadingMoreEnabled(false);
                    } else {
                        rv_exchange_record.setLoadingMoreEnabled(true);
                    }
                    Glide.with(IntegralMallActivity.this).load(scoreRecord.getAd().getContent()).into(iv_item_score_head_avd);
                    tv_item_score_avd_score.setText(scoreRecord.getScore());
                    // Appends page p after the rows already held, keeping earlier pages in order.
                    scoreRecordBeans.addAll(scoreRecord.getList());
                    scoreRecordAdapter.notifyDataSetChanged();
                    rv_exchange_record.setLoadMoreComplete();
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        // Only iv_back is registered with this listener, so any other id falls through to default
        // and does nothing.
        switch (view.getId()) {
            //积分商城……返回
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Pulling down on the history list restarts paging from page 1.
        getData(true);
    }

    @Override
    public void onLoadMore() {
        // Reaching the end of the history list fetches the next page.
        getData(false);
    }
}
