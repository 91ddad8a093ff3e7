/*
 * Shows a paged list of TixianDetailBean rows, fetched through ShareManager.accountRecord3 with
 * the stored uid and token and a fixed type of "3". onCreateView sends the first request and
 * connects pull-to-refresh (page 1, what 0) and load-more (page raised, what 1) to loadData. Each
 * success is posted to a Handler that replaces myTempList or appends to it, then pushes the list
 * into the adapter and notifies it. A failure ends the pending refresh or load, and for load-more
 * it also undoes the page increase.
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
import com.valvavio.itaoke.ui.adapter.accountdetail.TixianDetailAdapter;
import com.valvavio.itaoke.ui.bean.TixianDetailBean;
import com.valvavio.itaoke.utils.SpUtils;
import com.valvavio.itaoke.utils.widgets.AutoListView;

import java.util.ArrayList;
import java.util.List;

public class Fragment_tixian_detail extends Fragment implements AutoListView.OnRefreshListener, AutoListView.OnLoadListener{

    /**
     * Set by Fragment_tixian_detail_ViewBinding during ButterKnife.bind and cleared by its unbind.
     */
    @BindView(R.id.lv_account_detail)
    AutoListView lv_account_detail;
    private TixianDetailAdapter adapter;
    private Handler handler;
    /**
     * A refresh makes this the server's list itself, and later load-more pages are added to that
     * list.
     */
    private List<TixianDetailBean> myTempList;
    private String uid;
    private String token;
    private String type;

    /**
     * Page counter sent with each request, shared by both listeners and onFail.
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
        adapter = new TixianDetailAdapter(App.getApp(),myTempList);
        page = 1;
        // Stored values are read once here; every request from this view reuses them.
        uid = SpUtils.getString(App.getApp(),"uid");
        token = SpUtils.getString(App.getApp(),"token");
        type = "3";
        // The initial request goes out as what 0, so its success replaces the list and sets the
        // adapter.
        loadData(0,uid,token,page+"",type);
        lv_account_detail.setOnRefreshListener(new AutoListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets to page 1 so the refreshed list starts from the first page again.
                page = 1;
                loadData(0,uid,token,page+"",type);
            }
        });
        lv_account_detail.setOnLoadListener(new AutoListView.OnLoadListener() {
            @Override
            public void onLoad() {
                // The page goes up before the request and is stepped back on failure. Example: if
                // page 2 fails, the next load asks for page 2 again.
                page++;
                loadData(1,uid,token,page+"",type);
            }
        });
        myTempList = new ArrayList<TixianDetailBean>();
        // A Handler built with no arguments uses the looper of the thread running onCreateView, so
        // handleMessage runs on that thread.
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                List<TixianDetailBean> tixianDetailBeanList = (List<TixianDetailBean>) msg.obj;
                // what: 0 replaces the list after a refresh, 1 appends the next page
                switch (msg.what) {
                    case 0:
                        myTempList.clear();
                        myTempList = tixianDetailBeanList;
                        adapter.setTixianDetailBeanList(tixianDetailBeanList);
                        lv_account_detail.setAdapter(adapter);
                        lv_account_detail.onRefreshComplete();
                        break;
                    case 1:
                        myTempList.addAll(tixianDetailBeanList);
                        adapter.setTixianDetailBeanList(myTempList);
                        // Needed when no replace result has attached the adapter yet, for example
                        // after a failed first load and a successful load-more.
                        if (lv_account_detail.getAdapter() == null) {
                            lv_account_detail.setAdapter(adapter);
                        }
                        lv_account_detail.onLoadComplete();
                        break;
                }
                // Gets this page's row count only: pages of 10 then 7 pass 10, then 7.
                lv_account_detail.setResultSize(tixianDetailBeanList.size());
                adapter.notifyDataSetChanged();
            }
        };
        return view;
    }

    /**
     * what tells the callback whether to treat the request as a refresh (0) or a load-more (1),
     * and is reused as Message.what for the handler.
     */
    public void loadData(final int what, String uid, String token, String page, String type){
        ShareManager.getManager().accountRecord3(""+page,uid,token,type,new CirclesHttpCallBack<List<TixianDetailBean>>() {
            @Override
            public void onFail(String code, String message) {
                if (what == 0){
                    lv_account_detail.onRefreshComplete();
                }else{
                    // Only load-more lowers page here; a failed refresh leaves it at the 1 already
                    // set.
                    Fragment_tixian_detail.this.page--;
                    lv_account_detail.onLoadComplete();
                }
            }

            @Override
            public void onSuccess(List<TixianDetailBean> tixianDetailBeen, String message) {
                Message msg = handler.obtainMessage();
                msg.what = what;
                msg.obj = tixianDetailBeen;
                handler.sendMessage(msg);
            }
        });
    }
}
