/*
 * Shows a product page in a WebView, opened with a "url" extra and a serialized GoodsInfo in the
 * launching Intent. A url without an "http" prefix is loaded from the app's html assets. init
 * picks one of two modes from the launch response's coupon_showType. With "1", the page loads
 * through WebViewUtil and the product is pushed as JSON into the page's localStorage under 'pd'
 * after each page finishes. With any other value, the title and rebate bars are shown and the
 * item's click_url opens through TaobaoUtil. Meanwhile a detail request by num_iid fills in the
 * product's image list, and Back steps through WebView history before leaving.
 */
package com.valvavio.itaoke.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.baichuan.android.trade.model.OpenType;
import com.valvavio.itaoke.R;
import com.valvavio.itaoke.base.GoodsInfo;
import com.valvavio.itaoke.net.CirclesHttpCallBack;
import com.valvavio.itaoke.net.HttpUtil;
import com.valvavio.itaoke.ui.request.DeatilRequest;
import com.valvavio.itaoke.ui.response.DetailResponse;
import com.valvavio.itaoke.user.UserManager;
import com.valvavio.itaoke.user.bean.UserInfoBean;
import com.valvavio.itaoke.utils.SpUtils;
import com.valvavio.itaoke.utils.TaobaoUtil;
import com.valvavio.itaoke.utils.WebViewUtil;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class DetailActivity extends AppCompatActivity {

    @BindView(R.id.left_img)
    ImageView left_img;

    @BindView(R.id.center_text)
    TextView center_text;

    @BindView(R.id.right_img)
    ImageView right_img;

    @BindView(R.id.right_side_img)
    ImageView right_side_img;

    @BindView(R.id.web_view)
    WebView my_web_view;

    @BindView(R.id.bt_back)
    ImageView bt_back;


    /**
     * Must be present in the Intent, since onCreate and init call methods on it directly.
     */
    GoodsInfo shopItemInfo;

    /**
     * Empty until writeData first runs on KitKat or later; it then holds the page url, so
     * writeData reloads through WebViewUtil only once.
     */
    private String localUlr = "";

    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_http);
        url = getIntent().getStringExtra("url");
        shopItemInfo = (GoodsInfo) getIntent().getSerializableExtra("shopItemInfo");
        // Binding comes after reading the extras but before init, which needs the bound WebView
        // and title views.
        ButterKnife.bind(this);
        if (!url.startsWith("http")) {
            init("file:///android_asset/html/" + url);
        } else {
            init(url);
        }
        left_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        right_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                TaobaoUtil.shareItem(DetailActivity.this, shopItemInfo);
            }
        });

        right_side_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
        // The title opens ShareMoneyActivity with the goods; in the non-"1" mode, init disables
        // this tap for users who are not agents.
        center_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DetailActivity.this, ShareMoneyActivity.class);
                intent.putExtra("goods", shopItemInfo);
                startActivity(intent);
            }
        });


        // On success, the response's small_images strings replace the product's images; on failure
        // nothing happens and the images stay as they were.
        HttpUtil.call(new DeatilRequest(shopItemInfo.getNum_iid()), new CirclesHttpCallBack() {
            @Override
            public void onFail(String code, String message) {

            }

            @Override
            public void onSuccess(Object obj, String result) {
                DetailResponse detailResponse = new Gson().fromJson(result,
                        DetailResponse.class);
                shopItemInfo.setImages(detailResponse.getSmall_images().getStrings());
                Log.d("AAA",result);
            }
        });
    }

    /**
     * Request code that onActivityResult checks before reading the returned auth status.
     */
    private static final int REQUEST = 0x1111;




    /**
     * WebView history is used first so Back returns through pages opened inside the view; only at
     * the first page does Back close the activity.
     */
    @Override
    public void onBackPressed() {
        if (my_web_view.canGoBack()) {
            my_web_view.goBack();
        } else {
            super.onBackPressed();
        }
    }


    public void init(String pagrUrl) {
        url = pagrUrl;
        try {
            // The parsed value is discarded; a price that is not a number only prints a stack
            // trace, and init carries on.
            Double.parseDouble(shopItemInfo.getQuan_price());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if ("1".equals(UserManager.getManager().getLaunchResponse().getCoupon_showType())) {
            WebViewUtil.initWebView(my_web_view, this, pagrUrl);
            findViewById(R.id.title_top).setVisibility(View.GONE);
            findViewById(R.id.layout_bottom).setVisibility(View.GONE);
            left_img.setVisibility(View.VISIBLE);
            my_web_view.getSettings().setDomStorageEnabled(true);
            my_web_view.getSettings().setAllowFileAccess(true);
            my_web_view.getSettings().setAppCacheEnabled(true);
            // Links open inside this WebView because the client returns false, and every finished
            // page calls writeData to hand the product to the page script.
            WebViewClient webViewClient =  new WebViewClient(){
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    return false;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    writeData();
                }
            };
            my_web_view.setWebViewClient(webViewClient);
        } else {
            left_img.setVisibility(View.GONE);
            findViewById(R.id.title_top).setVisibility(View.VISIBLE);
            findViewById(R.id.layout_bottom).setVisibility(View.VISIBLE);
            // The rebate bar is shown only when fanli is non-empty. The price falls back from
            // after_price to zk_final_price; for example, an empty after_price and a
            // zk_final_price of "39.9" shows "39.9".
            if (!TextUtils.isEmpty(shopItemInfo.getFanli())) {
                String price_text = shopItemInfo.getAfter_price();
                if (TextUtils.isEmpty(price_text)) {
                    price_text = shopItemInfo.getZk_final_price();
                }
                ((TextView) findViewById(R.id.txt_src_money)).setText(price_text);
                ((TextView) findViewById(R.id.txt_fanli_money)).setText(shopItemInfo.getFanli());
            } else {
                findViewById(R.id.layout_bottom).setVisibility(View.GONE);
            }
            UserInfoBean userInfoBean = UserManager.getManager().getCurrentUser();
            // Logged-out users and users who are not agents get a fixed, disabled title instead of
            // the share entry.
            if (userInfoBean == null || !("1".equals(userInfoBean.getUser().getIs_agent()))) {
                center_text.setText("商品详情");
                center_text.setBackgroundColor(Color.TRANSPARENT);
                center_text.setTextColor(Color.BLACK);
                center_text.setEnabled(false);
            }
            my_web_view.getSettings().setDomStorageEnabled(true);
            // App cache is capped at 8 MiB (1024 * 1024 * 8 bytes) and kept in the app's cache
            // directory.
            my_web_view.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);
            String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
            my_web_view.getSettings().setAppCachePath(appCachePath);
            my_web_view.getSettings().setAllowFileAccess(true);
            my_web_view.getSettings().setAppCacheEnabled(true);
            my_web_view.getSettings().setJavaScriptEnabled(true);
            my_web_view.getSettings().setBuiltInZoomControls(true);
            // Network images stay blocked until progress reaches 100, when the progress callback
            // unblocks them and dismisses the loading dialog.
            my_web_view.getSettings().setBlockNetworkImage(true);
            my_web_view.getSettings().setTextZoom(100);

            final Dialog loadDialog = HttpUtil.createLoadingDialog(this, "加载中...");
            WebViewClient webViewClient = new WebViewClient() {

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    return false;
                }

            };

            my_web_view.setWebViewClient(webViewClient);

            WebChromeClient chromeClient = new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    View title = findViewById(R.id.center_text);
                    // The page title fills the header only while the header is empty, so a title
                    // already set, such as the non-agent label, is kept.
                    if (title != null && title instanceof TextView && TextUtils.isEmpty(((TextView) title).getText())) {
                        if (!TextUtils.isEmpty(view.getTitle())) {
                            ((TextView) title).setText(view.getTitle());
                        }
                    }
                    if (newProgress == 100) {
                        my_web_view.getSettings().setBlockNetworkImage(false);
                        loadDialog.dismiss();
                    }
                }
            };
            my_web_view.setWebChromeClient(chromeClient);
            // A buy_way of "0" opens the item as an H5 page; any other value opens it natively.
            boolean isH5 = "0".equalsIgnoreCase(UserManager.getManager().getLaunchResponse().getBuy_way());
            shopItemInfo.getQuan_price();
            TaobaoUtil.onAliShop(this, shopItemInfo.getClick_url(), my_web_view, webViewClient, chromeClient, isH5 ? OpenType.H5 : OpenType.Native);
        }

    }


    /**
     * Type 1 uses Gson's default field names, and type 2 capitalizes the first letter (num_iid
     * becomes Num_iid); any other type returns "". Only type 1 is used here.
     */
    private String toJson(Object obj, int type) {
        String json = "";
        if (type == 1) {
            Gson gson = new Gson();
            json = gson.toJson(obj);
        } else if (type == 2) {
            //当使用GsonBuilder方式时属性为大写格式
            Gson gson2 = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE).create();
            json = gson2.toJson(obj);
        }
        return json;
    }

    /**
     * The product JSON is encoded a second time by Gson so it becomes a quoted JavaScript string,
     * the form localStorage.setItem needs for its value. On KitKat and later, the first call also
     * reloads the url through WebViewUtil so the page loads again with 'pd' already stored, and
     * localUlr then stops further reloads. Older versions run the same script through a
     * javascript: url.
     */
    private void writeData() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            my_web_view.evaluateJavascript("window.localStorage.setItem('pd'," + new Gson().toJson(toJson(shopItemInfo, 1)) + ");", null);
            if (localUlr.equals("")) {
                WebViewUtil.initWebView(my_web_view, this, url);
            }
            localUlr = url;
        } else {
            my_web_view.loadUrl("javascript:localStorage.setItem('pd'," + new Gson().toJson(toJson(shopItemInfo, 1)) + ");");
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an authStatus of 1 coming back for this request resets the saved "auth_status" to
        // 0; missing data or any other status leaves it unchanged.
        if (requestCode == REQUEST) {
            if (data != null) {
                int authStatus = data.getIntExtra("authStatus", 0);
                if (authStatus == 1) {
                    SpUtils.putInt(DetailActivity.this, "auth_status", 0);
                }
            }
        }
    }
}
