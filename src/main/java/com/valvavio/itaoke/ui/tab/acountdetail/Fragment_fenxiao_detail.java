/*
 * Shows a paged list of FenxiaoDetailBean rows, requested through ShareManager.accountRecord1 with
 * the stored uid and token and a fixed type of "1". onCreateView starts a first load and attaches
 * refresh and load-more listeners. Refresh resets page to 1 and calls loadData with what 0;
 * load-more raises page and uses what 1. Successful lists travel as Handler messages and either
 * replace myTempList or are appended to it before the adapter is updated. Failures close the
 * list's refresh or load state, and a failed load-more also lowers page.
 */
package com.valvavio.itaoke.ui.tab.acountdetail;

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
import com.valvavio.itaoke.ui.adapter.accountdetail.FenxiaoDetailAdapter;
import com.valvavio.itaoke.ui.bean.FenxiaoDetailBean;
import com.valvavio.itaoke.utils.SpUtils;
import com.valvavio.itaoke.utils.widgets.AutoListView;

import java.util.ArrayList;
import java.util.List;

public class Fragment_fenxiao_detail extends Fragment implements AutoListView.OnRefreshListener, AutoListView.OnLoadListener{

    /**
     * Assigned by Fragment_fenxiao_detail_ViewBinding when ButterKnife.bind runs; unbind sets it
     * to null.
     */
    @BindView(R.id.lv_account_detail)
    AutoListView lv_account_detail;
    private FenxiaoDetailAdapter adapter;
    private Handler handler;
    /**
     * Replaced by the server's own list on each refresh, so appended pages go into the list last
     * received by a refresh.
     */
    private List<FenxiaoDetailBean> myTempList;
    private String uid;
    private String token;
    private String type;

    /**
     * Current one-based page; the load listener raises it first and onFail lowers it if that
     * request fails.
     */
    private int page;

    @Override
    public void onRefresh() {

    }
    @Override
    public void onLoad() {

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account_detail,null);
        ButterKnife.bind(this,view);
        adapter = new FenxiaoDetailAdapter(App.getApp(),myTempList);
        page = 1;
        // Read once per created view; later requests reuse these strings without reading them
        // again.
        uid = SpUtils.getString(App.getApp(),"uid");
        token = SpUtils.getString(App.getApp(),"token");
        type = "1";
        // Sent with what 0, so the first result goes through the replace branch, which also
        // attaches the adapter.
        loadData(0,uid,token,page+"",type);
        lv_account_detail.setOnRefreshListener(new AutoListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 makes the next load-more ask for page 2 again.
                page = 1;
                loadData(0,uid,token,page+"",type);
            }
        });
        lv_account_detail.setOnLoadListener(new AutoListView.OnLoadListener() {
            @Override
            public void onLoad() {
                // The page number is incremented before sending and restored in onFail, so a
                // failed page is requested again next time.
                page++;
                loadData(1,uid,token,page+"",type);
            }
        });
        myTempList = new ArrayList<FenxiaoDetailBean>();
        // The Handler is created without an explicit Looper, so it uses the looper of the thread
        // running onCreateView, and handleMessage runs on that thread.
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                List<FenxiaoDetailBean> fenxiaoDetailBeanList = (List<FenxiaoDetailBean>) msg.obj;
                // what: 0 replaces the list after a refresh, 1 appends the next page
                switch (msg.what) {
                    case 0:
                        myTempList.clear();
                        myTempList = fenxiaoDetailBeanList;
                        adapter.setFenxiaoDetailBeanList(fenxiaoDetailBeanList);
                        lv_account_detail.setAdapter(adapter);
                        lv_account_detail.onRefreshComplete();
                        break;
                    case 1:
                        myTempList.addAll(fenxiaoDetailBeanList);
                        adapter.setFenxiaoDetailBeanList(myTempList);
                        // Only attaches the adapter if no earlier replace result did, as when the
                        // first load failed and a later load-more succeeded.
                        if (lv_account_detail.getAdapter() == null) {
                            lv_account_detail.setAdapter(adapter);
                        }
                        lv_account_detail.onLoadComplete();
                        break;
                }
                // Passes the count of rows in this page only: a refresh of 10 rows then a page of
                // 0 passes 10, then 0.
                lv_account_detail.setResultSize(fenxiaoDetailBeanList.size());
                adapter.notifyDataSetChanged();
            }
        };
        return view;
    }

    /**
     * onSuccess forwards the list to the handler with what as the message code; onFail works on
     * the list view directly, and only the load-more branch changes page.
     */
    public void loadData(final int what, String uid, String token, String page, String type){
        ShareManager.getManager().accountRecord1(""+page,uid,token,type,new CirclesHttpCallBack<List<FenxiaoDetailBean>>() {
            @Override
            public void onFail(String code, String message) {
                if (what == 0){
                    lv_account_detail.onRefreshComplete();
                }else{
                    // A failed load of page 4 brings page back to 3, matching the last page that
                    // did load.
                    Fragment_fenxiao_detail.this.page--;
                    lv_account_detail.onLoadComplete();
                }
            }

            @Override
            public void onSuccess(List<FenxiaoDetailBean> fenxiaoDetailBeen, String message) {
                Message msg = handler.obtainMessage();
                msg.what = what;
                msg.obj = fenxiaoDetailBeen;
                handler.sendMessage(msg);
            }
        });
    }
}
