/*
 * Shows a paged list of AccountDetailBean rows in an AutoListView, fetched through
 * ShareManager.accountRecord0 with the stored uid and token and a fixed type of "0". onCreateView
 * reads the credentials, sends the first request and wires pull-to-refresh (page reset to 1, what
 * 0) and load-more (page raised, what 1) to loadData. A successful result is posted to a Handler
 * that either replaces or extends myTempList and hands it to the adapter. A failure only ends the
 * list's refresh or load state, and for load-more also lowers the page again. The page field is
 * the state shared by the listeners and the failure callback.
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
import com.valvavio.itaoke.ui.adapter.accountdetail.AccountDetailAdapter;
import com.valvavio.itaoke.ui.bean.AccountDetailBean;
import com.valvavio.itaoke.utils.SpUtils;
import com.valvavio.itaoke.utils.widgets.AutoListView;

import java.util.ArrayList;
import java.util.List;

public class Fragment_acount_detail extends Fragment implements AutoListView.OnRefreshListener, AutoListView.OnLoadListener{


    /**
     * Set by the generated ViewBinding when ButterKnife.bind runs, and set back to null by its
     * unbind.
     */
    @BindView(R.id.lv_account_detail)
    AutoListView lv_account_detail;
    private AccountDetailAdapter adapter;
    private Handler handler;
    /**
     * Holds the rows on screen; after a refresh it is the very list received from the server, so
     * later pages are appended onto that list.
     */
    private List<AccountDetailBean> myTempList;
    private String uid;
    private String token;
    private String type;

    /**
     * One-based page number sent with each request: set to 1 on refresh, raised before each
     * load-more and lowered when that load fails.
     */
    private int page;

    private boolean flag;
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
        adapter = new AccountDetailAdapter(App.getApp(),myTempList);
        page = 1;
        // uid and token are read once here and reused by every later request, so new stored values
        // only take effect when the view is created again.
        uid = SpUtils.getString(App.getApp(),"uid");
        token = SpUtils.getString(App.getApp(),"token");
        type = "0";
        flag = true;
        // The first request uses what 0, so its result goes through the replace branch, which also
        // attaches the adapter.
        loadData(0,uid,token,page+"",type);
        lv_account_detail.setOnRefreshListener(new AutoListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets paging so the refresh fetches page 1 and the handler's case 0 drops all
                // earlier pages.
                page = 1;
                loadData(0,uid,token,page+"",type);
            }
        });
        lv_account_detail.setOnLoadListener(new AutoListView.OnLoadListener() {
            @Override
            public void onLoad() {
                // The page counter goes up before the request is sent and is rolled back in
                // onFail, so the next load asks for the failed page again.
                page++;
                loadData(1,uid,token,page+"",type);
            }
        });
        myTempList = new ArrayList<AccountDetailBean>();
        // Built with the no-argument constructor, so it is tied to the looper of the thread
        // running onCreateView and handleMessage runs on that thread.
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                List<AccountDetailBean> accountDetailBeanList = (List<AccountDetailBean>) msg.obj;
                // what: 0 replaces the list after a refresh, 1 appends the next page
                switch (msg.what) {
                    case 0:
                        myTempList.clear();
                        myTempList = accountDetailBeanList;
                        adapter.setAccountDetailBeanList(accountDetailBeanList);
                        lv_account_detail.setAdapter(adapter);
                        lv_account_detail.onRefreshComplete();
                        break;
                    case 1:
                        myTempList.addAll(accountDetailBeanList);
                        adapter.setAccountDetailBeanList(myTempList);
                        // Attaches the adapter only if no replace result has done so yet, for
                        // example when the first request failed and a load-more then succeeded.
                        if (lv_account_detail.getAdapter() == null) {
                            lv_account_detail.setAdapter(adapter);
                        }
                        lv_account_detail.onLoadComplete();
                        break;
                }
                // Gets the size of the page just received, not the running total: a refresh of 10
                // rows followed by a load-more of 3 passes 10, then 3.
                lv_account_detail.setResultSize(accountDetailBeanList.size());
                adapter.notifyDataSetChanged();
            }
        };
        return view;
    }

    /**
     * what picks replace (0) or append (1) and reaches the handler as Message.what; onSuccess
     * passes the list to the handler as msg.obj, while onFail updates the list view itself.
     */
    public void loadData(final int what, String uid, String token, String page, String type){
        ShareManager.getManager().accountRecord0(""+page,uid,token,type,new CirclesHttpCallBack<List<AccountDetailBean>>() {
            @Override
            public void onFail(String code, String message) {
                if (what == 0){
                    lv_account_detail.onRefreshComplete();
                }else{
                    // Undoes the page++ from the load listener: if page 3 was requested and
                    // failed, page drops back to 2.
                    Fragment_acount_detail.this.page--;
                    lv_account_detail.onLoadComplete();
                }
            }

            @Override
            public void onSuccess(List<AccountDetailBean> accountDetailBeen, String message) {
                Message msg = handler.obtainMessage();
                msg.what = what;
                msg.obj = accountDetailBeen;
                handler.sendMessage(msg);
            }
        });
    }
}
