/*
 * Shows a paged list of rebate orders, fetched from the fan order endpoint when the isFans
 * argument is true and from the ordinary order endpoint otherwise. newInstance stores status and
 * isFans in the arguments, and initView reads them back during onCreateView. onActivityCreated
 * then loads uid and token from shared preferences, registers refresh and load-more listeners and
 * asks for page 1. Each successful response is posted to a main-thread handler, whose what value
 * says whether to replace the list (0) or append to it (1). The page counter is shared by the
 * listeners and the failure callbacks, which roll it back.
 */
package com.valvavio.itaoke.ui.tab.myorder;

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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvavio.itaoke.App;
import com.valvavio.itaoke.R;
import com.valvavio.itaoke.net.CirclesHttpCallBack;
import com.valvavio.itaoke.ui.ShareManager;
import com.valvavio.itaoke.ui.adapter.MyOrderAdapter;
import com.valvavio.itaoke.ui.bean.MyOrderBean;
import com.valvavio.itaoke.user.TraceOrderActivity;
import com.valvavio.itaoke.utils.SpUtils;
import com.valvavio.itaoke.utils.widgets.AutoListView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class Fragment_taobao_rebate extends Fragment implements AutoListView.OnRefreshListener, AutoListView.OnLoadListener {
    @BindView(R.id.lv_my_order)
    AutoListView lv_my_order;

    @BindView(R.id.rebate)
    TextView rebate;

    private String uid;
    private String token;
    private Handler handler;
    private List<MyOrderBean> myTempList;
    private MyOrderAdapter myOrderAdapter;
    private int page;
    private String status;
    private boolean isFans;
    /**
     * Static, so every instance reads the order_type given to the most recent newInstance call; it
     * is not kept in the arguments bundle.
     */
    private static String order_type = "";

    public static Fragment_taobao_rebate newInstance(String status, boolean isFans,String order_type) {
        Fragment_taobao_rebate fragment_wait_pay = new Fragment_taobao_rebate();
        Bundle bundle = new Bundle();
        bundle.putString("status", status);
        bundle.putBoolean("isFans", isFans);
        Fragment_taobao_rebate.order_type = order_type;
        fragment_wait_pay.setArguments(bundle);
        return fragment_wait_pay;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wait_pay, null);
        ButterKnife.bind(this, view);
        initView();

        return view;

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        myOrderAdapter = new MyOrderAdapter(App.getApp(), myTempList);
        // Page numbers start at 1 and go to the server as decimal strings, so page 3 is sent as
        // "3".
        page = 1;
        uid = SpUtils.getString(App.getApp(), "uid");
        token = SpUtils.getString(App.getApp(), "token");

        // The first load uses what 0, so its result replaces the list exactly as a pull-to-refresh
        // does.
        loadData(0, uid, token, page + "", order_type, status);

        //刷新
        lv_my_order.setOnRefreshListener(new AutoListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh always restarts from page 1, discarding how far load-more had
                // advanced.
                page = 1;
                loadData(0, uid, token, page + "", order_type, status);
            }
        });
        //下一页
        lv_my_order.setOnLoadListener(new AutoListView.OnLoadListener() {
            @Override
            public void onLoad() {

                // The page advances before the request and is rolled back on failure, so a
                // failed load retries that page on the next attempt.
                page++;
                loadData(1, uid, token, page + "",order_type, status);
            }
        });
        myTempList = new ArrayList<>();
        // Created with no Looper argument, the handler runs on the thread that creates it, the
        // main thread here, so handleMessage may touch the views.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                List<MyOrderBean> myOrderBeenList = (List<MyOrderBean>) msg.obj;
                String _status = msg.getData().getString("_status");
                // The status sent with the request decides the tracking link: "1" or "2" hides it,
                // and any other value such as "3" shows it.
                if (_status.equals("1") || _status.equals("2")) {
                    rebate.setVisibility(View.GONE);

                } else {
                    rebate.setVisibility(View.VISIBLE);
                }

                switch (msg.what) {
                    case 0:
                        // The old list is emptied, then the field is repointed at the page just
                        // received, so later appends grow that new list.
                        myTempList.clear();
                        myTempList = myOrderBeenList;
                        myOrderAdapter.setMyOrderBeanList(myOrderBeenList);
                        lv_my_order.setAdapter(myOrderAdapter);
                        lv_my_order.onRefreshComplete();
                        break;
                    case 1:
                        myTempList.addAll(myOrderBeenList);
                        myOrderAdapter.setMyOrderBeanList(myTempList);
                        // The adapter is attached on append only if no refresh has attached it
                        // yet, for example when the first load failed.
                        if (lv_my_order.getAdapter() == null) {
                            lv_my_order.setAdapter(myOrderAdapter);
                        }
                        lv_my_order.onLoadComplete();
                        break;
                }
                // Given the size of the page just received, not the accumulated total; for an
                // append of 5 rows onto 20 it gets 5.
                lv_my_order.setResultSize(myOrderBeenList.size());
                myOrderAdapter.notifyDataSetChanged();
            }
        };
        rebate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), TraceOrderActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Without an arguments bundle, status stays null and isFans false; isFans also defaults to
     * false when its key is missing.
     */
    public void initView() {

        Bundle arguments = getArguments();

        if (arguments != null) {
            status = arguments.getString("status");
            isFans = getArguments().getBoolean("isFans", false);


        }

    }
    /**
     * These interface methods are empty; the listeners in use are the anonymous ones registered in
     * onActivityCreated.
     */
    @Override
    public void onRefresh() {

    }
    @Override
    public void onLoad() {

    }
    /**
     * what is 0 for a refresh and 1 for load-more and is echoed back in the handler message; type
     * and status go to the server unchanged.
     */
    public void loadData(final int what, final String uid, final String token, final String pageNum, String type, final String status) {
        // The fan flag picks the endpoint; both requests end the refresh or load spinner
        // on failure.
        if (isFans) {
            //粉丝返利

            ShareManager.getManager().fanOrderList(uid, token, pageNum, type, status, new CirclesHttpCallBack<List<MyOrderBean>>() {
                @Override
                public void onFail(String code, String message) {
                    // A failed refresh leaves page at 1; only the load-more branch has an
                    // increment to undo.
                    if (what == 0) {
                        lv_my_order.onRefreshComplete();
                    } else {
                        lv_my_order.onLoadComplete();
                        page--;
                    }

                }

                @Override
                public void onSuccess(List<MyOrderBean> myOrderBeen, String extra) {
                    Message msg = handler.obtainMessage();

                    Bundle data = new Bundle();
                    // status travels in the message data so handleMessage can set the tracking
                    // link's visibility.
                    data.putString("_status", status);
                    msg.setData(data);

                    msg.what = what;
                    msg.obj = myOrderBeen;
                    handler.sendMessage(msg);
                }
            });
        } else {
            ShareManager.getManager().orderList(uid, token, pageNum, type, status, new CirclesHttpCallBack<List<MyOrderBean>>() {
                @Override
                public void onFail(String code, String message) {
                    if (what == 0) {
                        lv_my_order.onRefreshComplete();
                    } else {
                        lv_my_order.onLoadComplete();
                        page--;
                    }
                }

                @Override
                public void onSuccess(List<MyOrderBean> myOrderBeen, String extra) {
                    Message msg = handler.obtainMessage();

                    Bundle data = new Bundle();
                    data.putString("_status", status);
                    msg.setData(data);

                    msg.what = what;
                    msg.obj = myOrderBeen;
                    handler.sendMessage(msg);
                }
            });
        }

    }
}
