/*
 * Shows a list of RedPacketResponse items requested for the stored user through
 * ShareManager.redPacket with type "0". onCreateView starts the first request and registers
 * pull-to-refresh, and both call loadData with what 0. loadData's success callback posts the list
 * to a Handler, whose handleMessage puts it into the adapter and updates the AutoListView header
 * and footer. The handler field is assigned after the first loadData call; onSuccess reads that
 * field only when the response arrives.
 */
package com.valvavio.itaoke.ui.tab.redpacket;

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
import com.valvavio.itaoke.ui.adapter.redpacket.RedPacketAdapter;
import com.valvavio.itaoke.ui.response.RedPacketResponse;
import com.valvavio.itaoke.utils.SpUtils;
import com.valvavio.itaoke.utils.widgets.AutoListView;

import java.util.ArrayList;
import java.util.List;

public class Fragment_red_packet extends Fragment implements AutoListView.OnRefreshListener, AutoListView.OnLoadListener {
    @BindView(R.id.lv_red_packet) AutoListView lv_red_packet;
    private int page;
    private String uid,token,type;
    private RedPacketAdapter adapter;
    /**
     * Holds the latest list received; the handler replaces this reference with each what-0
     * response rather than copying items into it.
     */
    private List<RedPacketResponse> myTempList;
    private Handler handler;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_red_packet, null);
        ButterKnife.bind(this, view);
        // The rows this adapter shows are supplied later by setRedPacketResponses in the handler.
        adapter = new RedPacketAdapter(App.getApp(), myTempList);
        page = 1;
        // uid and token are read once here and reused for every refresh while this view exists.
        uid = SpUtils.getString(App.getApp(),"uid");
        token = SpUtils.getString(App.getApp(),"token");
        type = "0";
        // what 0 marks an initial load or refresh, which handleMessage and onFail both treat that
        // way.
        loadData(0,uid,token,type);///初始化加载数据
        lv_red_packet.setOnRefreshListener(new AutoListView.OnRefreshListener(){
            public void onRefresh() {
                loadData(0,uid,token,type);
            }
        });


        myTempList = new ArrayList<>();
        // The no-argument Handler binds to the Looper of the thread running onCreateView, so
        // handleMessage touches lv_red_packet on that thread, not on the network callback's
        // thread.
        handler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                List<RedPacketResponse> apiData = (List<RedPacketResponse>) msg.obj;
                switch (msg.what) {
                    case 0:////初始化、下啦刷新
                        myTempList.clear();
                        myTempList = apiData;
                        adapter.setRedPacketResponses(apiData);
                        lv_red_packet.setAdapter(adapter);
                        lv_red_packet.onRefreshComplete();
                        // Example: a response of 3 items calls hideLoadMore and then
                        // setResultSize(3); an empty list calls onLoadComplete_NoData and
                        // setResultSize(0).
                        if(myTempList.size() > 0){
                            lv_red_packet.hideLoadMore();
                        }else{
                            lv_red_packet.onLoadComplete_NoData();
                        }
                        break;
                }
                // This and the notify below run for every what value, not only case 0.
                lv_red_packet.setResultSize(apiData.size());
                adapter.notifyDataSetChanged();////设置完adapter后，通知此视图刷新数据，否则adapter变长了，但是不刷新视图
            };
        };
        return view;
    }

    public void loadData(final int what, String uid, String token,String type){
        ShareManager. getManager().redPacket(uid, token,type,new CirclesHttpCallBack<List<RedPacketResponse>>() {
            @Override
            public void onFail(String code, String message) {
                // what chooses which loading state to end: 0 ends the pull-to-refresh header, any
                // other value ends the load-more footer.
                if(what == 0){
                    lv_red_packet.onRefreshComplete();
                }else{
                    lv_red_packet.onLoadComplete();
                }
            }
            @Override
            public void onSuccess(List<RedPacketResponse> redPacketResponses, String token) {
                // obtainMessage takes a pooled Message already targeted at handler; what and the
                // list travel in it to handleMessage.
                Message msg = handler.obtainMessage();
                msg.what = what;
                msg.obj = redPacketResponses;
                handler.sendMessage(msg);
            }
        });
    };
    /**
     * Empty; pull-to-refresh reaches loadData through the anonymous listener set in onCreateView.
     */
    @Override
    public void onRefresh() {
    }
    /**
     * Empty, so a load-more request does nothing in this class.
     */
    @Override
    public void onLoad() {
    }
}
