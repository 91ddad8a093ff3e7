/*
 * Shows the red packet list requested from ShareManager.redPacket with type "2", using
 * RedPacketExpireAdapter and the shared fragment_red_packet layout. onCreateView issues the first
 * request and registers pull-to-refresh; both call loadData with what 0. On success the list goes
 * through a Message to the Handler, which installs it in the adapter and sets the list footer by
 * whether anything came back. The first loadData call happens before handler is assigned, and the
 * callback reads that field only when it runs.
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
import com.valvavio.itaoke.ui.adapter.redpacket.RedPacketExpireAdapter;
import com.valvavio.itaoke.ui.response.RedPacketResponse;
import com.valvavio.itaoke.utils.SpUtils;
import com.valvavio.itaoke.utils.widgets.AutoListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 已过期
 */
public class Fragment_red_packet_expire extends Fragment implements AutoListView.OnRefreshListener, AutoListView.OnLoadListener {
    @BindView(R.id.lv_red_packet) AutoListView lv_red_packet;
    private int page;
    private String uid,token,type;
    private RedPacketExpireAdapter adapter;
    /**
     * Latest list received; each what-0 response replaces the reference instead of filling the old
     * list.
     */
    private List<RedPacketResponse> myTempList;
    private Handler handler;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_red_packet, null);
        ButterKnife.bind(this, view);
        // Rows reach this adapter later via setRedPacketResponses in handleMessage.
        adapter = new RedPacketExpireAdapter(App.getApp(), myTempList);
        page = 1;
        // Credentials come from SpUtils once and are reused by every refresh of this view.
        uid = SpUtils.getString(App.getApp(),"uid");
        token = SpUtils.getString(App.getApp(),"token");
        type = "2";//已过期
        // what 0 means initial load or refresh in both handleMessage and onFail.
        loadData(0,uid,token,type);///初始化加载数据
        lv_red_packet.setOnRefreshListener(new AutoListView.OnRefreshListener(){
            public void onRefresh() {
                loadData(0,uid,token,type);
            }
        });


        myTempList = new ArrayList<>();
        // Created without a Looper argument, so messages are handled on the thread that ran
        // onCreateView, keeping list updates off the network callback's thread.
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
                        // Example: 2 items give hideLoadMore and setResultSize(2); 0 items give
                        // onLoadComplete_NoData and setResultSize(0).
                        if(myTempList.size() > 0){
                            lv_red_packet.hideLoadMore();
                        }else{
                            lv_red_packet.onLoadComplete_NoData();
                        }
                        break;
                }
                // Runs for any what value, after the switch.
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
                // A failure with what 0 ends the refresh header; any other what ends the load-more
                // footer instead.
                if(what == 0){
                    lv_red_packet.onRefreshComplete();
                }else{
                    lv_red_packet.onLoadComplete();
                }
            }
            @Override
            public void onSuccess(List<RedPacketResponse> redPacketResponses, String token) {
                // The pooled Message carries what and the list to handleMessage on the handler's
                // thread.
                Message msg = handler.obtainMessage();
                msg.what = what;
                msg.obj = redPacketResponses;
                handler.sendMessage(msg);
            }
        });
    };
    /**
     * Empty; refreshes go through the anonymous listener registered in onCreateView.
     */
    @Override
    public void onRefresh() {
    }
    /**
     * Empty, so load-more requests have no effect here.
     */
    @Override
    public void onLoad() {
    }
}
