/*
 * Shows a paged list of orders for the status held in the arguments, always requesting order type
 * "1" from the ordinary order endpoint. All setup happens in onCreateView: bind views, hide the
 * tracking link, read uid and token from shared preferences, normalise status, send the first
 * request and register refresh and load-more listeners. Successful responses reach a main-thread
 * handler that replaces the list for what 0 or appends for what 1. Failures stop the spinner and
 * undo a load-more page step.
 */
package com.valvavio.itaoke.ui.tab.myorder;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.valvavio.itaoke.ui.MyOrderActivity;
import com.valvavio.itaoke.ui.ShareManager;
import com.valvavio.itaoke.ui.adapter.MyOrderAdapter;
import com.valvavio.itaoke.ui.bean.MyOrderBean;
import com.valvavio.itaoke.user.TraceOrderActivity;
import com.valvavio.itaoke.utils.SpUtils;
import com.valvavio.itaoke.utils.widgets.AutoListView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class Fragment_tianmao_rebate extends Fragment implements AutoListView.OnRefreshListener, AutoListView.OnLoadListener {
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

    public Fragment_tianmao_rebate() {
    }

    /**
     * status is kept in the arguments, so a fragment the system recreates through the empty
     * constructor has it too.
     */
    public Fragment_tianmao_rebate(MyOrderActivity context, String status) {
        Bundle bundle = new Bundle();
        bundle.putString("status", status);
        setArguments(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wait_pay, null);
        ButterKnife.bind(this, view);
        // Only this line changes the link's visibility in this class, so the link stays hidden.
        rebate.setVisibility(View.GONE);

        myOrderAdapter = new MyOrderAdapter(App.getApp(), myTempList);
        page = 1;
        uid = SpUtils.getString(App.getApp(), "uid");
        token = SpUtils.getString(App.getApp(), "token");
        status = getArguments().getString("status");
        // An empty status is sent as "-1", so "" becomes "-1" while "2" is sent unchanged.
        if(status.isEmpty()){
            status="-1";
        }
        // Type is the fixed string "1" for every request this fragment makes; what 0 makes the
        // first result replace the list.
        loadData(0, uid, token, page + "","1", status);

        //刷新
        lv_my_order.setHeaderDividersEnabled(false);
        lv_my_order.setFooterDividersEnabled(false);
        lv_my_order.setOnRefreshListener(new AutoListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts from page 1.
                page = 1;
                loadData(0, uid, token, page + "","1", status);
            }
        });
        //下一页
        lv_my_order.setOnLoadListener(new AutoListView.OnLoadListener() {
            @Override
            public void onLoad() {

                // The page advances before the request and is rolled back on failure.
                page++;
                loadData(1, uid, token, page + "","1", status);
            }
        });

        myTempList = new ArrayList<>();
        // The handler is created here, on the main thread, so handleMessage runs there and can
        // update the list.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                List<MyOrderBean> myOrderBeenList = (List<MyOrderBean>) msg.obj;
                switch (msg.what) {
                    case 0:
                        // The old list is emptied and the field repointed at the new page, so
                        // later appends extend the fresh list.
                        myTempList.clear();
                        myTempList = myOrderBeenList;
                        myOrderAdapter.setMyOrderBeanList(myOrderBeenList);
                        lv_my_order.setAdapter(myOrderAdapter);

                        lv_my_order.onRefreshComplete();

                        break;
                    case 1:

                        myTempList.addAll(myOrderBeenList);
                        myOrderAdapter.setMyOrderBeanList(myTempList);
                        // Attach the adapter on append only when none is set, as when the first
                        // load failed.
                        if (lv_my_order.getAdapter() == null) {
                            lv_my_order.setAdapter(myOrderAdapter);
                        }

                        lv_my_order.onLoadComplete();

                        break;
                }
                // Receives the size of the latest page only, e.g. 10 after appending 10 rows to
                // 30.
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
        return view;
    }



    /**
     * Empty interface methods; the anonymous listeners registered in onCreateView do the work.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoad() {

    }

    /**
     * The status parameter, not the field, is sent; unlike Fragment_taobao_rebate, no status is
     * put into the message, as the link's visibility never changes here.
     */
    public void loadData(final int what, final String uid, final String token, final String pageNum,String type, String status ) {

            ShareManager.getManager().orderList(uid, token, pageNum, type, status, new CirclesHttpCallBack<List<MyOrderBean>>() {
                @Override
                public void onFail(String code, String message) {
                    // A failed refresh just stops the spinner; a failed load-more also steps page
                    // back to the page last shown.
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
                    msg.what = what;
                    msg.obj = myOrderBeen;
                    handler.sendMessage(msg);
                }
            });

    }
}
