/*
 * Shows a paged list of CreditDetailBean rows, loaded through ShareManager.accountRecord2 with the
 * stored uid and token and a fixed type of "2". onCreateView sends the first request and connects
 * pull-to-refresh (back to page 1, what 0) and load-more (next page, what 1) to loadData. loadData
 * passes each successful result through a Handler, which either swaps myTempList for the new rows
 * or appends to it, then refreshes the adapter. On failure it only ends the list's pending state
 * and, for load-more, lowers page so the same page is asked for next time.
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
import com.valvavio.itaoke.ui.adapter.accountdetail.CreditDetailAdapter;
import com.valvavio.itaoke.ui.bean.CreditDetailBean;
import com.valvavio.itaoke.utils.SpUtils;
import com.valvavio.itaoke.utils.widgets.AutoListView;

import java.util.ArrayList;
import java.util.List;

public class Fragment_credit_detail extends Fragment implements AutoListView.OnRefreshListener, AutoListView.OnLoadListener{

    /**
     * Injected by Fragment_credit_detail_ViewBinding during ButterKnife.bind and nulled again by
     * its unbind.
     */
    @BindView(R.id.lv_account_detail)
    AutoListView lv_account_detail;
    private CreditDetailAdapter adapter;
    private Handler handler;
    /**
     * After a refresh this points at the list delivered by the server, so load-more pages are
     * added onto that same object.
     */
    private List<CreditDetailBean> myTempList;
    private String uid;
    private String token;
    private String type;

    /**
     * Page number sent as a string; starts at 1 and is shared by the refresh listener, the load
     * listener and the failure callback.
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

        adapter = new CreditDetailAdapter(App.getApp(),myTempList);
        page = 1;
        // The credentials are captured once per created view; every later refresh or load reuses
        // these values.
        uid = SpUtils.getString(App.getApp(),"uid");
        token = SpUtils.getString(App.getApp(),"token");
        type = "2";
        // The initial load is sent as a refresh (what 0), so its success replaces the list and
        // sets the adapter on the view.
        loadData(0,uid,token,page+"",type);
        lv_account_detail.setOnRefreshListener(new AutoListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh always restarts from page 1, however many pages were loaded before.
                page = 1;
                loadData(0,uid,token,page+"",type);
            }
        });
        lv_account_detail.setOnLoadListener(new AutoListView.OnLoadListener() {
            @Override
            public void onLoad() {
                // The page number is bumped before the request and stepped back if it fails. A failed
                // load asks for that page again on the next attempt.
                page++;
                loadData(1,uid,token,page+"",type);
            }
        });
        myTempList = new ArrayList<CreditDetailBean>();
        // With no Looper given, the Handler is bound to the thread that calls onCreateView, and
        // every handleMessage runs there.
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                List<CreditDetailBean> creditDetailBeanList = (List<CreditDetailBean>) msg.obj;
                // what: 0 replaces the list after a refresh, 1 appends the next page
                switch (msg.what) {
                    case 0:
                        myTempList.clear();
                        myTempList = creditDetailBeanList;
                        adapter.setCreditDetailBeanList(creditDetailBeanList);
                        lv_account_detail.setAdapter(adapter);
                        lv_account_detail.onRefreshComplete();
                        break;
                    case 1:
                        myTempList.addAll(creditDetailBeanList);
                        adapter.setCreditDetailBeanList(myTempList);
                        // The adapter is set here only when nothing has attached it yet, as after
                        // a failed first request followed by a successful load-more.
                        if (lv_account_detail.getAdapter() == null) {
                            lv_account_detail.setAdapter(adapter);
                        }
                        lv_account_detail.onLoadComplete();
                        break;
                }
                // Reports the size of this page alone: pages of 10 and then 4 rows report 10, then
                // 4, never 14.
                lv_account_detail.setResultSize(creditDetailBeanList.size());
                adapter.notifyDataSetChanged();
            }
        };
        return view;
    }

    /**
     * The what argument is captured by the callback and tells both onFail and the handler whether
     * this was a refresh (0) or a load-more (1).
     */
    public void loadData(final int what, String uid, String token, String page, String type){
        ShareManager.getManager().accountRecord2(""+page,uid,token,type,new CirclesHttpCallBack<List<CreditDetailBean>>() {
            @Override
            public void onFail(String code, String message) {
                if (what == 0){
                    lv_account_detail.onRefreshComplete();
                }else{
                    // Reverses the increment done before the request: a failed load of page 2
                    // leaves page at 1.
                    Fragment_credit_detail.this.page--;
                    lv_account_detail.onLoadComplete();
                }
            }

            @Override
            public void onSuccess(List<CreditDetailBean> creditDetailBeen, String message) {

                Message msg = handler.obtainMessage();
                msg.what = what;
                msg.obj = creditDetailBeen;
                handler.sendMessage(msg);
            }
        });
    }
}
