/*
 * Shows all shared orders in a paged list with pull-to-refresh and load-more. onCreateView reads
 * uid and token from SpUtils, requests page 1, installs both listeners and creates the Handler
 * that applies results. loadData calls ShareManager.shareList and posts each successful page to
 * the Handler with what 0 to replace the rows or 1 to append them. page only moves forward after a
 * load-more succeeds, so a failure leaves it unchanged. onResume re-reads uid and token so later
 * requests use the current stored values.
 */
package com.valvavio.itaoke.ui.fragment.shareorder;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvavio.itaoke.App;
import com.valvavio.itaoke.R;
import com.valvavio.itaoke.net.CirclesHttpCallBack;
import com.valvavio.itaoke.ui.ShareManager;
import com.valvavio.itaoke.ui.adapter.MyAdapter;
import com.valvavio.itaoke.ui.bean.ShareOrderBean;
import com.valvavio.itaoke.utils.SpUtils;
import com.valvavio.itaoke.utils.widgets.AutoListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有订单
 */
public class Fragment_all_order extends Fragment implements AutoListView.OnRefreshListener, AutoListView.OnLoadListener {

    @BindView(R.id.lv_all_order)
     AutoListView lv_all_order;
    private MyAdapter all_order_adapter;

    //请求数据的页码设置为第一页

    private int page;
    /**
     * Re-read in onResume; both listeners send the current values of these fields.
     */
    private String uid;
    private String token;
    /**
     * Accumulated orders: cleared on refresh, extended on each appended page, then handed to the
     * adapter.
     */
    private List<ShareOrderBean> myTempList;
    private Handler handler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_order, null);
        ButterKnife.bind(this, view);
        all_order_adapter = new MyAdapter(myTempList, App.getApp());
        page = 1;
        uid = SpUtils.getString(App.getApp(),"uid");
        token = SpUtils.getString(App.getApp(), "token");
        myTempList = new ArrayList<ShareOrderBean>();

        // Page 1 is loaded as a refresh, so the handler replaces the list and attaches the
        // adapter.
        loadData(0, uid,token, "" + page);

        //刷新时候重新加载数据，加载最新的数据
        lv_all_order.setOnRefreshListener(new AutoListView.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Refresh restarts at page 1, so the handler clears the list before adding the
                // result.
                page = 1;
                loadData(0, uid,token, "" + page);
            }

        });

        lv_all_order.setOnLoadListener(new AutoListView.OnLoadListener() {
            @Override
            public void onLoad() {
                // Asks for the next page without changing page; onSuccess advances it. For
                // example, with page 2 this requests "3", and only a successful reply sets page to
                // 3.
                loadData(1, uid,token,page + 1 + "");
            }

        });

        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {

                List<ShareOrderBean> shareOrderBean = (List<ShareOrderBean>) msg.obj;

                switch (msg.what) {
                    case 0:
                        // Clearing and refilling keeps the same list object, so the adapter and
                        // later appends share it.
                        myTempList.clear();

                        myTempList.addAll(shareOrderBean);
                        all_order_adapter.setShareOrderBeanList(myTempList);

                        lv_all_order.setAdapter(all_order_adapter); // 刷新时候的适配器
                        lv_all_order.onRefreshComplete(); // 通知listView刷新数据完毕；
                        break;
                    case 1:

                        myTempList.addAll(shareOrderBean);
                        all_order_adapter.setShareOrderBeanList(myTempList);

                        // Attaches the adapter when no refresh has set it yet, for example when
                        // the first load failed.
                        if (lv_all_order.getAdapter() == null) {
                            lv_all_order.setAdapter(all_order_adapter); // 刷新时候的适配器
                        }
                        lv_all_order.onLoadComplete(); // 通知listView刷新数据完毕；

                        break;
                }

                lv_all_order.setResultSize(shareOrderBean.size()); // 每一页所显示的条目数，如果小于这个数字，则以为是最后一页了。

                all_order_adapter.notifyDataSetChanged();

            }
        };

        return view;
    }

    private void loadData(final int what, String uid, String token, String p) {

        ShareManager.getManager().shareList(uid, token, p, new CirclesHttpCallBack<List<ShareOrderBean>>() {

            @Override
            public void onFail(String code, String message) {
                if (what == 0) {
                    lv_all_order.onRefreshComplete();
                } else {
                    lv_all_order.onLoadComplete();
                }
            }

            @Override
            public void onSuccess(List<ShareOrderBean> shareOrderBeen, String string) {
                // Refreshes leave page as the caller set it (1); only an arrived load-more page
                // moves it forward.
                if (what == 1) {
                    page = page + 1;
                }
                Message msg = handler.obtainMessage();
                msg.what = what;
                msg.obj = shareOrderBeen;
                handler.sendMessage(msg);

            }
        });
    }

    /**
     * Left empty; the anonymous listeners registered in onCreateView do the refresh work.
     */
    @Override
    public void onRefresh() {

    }

    /**
     * Left empty; load-more is handled by the listener registered in onCreateView.
     */
    @Override
    public void onLoad() {

    }

    /**
     * Only the credentials are refreshed here; the list is not reloaded on resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        uid = SpUtils.getString(App.getApp(), "uid");
        token = SpUtils.getString(App.getApp(), "token");
    }

}
