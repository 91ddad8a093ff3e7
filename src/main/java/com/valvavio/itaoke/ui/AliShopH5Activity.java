/*
 * Shows one goods item's shop page inside an embedded WebView, with the item passed in as JSON in
 * the "shopItemInfo" extra. onCreate reads that extra, binds the views, then calls init. init
 * parses the extra into goodsInfo, fills the bottom price bar and the title button, sets up the
 * WebView and passes it to TaobaoUtil.onAliShop. The click listeners and the detail request all
 * read the goodsInfo that init creates, so init must run before them. The detail response writes
 * the item's small images into that same object.
 */
package com.valvavio.itaoke.ui;

import android.content.Intent;
import android.graphics.Color;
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
import com.valvavio.itaoke.utils.TaobaoUtil;
import com.google.gson.Gson;

public class AliShopH5Activity extends AppCompatActivity{
    @BindView(R.id.web_view)
    WebView my_web_view;
    @BindView(R.id.bt_back)
    ImageView bt_back;
    @BindView(R.id.center_text)
    TextView center_text;
    @BindView(R.id.left_img)
    ImageView left_img;
    @BindView(R.id.right_img)
    ImageView right_img;
    @BindView(R.id.right_side_img)
    ImageView right_side_img;

    String shopItemInfo;
    GoodsInfo goodsInfo;

    private String url;
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_http);
        // The extra has to be read before init, which parses it. ButterKnife.bind also has to run
        // before init, because init uses the bound views.
        shopItemInfo=getIntent().getStringExtra("shopItemInfo");
        ButterKnife.bind(this);
        init();
        left_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // init hides left_img, so on screen only bt_back leads here. Both buttons go
                // through the WebView-aware onBackPressed below.
                AliShopH5Activity.this.onBackPressed();
            }});
        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AliShopH5Activity.this.onBackPressed();
            }});
        right_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               TaobaoUtil.shareItem(AliShopH5Activity.this,goodsInfo);
            }
        });
        right_side_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        center_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(AliShopH5Activity.this,ShareMoneyActivity.class);
                intent.putExtra("goods",goodsInfo);
                startActivity(intent);
            }
        });
        // This is sent after init, so goodsInfo already exists. On success, the item's image list
        // is replaced with the small_images strings from the response. Until then, sharing or
        // ShareMoneyActivity sees whatever images the parsed extra carried.
        HttpUtil.call(new DeatilRequest(goodsInfo.getNum_iid()), new CirclesHttpCallBack() {
            @Override
            public void onSuccess(Object data, String result) {
                DetailResponse detailResponse=new Gson().fromJson(result,DetailResponse.class);
                goodsInfo.setImages(detailResponse.getSmall_images().getStrings());
                Log.d("AAA",result);
            }

            @Override
            public void onFail(String code, String message) {

            }
        });
    }
    @Override
    public void onBackPressed() {
        // Back first walks the WebView's own history. The activity is left only when there is no
        // earlier page.
        if (my_web_view.canGoBack()) {
            my_web_view.goBack();
        } else {
            super.onBackPressed();
        }
    }

    public  void init(){
        goodsInfo=new Gson().fromJson(shopItemInfo,GoodsInfo.class);
        // price stays 0 when quan_price cannot be parsed, for example if it is null or "abc". A
        // price of 0 then disables the title button below.
        double price=0;
        try {
            price=Double.parseDouble(goodsInfo.getQuan_price());
        }catch (Exception e){
            e.printStackTrace();
        }
        left_img.setVisibility(View.GONE);
        findViewById(R.id.title_top).setVisibility(View.VISIBLE);
        findViewById(R.id.layout_bottom).setVisibility(View.VISIBLE);
        // The bottom bar is shown only when fanli is non-empty. The amount shown is after_price,
        // or zk_final_price when after_price is empty.
        if(!TextUtils.isEmpty(goodsInfo.getFanli())){
            String quan_price = goodsInfo.getAfter_price();
            if(TextUtils.isEmpty(quan_price)){
                quan_price = goodsInfo.getZk_final_price();
            }
            ((TextView)findViewById(R.id.txt_src_money)).setText(quan_price);
            ((TextView)findViewById(R.id.txt_fanli_money)).setText(goodsInfo.getFanli());
        }else{
            findViewById(R.id.layout_bottom).setVisibility(View.GONE);
        }
        UserInfoBean userInfoBean= UserManager.getManager().getCurrentUser();
        // The title stays a button that opens ShareMoneyActivity only for a logged-in user whose
        // is_agent is "1" and whose coupon price is above 0. For example, quan_price "0" or a
        // non-agent user turns the title into a plain, disabled label.
        if(null==userInfoBean||!"1".equals(userInfoBean.getUser().getIs_agent())||price<=0){
            center_text.setText("商品详情");
            center_text.setBackgroundColor(0);
            center_text.setTextColor(Color.BLACK);
            center_text.setEnabled(false);
        }
        my_web_view.getSettings().setDomStorageEnabled(true);
        my_web_view.getSettings().setAppCacheMaxSize(8 * 1024 * 1024);
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        my_web_view.getSettings().setAppCachePath(appCachePath);
        my_web_view.getSettings().setAllowFileAccess(true);
        my_web_view.getSettings().setAppCacheEnabled(true);
        my_web_view.getSettings().setJavaScriptEnabled(true);
        my_web_view.getSettings().setBuiltInZoomControls(true);
        // Network images stay blocked while the page loads. onProgressChanged lifts the block at
        // 100 percent.
        my_web_view.getSettings().setBlockNetworkImage(true);

        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets this WebView load every link itself.
                return false;
            }
        };
        my_web_view.setWebViewClient(webViewClient);

        WebChromeClient webChromeClient = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                View v = findViewById(R.id.center_text);
                if(v !=null && v instanceof TextView){
                    TextView txt = (TextView) v;
                    // The page title fills center_text only if the text is still empty. A label
                    // set by init is never overwritten.
                    if(TextUtils.isEmpty(txt.getText()) && !TextUtils.isEmpty(view.getTitle())){
                        txt.setText(view.getTitle());
                    }
                }
                if (newProgress == 100) {
                    my_web_view.getSettings().setBlockNetworkImage(false);
                }
            }
        };
        my_web_view.setWebChromeClient(webChromeClient);
        // Both clients are passed along with the click URL, so the handling set up above goes with
        // the WebView.
        TaobaoUtil.onAliShop(this,goodsInfo.getClick_url(),my_web_view,webViewClient,webChromeClient,OpenType.H5);

    }
}
