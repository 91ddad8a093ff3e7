/*
 * Shows one category's ranked goods in a paged list with pull-to-refresh and load-more, and opens
 * a detail screen when a row is tapped. newInstance stores the category id in the argument bundle.
 * onActivityCreated reads it back together with the stored uid, requests page 1, and wires the
 * refresh, load-more and click listeners. loadData asks ShareManager for a page and, on success,
 * posts the list to the Handler with what 0 to replace the rows or 1 to append them. mDatasGoods
 * is read by both the adapter and the click listener, and page is shared by both list listeners.
 */
package com.valvavio.itaoke.ui.fragment.goodsrank;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvavio.itaoke.App;
import com.valvavio.itaoke.R;
import com.valvavio.itaoke.base.GoodsInfo;
import com.valvavio.itaoke.net.CirclesHttpCallBack;
import com.valvavio.itaoke.ui.DetailActivity;
import com.valvavio.itaoke.ui.ShareManager;
import com.valvavio.itaoke.ui.adapter.GoodsRankAdapter;
import com.valvavio.itaoke.utils.SpUtils;
import com.valvavio.itaoke.utils.widgets.AutoListView;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 商品排行详情
 */
public class GoodsRankDetailsFragment extends Fragment {

    @BindView(R.id.lv_my_order)
    AutoListView lv_my_order;//商品列表
    private GoodsRankAdapter mAdapter;//商品详情数据列表适配器
    /**
     * Refresh resets this to 1 and load-more increments it before requesting. A failed load-more
     * decrements it again, so it holds the last page that was requested and did not fail.
     */
    private int page = 1;//请求数据的页码设置为第一页
    private Handler handler;
    /**
     * Category id sent with every request; it stays "" when the fragment has no arguments.
     */
    private String catId="";
    /**
     * Cached once in onActivityCreated; the refresh and load-more listeners send this value rather
     * than re-reading SpUtils.
     */
    private String uid="";

    /**
     * The click listener indexes into this list, so it must hold the same rows the adapter shows.
     */
    private ArrayList<GoodsInfo> mDatasGoods = new ArrayList<GoodsInfo>();//商品数据列表

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);

        // With a null parent, layout params from the container are not applied to the root view.
        View view = inflater.inflate(R.layout.fragment_goodsrank_list, null);

        ButterKnife.bind(this, view);
        return view;

    }

    /**
     * Builds the fragment with the given type stored under "catId", the key onActivityCreated
     * reads. Creating it any other way leaves catId as "".
     */
    public static GoodsRankDetailsFragment newInstance(String type) {

        Bundle bundle = new Bundle();
        bundle.putString("catId", type);

        GoodsRankDetailsFragment fragment = new GoodsRankDetailsFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @SuppressLint("HandlerLeak")
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            catId = bundle.getString("catId");
        }

        //获取uid
        uid = SpUtils.getString(App.getApp(), "uid");

        // The first page is requested as a refresh (what 0), so its result replaces the rows and
        // attaches the adapter.
        loadData(0,SpUtils.getString(App.getApp(), "uid"),"" + page,catId);

        //去掉cardView之间的分隔线
        lv_my_order.setHeaderDividersEnabled(false);
        lv_my_order.setFooterDividersEnabled(false);
        //刷新时候重新加载数据，加载最新的数据
        lv_my_order.setOnRefreshListener(new AutoListView.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // A refresh always restarts at page 1, so its result replaces the list instead of
                // appending.
                page = 1;
                //刷新时候加载的是第一页的数据，所以为0

                loadData(0, uid, "" + page,catId);

                // Every refresh also blanks the stored "auth_url" and sets "auth_status" to -1.
                SpUtils.putString(getActivity(), "auth_url", "");
                SpUtils.putInt(getActivity(), "auth_status", -1);
            }
        });

        lv_my_order.setOnLoadListener(new AutoListView.OnLoadListener() {
            @Override
            public void onLoad() {
                // The page is advanced before the request is sent. For example, with page 3 a
                // load-more requests "4", and if that fails onFail sets page back to 3.
                page = page + 1;

                loadData(1,uid, page + "",catId);
            }
        });

        mAdapter = new GoodsRankAdapter(getActivity(), mDatasGoods);

        // Created with no looper argument on the thread running onActivityCreated, so
        // handleMessage runs there and may touch the list view.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {

                // obj carries the list from onSuccess; what chooses between replacing (0) and
                // appending (1).
                ArrayList<GoodsInfo> myOrderBeenList = (ArrayList<GoodsInfo>) msg.obj;

                Bundle data = msg.getData();

                switch (msg.what) {

                    case 0:
                        mDatasGoods.clear();
                        // After a refresh the field refers to the received list itself, so later
                        // appends in case 1 extend that same list.
                        mDatasGoods = myOrderBeenList;
                        mAdapter.setMyOrderBeanList(myOrderBeenList);
                        // The adapter is set again on every refresh, which also covers the first
                        // load, where nothing was attached yet.
                        lv_my_order.setAdapter(mAdapter); // 刷新时候的适配器
                        lv_my_order.onRefreshComplete(); // 通知listView刷新数据完毕；
                        break;
                    case 1:

                        // Appended rows go into the list the adapter was given, so positions keep
                        // matching mDatasGoods.
                        mDatasGoods.addAll(myOrderBeenList);
                        mAdapter.setMyOrderBeanList(mDatasGoods);
                        lv_my_order.onLoadComplete(); // 通知listView刷新数据完毕；
                        break;

                }

                lv_my_order.setResultSize(myOrderBeenList.size()); // 每一页所显示的条目数，如果小于这个数字，则以为是最后一页了。

                mAdapter.notifyDataSetChanged();

            }
        };

        // 点击事件处理
        lv_my_order.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), DetailActivity.class);
                // Positions are shifted by one against mDatasGoods: tapping position 1 reads
                // element 0.
                intent.putExtra("url", "detailPage.html?numiid=" + mDatasGoods.get(position-1).getNum_iid());
                intent.putExtra("title", "商品明细");
                // The whole GoodsInfo is passed as a Serializable extra next to the page URL built
                // from its num_iid.
                intent.putExtra("shopItemInfo", (Serializable)mDatasGoods.get(position-1));
                startActivity(intent);
            }
        });


    }

    /**
     * @param what 请求数据是用于刷新还是 加载更多
     *
     * @param uid
     * @param p    页码
     */
    public void loadData(final int what, String uid, String p,String type) {
        // Results arrive through the callback, never as a return value; what is captured so each
        // reply knows whether it answers a refresh or a load-more.
        ShareManager.getManager().goodsRank(uid, p,type, new CirclesHttpCallBack<ArrayList<GoodsInfo>>() {
            @Override
            public void onFail(String code, String message) {

                //请求失败的时候关闭刷新载入  并停止刷新
                if (what == 0) {
                    lv_my_order.onRefreshComplete();
                } else {
                    // Undoes the increment made in onLoad, so the next load-more asks for the same
                    // page again.
                    page = page - 1;
                    lv_my_order.onLoadComplete();
                }
            }

            @Override
            public void onSuccess(ArrayList<GoodsInfo> myOrderBeen, String string) {

                // The view is not touched here; the reply goes through the Handler, where the list
                // is updated.
                Message msg = handler.obtainMessage();
                msg.what = what;
                msg.obj = myOrderBeen;
                handler.sendMessage(msg);
            }
        });
    }


}
