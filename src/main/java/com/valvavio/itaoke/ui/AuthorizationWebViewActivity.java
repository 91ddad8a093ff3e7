/*
 * Shows a Taobao authorization page in a WebView and returns an integer "authStatus" to the
 * caller. onCreate loads the page. Each page that finishes loading goes through isCallback, and
 * the first match starts the result check. onActivityResult then finishes through finishWith.
 * Every exit uses RESULT_OK, so callers must read the extra rather than the result code.
 */
package com.valvavio.itaoke.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.valvavio.itaoke.R;

/**
 * 淘宝授权页：打开 "auth_url"，授权页跳回本应用服务器的回调地址（路径含 "tboauth"）并加载完时，
 * 交给 TaobaoAuthorizaActivity 查询授权结果，把它的 "authStatus" 返回给调用方；返回键为 0。
 */
public class AuthorizationWebViewActivity extends AppCompatActivity {
    /**
     * Ties onActivityResult to the check started in onCallback; results for other request codes
     * are ignored.
     */
    private static final int REQUEST_CHECK = 1;
    /**
     * A substring test on the path, so a path like /x/tboauth/y counts as the callback.
     */
    private static final String CALLBACK_MARK = "tboauth";

    private WebView web_view;
    private String authUrl;
    /**
     * 回调地址只处理一次
     */
    private boolean callbackReached = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authorization_web_view);
        // If the extra is missing, authUrl is null; url.equals(null) is then false, so isCallback
        // still runs its path test.
        authUrl = getIntent().getStringExtra("auth_url");

        ImageView iv_back = (ImageView) findViewById(R.id.iv_authorization_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        web_view = (WebView) findViewById(R.id.authorization_web_view);
        web_view.getSettings().setJavaScriptEnabled(true);
        web_view.getSettings().setDomStorageEnabled(true);
        web_view.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView follow every link and redirect itself, so the
                // callback page loads here and reaches onPageFinished.
                return false;
            }

            /**
             * 回调页要真正加载完：服务器是在收到回调请求时记下授权的
             */
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (isCallback(url)) {
                    onCallback();
                }
            }
        });
        web_view.loadUrl(authUrl);
    }

    /**
     * 授权页本身的地址里也可能带着回调地址（redirect_uri 参数），所以只看其他地址的路径
     */
    private boolean isCallback(String url) {
        if (url == null || url.equals(authUrl)) {
            return false;
        }
        String path = Uri.parse(url).getPath();
        return path != null && path.contains(CALLBACK_MARK);
    }

    private void onCallback() {
        if (callbackReached) {
            return;
        }
        // The flag is set before the check starts, so a reload or a second finished load of a
        // callback page cannot start a second check.
        callbackReached = true;
        startActivityForResult(new Intent(this, TaobaoAuthorizaActivity.class), REQUEST_CHECK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CHECK) {
            // A missing Intent counts as 0, and resultCode is not read at all.
            finishWith(data == null ? 0 : data.getIntExtra("authStatus", 0));
        }
    }

    @Override
    public void onBackPressed() {
        // Back walks the WebView history first; only with no history left does the screen close
        // with status 0.
        if (web_view.canGoBack()) {
            web_view.goBack();
        } else {
            finishWith(0);
        }
    }

    private void finishWith(int authStatus) {
        Intent intent = new Intent();
        intent.putExtra("authStatus", authStatus);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView before the activity is torn down; web_view must not be used after
        // this.
        web_view.destroy();
        super.onDestroy();
    }
}
