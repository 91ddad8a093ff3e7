/*
 * Shows the user's rebate orders in a tabbed pager and lets the user pull their shop orders into
 * the app through a WebView. The title popup picks an order source, kept in order_type, and
 * rebuilds the four status pages with it. Syncing runs in a fixed order. The login button stores
 * an authorization flag, and the sync button loads the order-list page. onPageFinished then saves
 * that page's cookies, and send() uses the _m_h5_tk cookie to sign a bought-list query whose
 * sub-order ids go to AutoOrderRequest. The floating button and a delayed Handler message show or
 * hide the authorization banner and the sync button.
 */
package com.valvavio.itaoke.ui;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.valvavio.itaoke.App;
import com.valvavio.itaoke.R;
import com.valvavio.itaoke.net.CirclesHttpCallBack;
import com.valvavio.itaoke.net.HttpUtil;
import com.valvavio.itaoke.ui.adapter.TabPagerAdapter;
import com.valvavio.itaoke.ui.bean.TaobaoOrderBean;
import com.valvavio.itaoke.ui.fragment.BaseFragmentOrderAdapter;
import com.valvavio.itaoke.ui.request.AutoOrderRequest;
import com.valvavio.itaoke.ui.tab.PagerSlidingTabStrip;
import com.valvavio.itaoke.ui.tab.myorder.Fragment_taobao_rebate;
import com.valvavio.itaoke.utils.CountSign;
import com.valvavio.itaoke.utils.JsonUtil;
import com.valvavio.itaoke.utils.SpUtils;
import com.valvavio.itaoke.utils.ToastUtils;
import com.valvavio.itaoke.utils.widgets.DragFloatActionButton;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also serves as the click listener for the floating drag button; onClick reacts only to that
 * button's id.
 */
public class MyOrderActivity extends FragmentActivity implements View.OnClickListener {
    @BindView(R.id.ll_order_auth)
    LinearLayout ll_order_auth;
    @BindView(R.id.tv_order_not_author)
    TextView tv_order_not_author;
    @BindView(R.id.tv_order_synchro)
    TextView tv_order_synchro;
    @BindView(R.id.pager)
    ViewPager viewPager;
    /**
     * Created in onCreate with an empty list that initViewPager fills with four pages; every
     * source change clears and refills the same list, so it always holds the current source's
     * pages.
     */
    BaseFragmentOrderAdapter fragmentAdapter;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.tianmao_pager)
    ViewPager tianmao_pager;
    @BindView(R.id.tab_layout_tianmao)
    TabLayout tabs_tianmao;
    @BindView(R.id.title_bar_back)
    ImageView iv_left_back;
    @BindView(R.id.title_bar_root)
    TextView title_bar_root;
    @BindView(R.id.dragfloat)
    DragFloatActionButton dragfloat;
    @BindView(R.id.web_view)
    WebView web_view;
    /**
     * Toggle for the floating button: true means the next tap shows a panel, false means the next
     * tap hides both.
     */
    private boolean isone = true;

    /**
     * Cookie string of the last finished WebView page; it is also stored under "CookieStr" in
     * preferences, and send() reads it back from there.
     */
    private String CookieStr;
    /**
     * Reused across sync replies; each successful reply clears it before joining that reply's ids.
     */
    private StringBuffer orderId = new StringBuffer();
    /**
     * Millisecond time of the last bought-list query; the same value goes into the t parameter and
     * into the signature, so the two always agree.
     */
    private long timespan;
    /**
     * Read from the launch intent and handed to every status fragment.
     */
    private boolean isFans;


    /**
     * Four status tab titles (all, paid, finished, refund); the same list labels both tab layouts
     * and the adapter, and its order must match the four fragments built in initViewPager.
     */
    private List<String> mTitles = new ArrayList<String>() {
        {
            add("全部订单");
            add("已付款");
            add("已完成");
            add("退款");
        }
    };
    /**
     * Started once in onCreate; it checks visibility only at start and ends without posting
     * anything if neither panel is showing.
     */
    private Thread thread;
    /**
     * Message 1 hides the authorization banner and the sync button, ending the five-second display
     * begun by onCreate or by the floating button.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 1) {
                ll_order_auth.setVisibility(View.GONE);
                tv_order_synchro.setVisibility(View.GONE);
            }
        }
    };
    private Fragment tianmao_fragment0;
    private Fragment tianmao_fragment1;
    private Fragment tianmao_fragment2;
    private Fragment tianmao_fragment3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Layout inflation and ButterKnife binding must come first, because every @BindView field
        // is null until bind runs.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_my_order);
        ButterKnife.bind(this);

        isFans = getIntent().getBooleanExtra("isFans", false);
        initTopEvent();
        // The adapter exists before initViewPager adds pages to its list and before any popup
        // option can clear that list.
        fragmentAdapter = new BaseFragmentOrderAdapter(getSupportFragmentManager(), new ArrayList(), mTitles);
        initTitle();

        // The banner appears only while the stored "authorization" flag is false; the login
        // callback and send() are what change that flag.
        if (!SpUtils.getBoolean(App.getApp(), "authorization", false)) {
            ll_order_auth.setVisibility(View.VISIBLE);
        }

        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Visibility was set just above, before start(), so this check sees the banner
                    // state from this launch.
                    if (ll_order_auth.getVisibility() == View.VISIBLE || tv_order_not_author.getVisibility() == View.VISIBLE) {
                        Thread.sleep(5000);
                        Message msg = new Message();
                        msg.what = 1;
                        handler.sendMessage(msg);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });

        thread.start();

        tv_order_not_author.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // On success it stores the session nick, sets the flag and swaps the banner for
                // the sync button so the user can start a sync next. On failure it only shows a
                // toast and leaves the flag as it was.
                AlibcLogin alibcLogin = AlibcLogin.getInstance();
                alibcLogin.showLogin(new AlibcLoginCallback() {
                    @Override
                    public void onSuccess(int i) {
                        Toast.makeText(MyOrderActivity.this, "授权成功", Toast.LENGTH_LONG).show();
                        SpUtils.putString(App.getApp(), "author_taobao", AlibcLogin.getInstance().getSession().nick);
                        SpUtils.putBoolean(App.getApp(), "authorization", true);
                        ll_order_auth.setVisibility(View.GONE);
                        tv_order_synchro.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFailure(int i, String s) {
                        Toast.makeText(MyOrderActivity.this, "登录失败", Toast.LENGTH_LONG).show();
                    }
                });

            }
        });


        tv_order_synchro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Loading this page is what starts a sync, because its onPageFinished collects
                // cookies and calls send(). The button hides itself, so it cannot be tapped again
                // until the floating button shows it again.
                web_view.loadUrl("https://h5.m.taobao.com/mlapp/olist.html");
                tv_order_synchro.setVisibility(View.GONE);
            }
        });

        dragfloat.setOnClickListener(this);
        // Network images are blocked and text zoom is fixed at 100 percent; after each load, only
        // the page's cookies are read.
        WebSettings settings = web_view.getSettings();
        settings.setDomStorageEnabled(true);
        // App cache is capped at 8 MB (1024 * 1024 * 8 bytes) and kept in the app's cache
        // directory.
        settings.setAppCacheMaxSize(1024 * 1024 * 8);
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        settings.setAppCachePath(appCachePath);
        settings.setAllowFileAccess(false);
        settings.setAppCacheEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setBlockNetworkImage(true);
        settings.setTextZoom(100);


        web_view.setWebViewClient(webViewClient);

        // initSelect adds the four tabs before initViewPager binds tabLayout to the pager.
        initSelect();
        initViewPager();
    }


    /**
     * Built on the first title tap and reused after that; ll_score_all is captured from its
     * content at the same moment.
     */
    PopupWindow popupWindow = null;
    /**
     * Option row of the popup; children 0 to 3 are TextViews that map to order_type "", "0", "3"
     * and "2" in that order.
     */
    private LinearLayout ll_score_all;
    /**
     * Source filter given to each fragment: "" means no filter. A new value takes effect only when
     * initViewPager builds fresh fragments.
     */
    private String order_type = "";

    /**
     * A title tap turns the arrow up, shows the popup and wires the four option clicks again on
     * every tap. Each option highlights itself, greys the other three, sets the title and
     * order_type, then rebuilds the pages. Dismissing the popup turns the arrow back down.
     */
    private void initTopEvent() {
        title_bar_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Drawable nav_up = getResources().getDrawable(R.drawable.ic_store_list_selete_up);
                //  adjust the size of image
                nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                //  set the Drawables (if any) to appear to the left of, above, to the right of, and below the text.
                title_bar_root.setCompoundDrawables(null, null, nav_up, null);


                if (popupWindow == null) {
                    popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    View contentView = LayoutInflater.from(MyOrderActivity.this).inflate(R.layout.popup_order_type, null, false);
                    popupWindow.setBackgroundDrawable(new ColorDrawable(0));
                    ll_score_all = (LinearLayout) contentView.findViewById(R.id.ll_score_all);

                    popupWindow.setOutsideTouchable(true);
                    popupWindow.setFocusable(true);
                    popupWindow.setContentView(contentView);
                }

                // Set again on every tap; a PopupWindow keeps one dismiss listener, so the newest
                // one replaces the last.
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        Drawable nav_down = getResources().getDrawable(R.drawable.ic_store_list_selete_down);
                        //  adjust the size of image
                        nav_down.setBounds(0, 0, nav_down.getMinimumWidth(), nav_down.getMinimumHeight());
                        //  set the Drawables (if any) to appear to the left of, above, to the right of, and below the text.
                        title_bar_root.setCompoundDrawables(null, null, nav_down, null);
                    }
                });
                // On API 24 only, the popup is placed at an explicit position. x is 0 and y is the
                // title's top in the window plus the tapped view's height, so a title at y=75 that
                // is 48 px tall puts the popup at y=123. Other versions drop it down from the
                // tapped view.
                if (Build.VERSION.SDK_INT == 24) {
                    int[] location = new int[2];
                    title_bar_root.getLocationInWindow(location); //获取在当前窗口内的绝对坐标
                    popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, 0, (location[1] + v.getHeight() + 0));

                } else {
                    popupWindow.showAsDropDown(v);
                }

                ((TextView) (ll_score_all.getChildAt(0))).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((TextView) (ll_score_all.getChildAt(0))).setTextColor(getResources().getColor(R.color.white));
                        ((TextView) (ll_score_all.getChildAt(0))).setBackgroundResource(R.drawable.bg_button_modity_sub);

                        ((TextView) (ll_score_all.getChildAt(1))).setTextColor(getResources().getColor(R.color.text_score_type));
                        ((TextView) (ll_score_all.getChildAt(1))).setBackgroundResource(R.drawable.bg_btn_gray_score_);
                        ((TextView) (ll_score_all.getChildAt(2))).setTextColor(getResources().getColor(R.color.text_score_type));
                        ((TextView) (ll_score_all.getChildAt(2))).setBackgroundResource(R.drawable.bg_btn_gray_score_);
                        ((TextView) (ll_score_all.getChildAt(3))).setTextColor(getResources().getColor(R.color.text_score_type));
                        ((TextView) (ll_score_all.getChildAt(3))).setBackgroundResource(R.drawable.bg_btn_gray_score_);
                        popupWindow.dismiss();
                        title_bar_root.setText("全部订单");
                        // An empty type means the fragments get no source filter.
                        order_type = "";
                        // The list is cleared before initViewPager adds four new pages; without
                        // the clear it would hold eight. notifyDataSetChanged then makes the pager
                        // refresh.
                        fragmentAdapter.getFragmentList().clear();
                        initViewPager();
                        fragmentAdapter.notifyDataSetChanged();

                    }
                });

                ((TextView) (ll_score_all.getChildAt(1))).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((TextView) (ll_score_all.getChildAt(1))).setTextColor(getResources().getColor(R.color.white));
                        ((TextView) (ll_score_all.getChildAt(1))).setBackgroundResource(R.drawable.bg_button_modity_sub);

                        ((TextView) (ll_score_all.getChildAt(0))).setTextColor(getResources().getColor(R.color.text_score_type));
                        ((TextView) (ll_score_all.getChildAt(0))).setBackgroundResource(R.drawable.bg_btn_gray_score_);
                        ((TextView) (ll_score_all.getChildAt(2))).setTextColor(getResources().getColor(R.color.text_score_type));
                        ((TextView) (ll_score_all.getChildAt(2))).setBackgroundResource(R.drawable.bg_btn_gray_score_);
                        ((TextView) (ll_score_all.getChildAt(3))).setTextColor(getResources().getColor(R.color.text_score_type));
                        ((TextView) (ll_score_all.getChildAt(3))).setBackgroundResource(R.drawable.bg_btn_gray_score_);
                        popupWindow.dismiss();
                        title_bar_root.setText("淘宝订单");
                        // Source code "0" for this option.
                        order_type = "0";
                        fragmentAdapter.getFragmentList().clear();
                        initViewPager();
                        fragmentAdapter.notifyDataSetChanged();
                    }
                });
                ((TextView) (ll_score_all.getChildAt(2))).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((TextView) (ll_score_all.getChildAt(2))).setTextColor(getResources().getColor(R.color.white));
                        ((TextView) (ll_score_all.getChildAt(2))).setBackgroundResource(R.drawable.bg_button_modity_sub);

                        ((TextView) (ll_score_all.getChildAt(1))).setTextColor(getResources().getColor(R.color.text_score_type));
                        ((TextView) (ll_score_all.getChildAt(1))).setBackgroundResource(R.drawable.bg_btn_gray_score_);
                        ((TextView) (ll_score_all.getChildAt(0))).setTextColor(getResources().getColor(R.color.text_score_type));
                        ((TextView) (ll_score_all.getChildAt(0))).setBackgroundResource(R.drawable.bg_btn_gray_score_);
                        ((TextView) (ll_score_all.getChildAt(3))).setTextColor(getResources().getColor(R.color.text_score_type));
                        ((TextView) (ll_score_all.getChildAt(3))).setBackgroundResource(R.drawable.bg_btn_gray_score_);
                        popupWindow.dismiss();
                        title_bar_root.setText("京东订单");
                        // Source code "3" for this option.
                        order_type = "3";
                        fragmentAdapter.getFragmentList().clear();
                        initViewPager();
                        fragmentAdapter.notifyDataSetChanged();
                    }
                });
                ((TextView) (ll_score_all.getChildAt(3))).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((TextView) (ll_score_all.getChildAt(3))).setTextColor(getResources().getColor(R.color.white));
                        ((TextView) (ll_score_all.getChildAt(3))).setBackgroundResource(R.drawable.bg_button_modity_sub);

                        ((TextView) (ll_score_all.getChildAt(1))).setTextColor(getResources().getColor(R.color.text_score_type));
                        ((TextView) (ll_score_all.getChildAt(1))).setBackgroundResource(R.drawable.bg_btn_gray_score_);
                        ((TextView) (ll_score_all.getChildAt(0))).setTextColor(getResources().getColor(R.color.text_score_type));
                        ((TextView) (ll_score_all.getChildAt(0))).setBackgroundResource(R.drawable.bg_btn_gray_score_);
                        ((TextView) (ll_score_all.getChildAt(2))).setTextColor(getResources().getColor(R.color.text_score_type));
                        ((TextView) (ll_score_all.getChildAt(2))).setBackgroundResource(R.drawable.bg_btn_gray_score_);
                        popupWindow.dismiss();
                        title_bar_root.setText("拼多多订单");
                        // Source code "2" for this option.
                        order_type = "2";
                        fragmentAdapter.getFragmentList().clear();
                        initViewPager();
                        fragmentAdapter.notifyDataSetChanged();

                    }
                });
            }
        });
    }


    /**
     * Both tab layouts get the same four titles in fixed mode. Only tabLayout is later bound to a
     * pager, in initViewPager.
     */
    private void initSelect() {
        tabLayout.setTabMode(TabLayout.MODE_FIXED);//设置tab模式，当前为系统默认模式
        tabs_tianmao.setTabMode(TabLayout.MODE_FIXED);//设置tab模式，当前为系统默认模式

        for (int i = 0; i < mTitles.size(); i++) {
            tabLayout.addTab(tabLayout.newTab().setText(mTitles.get(i)));
        }

        for (int i = 0; i < mTitles.size(); i++) {
            tabs_tianmao.addTab(tabs_tianmao.newTab().setText(mTitles.get(i)));
        }

    }


    /**
     * Builds four fragments with status "", "0", "1" and "2", one per tab in mTitles order, each
     * carrying isFans and the current order_type. The pager starts on the intent's "num" page,
     * default 0, on the first build and on every rebuild.
     */
    private void initViewPager() {
        Fragment_taobao_rebate merchandiseListAll = Fragment_taobao_rebate.newInstance("",isFans,order_type);
        Fragment_taobao_rebate merchandiseListDisPatch = Fragment_taobao_rebate.newInstance("0",isFans,order_type);
        Fragment_taobao_rebate merchandiseListReceive = Fragment_taobao_rebate.newInstance("1",isFans,order_type);
        Fragment_taobao_rebate merchandiseListFinish = Fragment_taobao_rebate.newInstance("2",isFans,order_type);

        fragmentAdapter.getFragmentList().add(merchandiseListAll);
        fragmentAdapter.getFragmentList().add(merchandiseListDisPatch);
        fragmentAdapter.getFragmentList().add(merchandiseListReceive);
        fragmentAdapter.getFragmentList().add(merchandiseListFinish);

        viewPager.setAdapter(fragmentAdapter);
        viewPager.setCurrentItem(getIntent().getIntExtra("num", 0));// 先设置适配器,再设置当前
        // A limit of 4 keeps all four pages alive, so switching tabs never recreates a fragment.
        viewPager.setOffscreenPageLimit(4);//设置ViewPager的最大缓存页面数
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // position is always 0 to 3 here, matching the four tabs added in initSelect.
                tabLayout.getTabAt(position).select();// 代码手动选中需要显示的tab,
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });//页面切换监听

        tabLayout.clearOnTabSelectedListeners();
        tabLayout.setupWithViewPager(viewPager);//tablayout与viewPager绑定，点击tablayout按钮切换viewPager 内容；滑动viewPager可以切换tablayout按钮
        //对TabLayout添加选择监听，当tab被选中时会调用
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());//点击tab跳转到该tab所代表的page
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

    }

    /**
     * Field initializer, so the client exists before onCreate hands it to the WebView.
     */
    final WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.e("AAA", url);
            // Only http, https and ftp addresses are loaded back into the same WebView. Because
            // the method returns true for every address, other schemes are neither loaded nor
            // passed on.
            if (url.startsWith("http") || url.startsWith("https") || url.startsWith("ftp")) {
                if (url.contains("detail")) {

                }
                view.loadUrl(url);
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Every finished page, including each one reached by in-view navigation, saves its
            // cookies and triggers a separate send().
            CookieManager cookieManager = CookieManager.getInstance();
            CookieStr = cookieManager.getCookie(url);
            SpUtils.putString(MyOrderActivity.this, "CookieStr", CookieStr);
            send();
            super.onPageFinished(view, url);
        }
    };

    /**
     * Reads the saved cookie string, splits it with getMap and looks for the _m_h5_tk key. The
     * part of its value before the first "_" signs a page-1 bought-list query sent with the
     * cookies. For a value "abc_123" the token part is "abc".
     */
    void send() {
        CookieStr = SpUtils.getString(MyOrderActivity.this, "CookieStr");

        Map<String, String> map = getMap(CookieStr);

        Set<String> get = map.keySet();
        for (String test : get) {

            // The key must be trimmed because getMap keeps the space that follows each ";" in a
            // cookie string.
            if (test.trim().equals("_m_h5_tk")) {
                String[] ht_tk = map.get(test).split("_");
                timespan = Calendar.getInstance().getTimeInMillis();
                // The JSON passed to getSign is the same literal appended as the data parameter;
                // both must stay identical for the signature to describe the data sent.
                HttpUtil.call("https://h5api.m.taobao.com/h5/mtop.order.queryboughtlist/4.0/?jsv=2.5." +
                                "0&appKey=YOUR_APP_KEY&t=" + timespan +
                                "&sign=" + getSign(timespan, ht_tk[0], "{\"appName\":\"tborder\",\"page\":1,\"tabCode\":\"all\",\"appVersion\":\"1.0\"}") + "&api=mtop.order.queryBoughtList" +
                                "&v=3.0&ttid=%23%23h5&ecode=1&AntiFlood=true&AntiCreep=true&LoginRequest=true&type=json&dataType=" +
                                "json&callback=mtopjsonp1&data={\"appName\":\"tborder\",\"page\":1,\"tabCode\":\"all\",\"appVersion\":\"1.0\"}"
                        , new CirclesHttpCallBack() {
                            @Override
                            public void onFail(String error, String errorbody) {

                            }

                            @Override
                            public void onSuccess(Object o, String data) {
                                try {
                                    // Any reply that reaches onSuccess marks the account as
                                    // authorized before its body is parsed; a body that fails
                                    // to parse clears the mark and shows the banner again.
                                    SpUtils.putBoolean(App.getApp(), "authorization", true);
                                    JSONObject jsonObject = new JSONObject(o.toString());
                                    String data1 = jsonObject.getString("data");
                                    JSONObject jsonObject1 = new JSONObject(data1);
                                    String groupdata = jsonObject1.getString("group");
                                    Log.e("groupdata",groupdata);

                                    JSONArray jsongroup = new JSONArray(groupdata);

                                    orderId.setLength(0);
                                    for (int i = 0; i < jsongroup.length(); i++) {
                                        // Each group element is read only through its first key;
                                        // that key's value is a JSON array of TaobaoOrderBean.
                                        Iterator<String> it = jsongroup.getJSONObject(i).keys();
                                        JSONObject jsonObject2 = jsongroup.getJSONObject(i);
                                        String orderlist = jsonObject2.getString(it.next().toString());
                                        ArrayList<TaobaoOrderBean> list = JsonUtil.fromJsonList(orderlist, TaobaoOrderBean.class);
                                        if (i != 0) {
                                            orderId.append(",");
                                        }
                                        // Only the first bean's first cell is used, with its list
                                        // text stripped of brackets. Groups giving [11] and [22,
                                        // 33] join into "11,22, 33", so a space can remain after a
                                        // comma inside a group.
                                        orderId.append(list.get(0).getCellData().get(0).getFields().getSubOrderIds().toString().replace("[", "").replace("]", "").trim());

                                    }
                                    // The user id and token come from preferences. A reply shows a
                                    // success toast, while a failure has no visible effect.
                                    AutoOrderRequest autoOrderRequest = new AutoOrderRequest(SpUtils.getString(MyOrderActivity.this, "uid"), SpUtils.getString(MyOrderActivity.this, "token"), orderId.toString());
                                    HttpUtil.call(autoOrderRequest, new CirclesHttpCallBack() {
                                        @Override
                                        public void onFail(String error, String errorbody) {

                                        }

                                        @Override
                                        public void onSuccess(Object o, String data) {
                                            ToastUtils.makeLongText("订单找回成功, 如有问题请联系客服", MyOrderActivity.this);
                                        }
                                    }, false);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    SpUtils.putBoolean(App.getApp(), "authorization", false);
                                    ll_order_auth.setVisibility(View.VISIBLE);
                                }

                            }
                        }, CookieStr.trim(), false, 15 * 1000);


                // Stops at the first _m_h5_tk key, so one send() issues at most one query.
                break;
            } else {
                // Each key checked before the match writes false. If no key matches, the flag ends
                // false. If one matches, a later successful reply writes true.
                SpUtils.putBoolean(App.getApp(), "authorization", false);
            }
        }

    }

    // Parses a "key=value;key=value" cookie string into a map
    public static Map<String, String> getMap(String params) {
        // Walks the string with k as the start of the current pair and i as the next ';' (or the
        // end). For "a=1; b=2" the first pass gives key "a", value "1" and k=4. The second pass
        // finds no ';', takes " b=2" and stores key " b" (space kept) with value "2". Later
        // duplicates overwrite earlier ones.
        Map<String, String> result = new HashMap<String, String>();
        int len = params.length();
        int i = 0;
        int k = 0;
        while (k < len) {
            i = params.indexOf(';', k);
            if (i == -1) {
                i = params.length();
            }
            String keyvalue = params.substring(k, i);
            // for key pair
            int j = keyvalue.indexOf('=');
            String key = keyvalue.substring(0, j);
            String value = keyvalue.substring(j + 1, keyvalue.length());
            result.put(key, value);
            if (i == params.length()) {
                break;
            }
            k = i + 1;
        }

        return result;
    }

    /**
     * The MD5 input joins token, time, app key and data with "&". For token "abc", time 1000 and
     * data "{}", that gives "abc&1000&" followed by the key, then "&{}".
     */
    private String getSign(long timespan, String ht_tk, String data) {
        String appkey = "YOUR_APP_KEY";
        Log.e("data:", data);
        String tokenKey = ht_tk + "&" + timespan + "&" + appkey + "&" + data;
        String token = CountSign.md5(tokenKey);
        return token;
    }

    /**
     * Binds a PagerSlidingTabStrip to a pager with the given adapter and opens page 0. The temp
     * array is not read.
     */
    public void initFragment(Fragment[] temp, PagerSlidingTabStrip tabs_temp, TabPagerAdapter adapter, ViewPager pager) {

        pager.setAdapter(adapter);//设置适配器
        pager.setCurrentItem(0);//设置当前要显示的页卡
        tabs_temp.setViewPager(pager);//将tabLayout与ViewPager绑定  一定要在ViewPager设置适配器后设置
        tabs_temp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });//给ViewPager设置改变页卡的监听器

    }

    /**
     * Sets the default title, points its arrow down and makes the back icon finish the activity.
     */
    private void initTitle() {
        title_bar_root.setText("全部订单");

        Drawable nav_down = getResources().getDrawable(R.drawable.ic_store_list_selete_down);
        //  adjust the size of image
        nav_down.setBounds(0, 0, nav_down.getMinimumWidth(), nav_down.getMinimumHeight());
        //  set the Drawables (if any) to appear to the left of, above, to the right of, and below the text.
        title_bar_root.setCompoundDrawables(null, null, nav_down, null);

        iv_left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyOrderActivity.this.finish();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The first tap shows the sync button if the stored flag is true, otherwise the banner,
        // and posts message 1 after five seconds to hide both. The second tap hides both at once
        // and resets the toggle. A tap while the delay is running does not cancel the pending
        // message.
        switch (view.getId()) {
            case R.id.dragfloat:
                if (isone) {
                    isone = false;
                    if (SpUtils.getBoolean(App.getApp(), "authorization", false)) {
                        ll_order_auth.setVisibility(View.GONE);
                        tv_order_synchro.setVisibility(View.VISIBLE);
                    } else {
                        tv_order_synchro.setVisibility(View.GONE);
                        ll_order_auth.setVisibility(View.VISIBLE);
                    }

                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(5000);
                                Message msg = new Message();
                                msg.what = 1;
                                handler.sendMessage(msg);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                } else {
                    isone = true;
                    tv_order_synchro.setVisibility(View.GONE);
                    ll_order_auth.setVisibility(View.GONE);
                }
                break;
        }
    }
}
