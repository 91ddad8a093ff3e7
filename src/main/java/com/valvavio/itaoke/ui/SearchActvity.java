/*
 * Search screen that takes a query from four sources and hands it to onSearch: typed text, live
 * suggestions, tags from the server, and past searches kept in a local database. onSearch stores a
 * new term in the database, opens HttpActivity on a relative search page and finishes this
 * activity. The history rows on screen are rebuilt in onResume from the field list, which is
 * queried once when the activity object is created and emptied by clearSearchHistory. Typing
 * switches the view between the suggestion list and the tag area and sends a suggestion request on
 * every change.
 */
package com.valvavio.itaoke.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvavio.itaoke.App;
import com.valvavio.itaoke.R;
import com.valvavio.itaoke.db.DBManager;
import com.valvavio.itaoke.db.bean.SearchItem;
import com.valvavio.itaoke.net.CirclesHttpCallBack;
import com.valvavio.itaoke.net.HttpUtil;
import com.valvavio.itaoke.ui.adapter.SearchTagAdapter;
import com.valvavio.itaoke.ui.request.SearchTagRequest;
import com.valvavio.itaoke.user.UserManager;
import com.valvavio.itaoke.utils.ToastUtils;
import com.itaoke.ekgw.gen.SearchItemDao;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class SearchActvity extends AppCompatActivity {

    @BindView(R.id.bt_back)
    View bt_back;
    @BindView(R.id.edit_search)
    EditText edit_search;
    @BindView(R.id.bt_search)
    View bt_search;
    @BindView(R.id.bt_clear)
    View bt_clear;
    @BindView(R.id.list_search_history)
    ListView list_search_history;
    @BindView(R.id.layout_taglist)
    RecyclerView layout_taglist;
    @BindView(R.id.layout_search_history)
    View layout_search_history;
    @BindView(R.id.layout_search_tag)
    View layout_search_tag;
    @BindView(R.id.list_search)
    ListView list_search;

   /**
    * Rebuilds searchHistoryList from list on every resume and installs a fresh adapter, so row i
    * shows list.get(i); list itself is not read again from the database here.
    */
   @Override
    public void onResume() {
        super.onResume();
        searchHistoryList.clear();
        for (int i = 0; i < list.size(); i++) {
            HashMap<String, String> item = new HashMap<>();
            item.put("item", list.get(i).getItem());
            searchHistoryList.add(item);
        }
       // An empty history hides the history section instead of showing an empty list.
       if(list.size()==0){
           layout_search_history.setVisibility(View.GONE);
       }else {
           layout_search_history.setVisibility(View.VISIBLE);
       }
       mHistoryAdapter = new SimpleAdapter(SearchActvity.this, searchHistoryList, R.layout.adpter_search_history, new String[]{"item"}, new int[]{R.id.txt_item});
       list_search_history.setAdapter(mHistoryAdapter);
    }

    /**
     * Filled when the activity is constructed, before onCreate, with the newest entries first by
     * descending id; the history click handler relies on this order matching the rows shown.
     */
    List<SearchItem> list= DBManager.getManager().getSearchItemDao().queryBuilder().orderDesc(SearchItemDao.Properties.Id).list();
    List<Map<String,String>> searchHistoryList=new ArrayList<>();
    ArrayAdapter<String> arrayAdapter;
    SimpleAdapter mHistoryAdapter;
    SearchTagAdapter mTagAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_actvity);
        ButterKnife.bind(this);

        // Tags appear in a three-column grid, and a tapped tag is searched directly.
        mTagAdapter = new SearchTagAdapter(this);
        layout_taglist.setAdapter(mTagAdapter);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        layout_taglist.setLayoutManager(gridLayoutManager);

        mTagAdapter.setOnItemClickLintener(new SearchTagAdapter.OnItemClickLintener() {
            @Override
            public void onClick(String text) {
                onSearch(text);
            }
        });

        // Holds the live suggestions from the text watcher in init; a tapped suggestion is
        // searched as it stands.
        arrayAdapter = new ArrayAdapter<String>(this, R.layout.adpter_search_history);
        list_search.setAdapter(arrayAdapter);
        list_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onSearch(arrayAdapter.getItem(position));
            }
        });

        list_search_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Indexes list by row position, which works because onResume built the rows from
                // list in the same order.
                onSearch(list.get(position).getItem());

            }
        });

        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        bt_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearSearchHistory();
            }
        });

        bt_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSearch(edit_search.getText().toString());
            }
        });

        // init uses mTagAdapter and arrayAdapter, so it must follow their creation above.
        init();

        // A non-empty search extra triggers an immediate search, which also finishes this
        // activity; any exception here is discarded.
        try {
            if(!TextUtils.isEmpty(getIntent().getStringExtra("search"))){
                onSearch(getIntent().getStringExtra("search"));
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * 加载搜索标签，并监听输入以获取联想词
     */
    private void init() {

        // The tag result fills the tag grid on success; a failure is only logged and leaves the
        // grid as it was.
        HttpUtil.call(new SearchTagRequest(), new CirclesHttpCallBack<ArrayList<String>>() {
            @Override
            public void onFail(String code, String message) {
                Log.d("AAA", "message : " + message);
            }

            @Override
            public void onSuccess(ArrayList tags, String msg) {
                Log.d("AAA", "SEARCH_TAG : " + msg);
                mTagAdapter.setList(tags);
            }

        },false);

        edit_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(final Editable s) {
                // Non-empty text shows the suggestion list in place of the tags; emptying the
                // field hides it and drops the old suggestions.
                if (!TextUtils.isEmpty(edit_search.getText())){
                    list_search.setVisibility(View.VISIBLE);
                    layout_search_tag.setVisibility(View.GONE);
                }
                else{
                    list_search.setVisibility(View.GONE);
                    layout_search_tag.setVisibility(View.VISIBLE);
                    arrayAdapter.clear();
                    arrayAdapter.notifyDataSetChanged();
                }

                // A request goes out on every edit, even when the field is empty. The pid
                // parameter is added only when UserManager returns a non-empty one, and the query
                // is percent-encoded, so typing a b sends q=a%20b.
                StringBuffer buffer = new StringBuffer();
                buffer.append("https://suggest.taobao.com/sug?code=utf-8");
                if (!TextUtils.isEmpty(UserManager.getPid())){
                    buffer.append("&pid=").append(UserManager.getPid());
                }
                buffer.append("&q=").append(Uri.encode(edit_search.getText().toString()));
                OkHttpUtils.get().url(buffer.toString()).build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        ToastUtils.makeShortText("错误:" + e.getMessage(), App.getApp());
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            // Expects an object whose result array holds arrays with the
                            // suggestion text first: {"result":[["shoes","x"]]} adds shoes. Old
                            // suggestions are cleared only after result is found, so a response
                            // without it keeps them.
                            JSONArray resultList = new JSONObject(response).getJSONArray("result");
                            arrayAdapter.clear();
                            for (int i = 0; i < resultList.length(); i++) {
                                arrayAdapter.add(resultList.getJSONArray(i).getString(0));
                            }
                            arrayAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * Empty or null text only shows a prompt. Any other text is stored if new, opens the search
     * page and finishes this screen.
     */
    private void onSearch(String text) {
        if (TextUtils.isEmpty(text)){
            ToastUtils.showShort(SearchActvity.this, "请输入搜索内容");
        } else {
            //先判断是否存在，存在不添加
            List<SearchItem> list=DBManager.getManager().getSearchItemDao().queryRaw("where item=?",text);
            // The exact-match lookup stops a repeated term from being stored twice, and the new
            // row is inserted with a null id. The local list shadows the field, so the field list
            // is not updated by this insert.
            if (list.isEmpty()) {
                DBManager.getManager().getSearchItemDao().insert(new SearchItem(null, text));
            }

            Intent intent = new Intent(SearchActvity.this,HttpActivity.class);
            try {
                // URLEncoder uses form encoding, so a b becomes search.html?search=a+b.
                String url = "search.html?search="+URLEncoder.encode(text,"UTF-8");
                intent.putExtra("url",url);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            intent.putExtra("showTitle", false);
            startActivity(intent);
            // Finishing removes this screen, so leaving the search page does not return here.
            finish();
        }
    }

    /**
     * Empties the database table and list, then installs an adapter over a new empty list.
     * searchHistoryList keeps its old rows until onResume clears it and rebuilds it from the now
     * empty list.
     */
    private void clearSearchHistory(){
        DBManager.getManager().getSearchItemDao().deleteAll();
        list.clear();
        mHistoryAdapter=new SimpleAdapter(SearchActvity.this,new ArrayList<Map<String,String>>(),R.layout.adpter_search_history,new String[]{"item"},new int[]{R.id.txt_item});
        list_search_history.setAdapter(mHistoryAdapter);
        layout_search_history.setVisibility(View.GONE);
    }
}
