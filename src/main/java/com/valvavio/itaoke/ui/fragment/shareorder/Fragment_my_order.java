/*
 * Shows the signed-in user's shared orders in a paged list with pull-to-refresh and load-more. uid
 * and token are read from SpUtils in onAttach and again in onResume. On resume the list is emptied
 * locally when uid is "", and otherwise reloaded from page 1. loadMyData calls
 * ShareManager.shareMyList and posts each successful page to handler_my with what 0 to replace the
 * rows or 1 to append them. page is advanced only after an appended page arrives.
 */
package com.valvavio.itaoke.ui.fragment.shareorder;

import android.content.Context;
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
 * 我的订单
 */
public class Fragment_my_order extends Fragment implements AutoListView.OnRefreshListener, AutoListView.OnLoadListener {

    @BindView(R.id.lv_my_order)
     AutoListView lv_my_order;
    private MyAdapter my_order_adapter;

    //请求数据的页码设置为第一页

    private int page;
    private String uid;
    private String token;
    /**
     * Rows shown by the adapter; it is cleared and refilled in place rather than replaced.
     */
    private List<ShareOrderBean> myTempList_load;
    private Handler handler_my;

    /**
     * Read here so that the first request in onCreateView already has the credentials.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        uid = SpUtils.getString(App.getApp(), "uid");
        token = SpUtils.getString(App.getApp(), "token");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_my_order, null);
        ButterKnife.bind(this, view);
        //初始化加载第一页数据
        page = 1;
        myTempList_load = new ArrayList<>();
        my_order_adapter = new MyAdapter(myTempList_load, App.getApp());

        // The first page goes out as a refresh (what 0), so the handler replaces the rows and
        // attaches the adapter.
        loadMyData(0, uid, token, "" + page);
        //刷新时候重新加载数据，加载最新的数据
        lv_my_order.setOnRefreshListener(new AutoListView.OnRefreshListener() {
            @Override
            public void onRefresh() {

                page = 1;
                loadMyData(0, uid, token, "" + page);

            }
        });

        lv_my_order.setOnLoadListener(new AutoListView.OnLoadListener() {
            @Override
            public void onLoad() {
                // Requests page + 1 without changing page; onSuccess advances it, so a failed
                // load-more asks for the same page next time.
                loadMyData(1, uid, token, page + 1 + "");

            }
        });

        handler_my = new Handler() {
            @Override
            public void handleMessage(Message msg) {

                List<ShareOrderBean> shareOrderBean_my = (List<ShareOrderBean>) msg.obj;

                switch (msg.what) {
                    case 0:
                        // On refresh the adapter gets the received list itself, while
                        // myTempList_load is refilled with its items. A later append then extends
                        // myTempList_load and hands that list to the adapter.
                        my_order_adapter.setShareOrderBeanList(shareOrderBean_my);
                        myTempList_load.clear();
                        myTempList_load.addAll(shareOrderBean_my);

                        lv_my_order.setAdapter(my_order_adapter); // 刷新时候的适配器
                        lv_my_order.onRefreshComplete(); // 通知listView刷新数据完毕；
                        lv_my_order.setResultSize(shareOrderBean_my.size()); // 每一页所显示的条目数，如果小于这个数字，则以为是最后一页了。
                        my_order_adapter.notifyDataSetChanged();
                        break;
                    case 1:
                        myTempList_load.addAll(shareOrderBean_my);
                        my_order_adapter.setShareOrderBeanList(myTempList_load);

                        // Attaches the adapter if no refresh has done so yet, for example when the
                        // first load failed.
                        if (lv_my_order.getAdapter() == null) {
                            lv_my_order.setAdapter(my_order_adapter); // 刷新时候的适配器
                        }
                        lv_my_order.onLoadComplete(); // 通知listView刷新数据完毕；
                        lv_my_order.setResultSize(shareOrderBean_my.size()); // 每一页所显示的条目数，如果小于这个数字，则以为是最后一页了。
                        my_order_adapter.notifyDataSetChanged();
                        break;
                    // Any other what value is ignored and leaves the list as it is.
                    default:
                        break;

                }
            }
        };

        return view;
    }

    private void loadMyData(final int what, String uid, String token, String p) {

        ShareManager.getManager().shareMyList(uid, token, p, new CirclesHttpCallBack<List<ShareOrderBean>>() {

            @Override
            public void onFail(String code, String message) {
                //请求失败的时候关闭刷新载入  并禁止重新加载
                if (what == 1) {
                    lv_my_order.onLoadComplete();
                } else {
                    lv_my_order.onRefreshComplete();
                }
            }

            @Override
            public void onSuccess(List<ShareOrderBean> shareOrderBeen, String string) {
                // Only a load-more that returned data moves page forward; refreshes keep the 1 set
                // by their caller.
                if (what == 1) {
                    page = page + 1;
                }
                // Views are updated in handler_my, not in this callback.
                Message msg = handler_my.obtainMessage();
                msg.what = what;
                msg.obj = shareOrderBeen;
                handler_my.sendMessage(msg);

            }
        });
    }

    /**
     * Empty; the listener registered in onCreateView performs the refresh.
     */
    @Override
    public void onRefresh() {

    }

    /**
     * Empty; load-more is handled by the listener registered in onCreateView.
     */
    @Override
    public void onLoad() {

    }

    @Override
    public void onResume() {
        super.onResume();
        uid = SpUtils.getString(App.getApp(), "uid");
        token = SpUtils.getString(App.getApp(), "token");
        // With no uid, a what-0 message carrying the cleared list is posted, so the list shows
        // nothing and no request is sent.
        if (uid.equals("")) {
            Message msg = handler_my.obtainMessage();
            msg.what = 0;
            myTempList_load.clear();
            msg.obj = myTempList_load;
            handler_my.sendMessage(msg);
        }else{
            // Reloads the list from page 1 as a refresh, as a pull does.
            page = 1;
            loadMyData(0, uid, token, "" + page);
        }
    }

}
