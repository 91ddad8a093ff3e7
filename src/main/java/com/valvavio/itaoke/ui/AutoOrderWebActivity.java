/*
 * Shows the user's order list from the Alibaba trade SDK inside a WebView, reads the status of
 * each listed order from the page and hands that list back to the activity that started this one.
 * onCreate configures the WebView and builds the page, display and taoke parameters. It installs a
 * WebViewClient that injects a script after each page load and registers a JavaScript bridge named
 * "phone", all before AlibcTrade.show loads the page. The script calls phone.onMessage, which
 * stores the list as the "list" extra, sets RESULT_OK and finishes, so the caller should start
 * this activity for a result.
 */
package com.valvavio.itaoke.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;
import com.alibaba.baichuan.android.trade.page.AlibcMyOrdersPage;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.valvavio.itaoke.R;
import com.valvavio.itaoke.user.UserManager;

import java.util.HashMap;
import java.util.Map;

public class AutoOrderWebActivity extends Activity {
    /**
     * Kept as a field so the WebChromeClient can reach this same WebView's settings when loading
     * completes.
     */
    WebView mWebView;

    /** Host of the first page the SDK loads, and host of the page currently loaded. */
    private volatile String mOrderHost;
    private volatile String mPageHost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_order_web);
        TextView center_text = (TextView) findViewById(R.id.center_text);
        center_text.setText("订单管理");
        findViewById(R.id.left_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mWebView = (WebView) findViewById(R.id.webview);

        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setAppCacheMaxSize(8 * 1024 * 1024);
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        mWebView.getSettings().setAppCachePath(appCachePath);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setAppCacheEnabled(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setBuiltInZoomControls(true);

        // Network images stay blocked while the page loads; the WebChromeClient unblocks them once
        // progress reaches 100.
        mWebView.getSettings().setBlockNetworkImage(true);
        mWebView.getSettings().setTextZoom(100);

        // Extra parameters passed straight through to AlibcTrade.show.
        Map exParams = new HashMap<>();
        exParams.put("isv_code", "appisvcode");

        AlibcBasePage alibcPage = new AlibcMyOrdersPage(0, true);

        // OpenType.H5 has the order page rendered as web content in mWebView, the WebView handed
        // to AlibcTrade.show.
        AlibcShowParams alibcShowParams = new AlibcShowParams(OpenType.H5, false);

        AlibcTaokeParams alibcTaokeParams = new AlibcTaokeParams();//组装淘客参数
        alibcTaokeParams.setAdzoneid(UserManager.getAdzoneid());  //推广位id
        alibcTaokeParams.setPid(UserManager.getPid());  //设置pid
        Map tkParams = new HashMap();//淘客参数
        // The taoke app key is read from the launch response held by UserManager, so that response
        // must already be loaded before this screen opens.
        tkParams.put("taokeAppkey",  UserManager.getManager().getLaunchResponse().getTk_appkey());
        alibcTaokeParams.extraParams = tkParams;

        WebViewClient wv = new WebViewClient() {



            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e("AAA", url);

                // Web URLs are reloaded in this same WebView; any other scheme falls through, and
                // because true is returned it is not loaded at all.
                if (url.startsWith("http") || url.startsWith("https") || url.startsWith("ftp")){
                    if(url.contains("detail")){

                    }
                    view.loadUrl(url);

                }

                return true;
            }

                        @Override
                        public void onPageStarted(WebView view, String url, Bitmap favicon) {
                            String host = Uri.parse(url).getHost();
                            if (mOrderHost == null) {
                                mOrderHost = host;
                            }
                            mPageHost = host;
                            super.onPageStarted(view, url, favicon);
                        }

                        @Override
                        public void onPageFinished(WebView view, String url) {
                            // 收集订单列表各项的状态类名，回传给 phone.onMessage
                            final String queryorderheader = "javascript:";
                            final String functionname = "phone.onMessage(arrayList);";
                            // Script body: takes the first element with class order-list and, for
                            // each child, the second space-separated class of that child's first
                            // element, appending it with a trailing comma. For first elements with
                            // classes "item a" and "item b" the result is "a,b,". On a page with
                            // no order-list element the script stops before onMessage is called,
                            // so the activity stays open.
                            final String parents = "var list = document.getElementsByClassName(\"order-list\")[0].children;" +
                                    "    var arrayList = \"\";" +
                                    "    for (var i = 0; i < list.length; i++) {" +
                                    "       var className = list[i].children[0].className;" +
                                    "        var classList =className.split(\" \");" +
                                    "        arrayList += classList[1]+\",\";" +
                                    "    }" +
                                    "    ";
                            // Runs after every finished page, so any later navigation triggers
                            // another pass; the javascript: prefix makes loadUrl evaluate the
                            // script in the current page.
                            view.loadUrl(queryorderheader + parents + functionname);
                            super.onPageFinished(view, url);
                        }


        };

        // Bridge object exposed to page scripts as "phone"; only methods annotated
        // @JavascriptInterface are callable from JavaScript.
        Object jInter = new Object() {
            @JavascriptInterface
            public void onMessage(String listMessageJson){
                // Only the order page's own host may hand back a list.
                String host = mPageHost;
                if (mOrderHost != null && !mOrderHost.equals(host)) {
                    return;
                }
                // Reuses the intent that started this activity as the result data, so its original
                // extras travel back along with "list".
                Intent intent = getIntent();
                intent.putExtra("list",listMessageJson);
                setResult(RESULT_OK,intent);
                finish();
            }
        };
        // Registered before AlibcTrade.show loads any page, so the injected script can find phone
        // when the first page finishes.
        mWebView.addJavascriptInterface(jInter,"phone");


        mWebView.setWebViewClient(wv);
        WebChromeClient wcc = new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Reaching 100 lifts the image block set during setup; nothing sets it back, so
                // images load freely from then on.
                if(newProgress == 100){
                    AutoOrderWebActivity.this.mWebView.getSettings().setBlockNetworkImage(false);
                }
            }
        };
        mWebView.setWebChromeClient(wcc);
        // Hands the WebView and both clients to the SDK, which loads the order page; the callback
        // only logs success or failure.
        AlibcTrade.show(this, mWebView, wv, wcc, alibcPage, alibcShowParams, alibcTaokeParams, exParams, new AlibcTradeCallback() {
            @Override
            public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {
                //用户操作成功回调
                Log.d("AAA", alibcTradeResult.toString());
            }

            @Override
            public void onFailure(int code, String msg) {
                //用户操作失败回调。code：错误码；msg：错误信息
                Log.d("AAA", msg);
            }
        });
    }

    public static void init(Context context){

    }
}
