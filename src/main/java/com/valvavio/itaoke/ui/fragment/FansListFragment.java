/*
 * Shows a paged, sortable list of fans in an AutoListView, fetched with AgenFansRequest using the
 * current user's token. The fan list, sort mode and last loaded page are carried in the arguments
 * or the saved state, so a recreated fragment reuses rows it already loaded instead of fetching
 * them again. Pull-to-refresh and the two sort buttons call loadData(0), which replaces the rows,
 * while load-more calls loadData(mPage + 1), which appends to them. Each successful response is
 * also handed to the host activity when that activity is a FansListActivity.
 */
package com.valvavio.itaoke.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valvavio.itaoke.R;
import com.valvavio.itaoke.net.CirclesHttpCallBack;
import com.valvavio.itaoke.net.HttpUtil;
import com.valvavio.itaoke.ui.FansListActivity;
import com.valvavio.itaoke.ui.adapter.FansListAdapter;
import com.valvavio.itaoke.ui.request.AgenFansRequest;
import com.valvavio.itaoke.ui.response.AgenFansResponse;
import com.valvavio.itaoke.user.UserManager;
import com.valvavio.itaoke.user.bean.UserInfoBean;
import com.valvavio.itaoke.utils.widgets.AutoListView;

import java.util.ArrayList;

public class FansListFragment extends Fragment {

    /**
     * Key for the column count, which loadData sends as the level parameter mColumnCount + 1.
     */
    private static final String ARG_COLUMN_COUNT = "column-count";
    private int mColumnCount = 1;
    AutoListView                 list;
    FansListAdapter              mAdapter;
    /**
     * Zero-based index of the last page that loaded successfully; the page number sent to the
     * server is one higher.
     */
    int                          mPage;
    /**
     * Sort mode from 0 to 3, meaning time descending, time ascending, money descending and money
     * ascending, as getSort and changeSortIcon map it.
     */
    int                          sort;
    ImageView                    img_time_sort, img_money_sort;
    /**
     * onCreate replaces this list with the one stored under fanInfos, which is null when that
     * bundle holds none; onCreateView treats null as nothing loaded yet.
     */
    ArrayList<AgenFansResponse.FanInfo> fanInfos = new ArrayList<AgenFansResponse.FanInfo>();

    public FansListFragment() {
    }

    @SuppressWarnings("unused")
    public static FansListFragment newInstance(int columnCount) {
        FansListFragment fragment = new FansListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_COLUMN_COUNT, columnCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mColumnCount = getArguments().getInt(ARG_COLUMN_COUNT);
            sort = getArguments().getInt("sort");
            fanInfos =getArguments().getParcelableArrayList("fanInfos");
        }
        // Saved state takes priority over the arguments, and the getInt defaults keep the argument
        // value when a key is missing.
        if (savedInstanceState != null) {
            sort = savedInstanceState.getInt("sort", sort);
            mPage = savedInstanceState.getInt("mPage", mPage);
            fanInfos = savedInstanceState.getParcelableArrayList("fanInfos");
        }
    }
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Saved under the same keys onCreate reads; on recreation onCreate prefers this state
        // over getArguments().
        savedInstanceState.putInt("sort", sort);
        savedInstanceState.putInt("mPage", mPage);
        savedInstanceState.putParcelableArrayList("fanInfos", fanInfos);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_item_list, container, false);
        list = (AutoListView) view.findViewById(R.id.list);
        mAdapter = new FansListAdapter(getContext());
        // The adapter may get null here, but onSuccess hands it the current list again after each
        // load.
        mAdapter.setListData(fanInfos);
        list.setAdapter(mAdapter);
        list.setOnLoadListener(new AutoListView.OnLoadListener() {
            @Override
            public void onLoad() {
                loadData(mPage + 1);
            }
        });
        list.setOnRefreshListener(new AutoListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(0);
            }
        });
        // With no rows to show, a refresh is started; otherwise the restored rows are shown and
        // their count is passed to setResultSize.
        if (fanInfos == null) {
            fanInfos = new ArrayList<AgenFansResponse.FanInfo>();
            list.onRefresh();
        } else {
            list.setResultSize(fanInfos.size());
        }
        img_time_sort = (ImageView) view.findViewById(R.id.img_order_time);
        img_money_sort = (ImageView) view.findViewById(R.id.img_order_money);
        view.findViewById(R.id.check_order_time).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Cycles through the time modes: 0 goes to 1, 1 goes back to 0, and either money
                // mode (2 or 3) goes past 1 and resets to 0, time descending.
                sort++;
                if (sort > 1) {
                    sort = 0;
                }
                changeSortIcon();
                list.onRefresh();
            }
        });
        view.findViewById(R.id.check_order_money).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cycles through the money modes: 2 goes to 3, 3 goes back to 2, and 0 or 1 ends
                // at 2, money descending, because 0 becomes 1, which is below 2.
                sort++;
                if (sort < 2 || sort > 3) {
                    sort = 2;
                }
                changeSortIcon();
                list.onRefresh();

            }
        });
        changeSortIcon();
        return view;
    }

    /**
     * Only the active column gets a direction icon; a value outside 0 to 3 leaves both icons
     * unchanged.
     */
    public void changeSortIcon() {
        switch (sort) {
        case 0: // time_desc
            img_time_sort.setImageResource(R.drawable.sort_desc);
            img_money_sort.setImageResource(R.drawable.sort_none);
            break;
        case 1: // time_asc
            img_time_sort.setImageResource(R.drawable.sort_asc);
            img_money_sort.setImageResource(R.drawable.sort_none);
            break;
        case 2: // money_desc
            img_time_sort.setImageResource(R.drawable.sort_none);
            img_money_sort.setImageResource(R.drawable.sort_desc);
            break;
        case 3: // money_asc
            img_time_sort.setImageResource(R.drawable.sort_none);
            img_money_sort.setImageResource(R.drawable.sort_asc);
            break;
        }
    }

    /**
     * Any value outside 0 to 3 falls back to time_desc, the same order as mode 0.
     */
    public String getSort() {
        String s;
        switch (sort) {
        case 0: // time_desc
            s = "time_desc";
            break;
        case 1: // time_asc
            s = "time_asc";
            break;
        case 2: // money_desc
            s = "money_desc";
            break;
        case 3: // money_asc
            s = "money_asc";
            break;
        default:
            s = "time_desc";
            break;
        }
        return s;
    }

    /**
     * page is zero-based; for example, page 2 with mColumnCount 1 sends pageNo "3" and level "2".
     */
    public void loadData(final int page) {
        UserInfoBean.userToken token = UserManager.getManager().getCurrentUser().getUser_token();
        String pageNo = String.valueOf(page+1);
        String level = String.valueOf(mColumnCount+1);
        HttpUtil.call(new AgenFansRequest(token.getUid(), token.getToken(), level, pageNo, getSort()),
            new CirclesHttpCallBack<AgenFansResponse>() {
                @Override
                public void onFail(String code, String message) {
                    // A failed first page ends the refresh state and a failed later page ends the
                    // load-more state; mPage stays as it was, so the next load-more asks for the
                    // same page again.
                    if(page<=0){
                        list.onRefreshComplete();
                    }else{
                        list.onLoadComplete();
                    }
                }

                @Override
                public void onSuccess(AgenFansResponse response, String body) {
                    Activity act = getActivity();
                    if(act instanceof FansListActivity){
                        FansListActivity actf =  (FansListActivity)act;
                        actf.setData(response);  
                    }
                    
                     // Page 0 replaces the rows, and any other page appends to them.
                     if (page <= 0)
                        fanInfos.clear();
                    fanInfos.addAll(response.getList());
                    // Both completion calls run, because the request may have come from either a
                    // refresh or a load-more.
                    list.onLoadComplete();
                    list.onRefreshComplete();
                    // Only the size of this batch is passed on, not the size of the whole list.
                    list.setResultSize(response.getList().size());
                    mPage = page;
                    mAdapter.setListData(fanInfos);
                }
            });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
