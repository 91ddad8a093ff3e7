/*
 * Shows the red packet list requested from ShareManager.redPacket with type "1", through
 * RedPacketUsedAdapter and the shared fragment_red_packet layout. onCreateView sends the first
 * request and wires pull-to-refresh to the same loadData call with what 0. A successful response
 * is posted as a Message to the Handler, which swaps the list into the adapter and shows either
 * the empty-data footer or hides load-more. The handler field is set after that first request is
 * sent; onSuccess reads it only when the response comes back.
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
import com.valvavio.itaoke.ui.adapter.redpacket.RedPacketUsedAdapter;
import com.valvavio.itaoke.ui.response.RedPacketResponse;
import com.valvavio.itaoke.utils.SpUtils;
import com.valvavio.itaoke.utils.widgets.AutoListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 已使用
 */
public class Fragment_red_packet_used extends Fragment implements AutoListView.OnRefreshListener, AutoListView.OnLoadListener {
    @BindView(R.id.lv_red_packet) AutoListView lv_red_packet;
    private int page;
    private String uid,token,type;
    private RedPacketUsedAdapter adapter;
    /**
     * Most recent list received; a what-0 response replaces the reference rather than copying into
     * it.
     */
    private List<RedPacketResponse> myTempList;
    private Handler handler;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_red_packet, null);
        ButterKnife.bind(this, view);
        // The adapter gets its rows later from setRedPacketResponses in handleMessage.
        adapter = new RedPacketUsedAdapter(App.getApp(), myTempList);
        page = 1;
        // uid and token are fetched once and reused by every refresh of this view.
        uid = SpUtils.getString(App.getApp(),"uid");
        token = SpUtils.getString(App.getApp(),"token");
        type = "1";//已使用
        // what 0 is the initial-load-or-refresh case for handleMessage and onFail.
        loadData(0,uid,token,type);///初始化加载数据
        lv_red_packet.setOnRefreshListener(new AutoListView.OnRefreshListener(){
            public void onRefresh() {
                loadData(0,uid,token,type);
            }
        });


        myTempList = new ArrayList<>();
        // With no Looper given, this Handler runs handleMessage on the thread that created it, the
        // one running onCreateView, so view updates stay there.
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
                        // Example: 4 items call hideLoadMore then setResultSize(4); an empty list
                        // calls onLoadComplete_NoData then setResultSize(0).
                        if(myTempList.size() > 0){
                            lv_red_packet.hideLoadMore();
                        }else{
                            lv_red_packet.onLoadComplete_NoData();
                        }
                        break;
                }
                // Executes for every what value, outside the switch.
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
                // what 0 stops the refresh header on failure; other values stop the load-more
                // footer.
                if(what == 0){
                    lv_red_packet.onRefreshComplete();
                }else{
                    lv_red_packet.onLoadComplete();
                }
            }
            @Override
            public void onSuccess(List<RedPacketResponse> redPacketResponses, String token) {
                // The pooled Message hands what and the response list to handleMessage.
                Message msg = handler.obtainMessage();
                msg.what = what;
                msg.obj = redPacketResponses;
                handler.sendMessage(msg);
            }
        });
    };
    /**
     * Empty; the anonymous listener set in onCreateView handles refreshes.
     */
    @Override
    public void onRefresh() {
    }
    /**
     * Empty, so load-more does nothing in this class.
     */
    @Override
    public void onLoad() {
    }
}
