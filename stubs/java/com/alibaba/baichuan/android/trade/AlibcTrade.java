/*
 * Stands in for Baichuan trade's page opener. Here: show(...) with a WebView sets the given
 * clients on it and loads the page's URL there; without a WebView it starts an ACTION_VIEW intent
 * for the URL from the activity. A page without URL, or an intent no app takes, is reported
 * through onFailure; nothing else is reported (onTradeSuccess never: no trade happens here).
 */
package com.alibaba.baichuan.android.trade;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;

import java.util.Map;

public class AlibcTrade {
    /** Failure code: the page has no URL. */
    private static final int ERROR_NO_URL = -1;
    /** Failure code: no app can show the URL. */
    private static final int ERROR_NOT_OPENED = -2;

    public static void show(Activity activity, AlibcBasePage page, AlibcShowParams showParams,
                            AlibcTaokeParams taokeParams, Map<String, String> exParams, AlibcTradeCallback callback) {
        String url = page.getUrl();
        if (TextUtils.isEmpty(url)) {
            callback.onFailure(ERROR_NO_URL, "no url");
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            callback.onFailure(ERROR_NOT_OPENED, e.getMessage());
        }
    }

    public static void show(Activity activity, WebView webView, WebViewClient webViewClient, WebChromeClient webChromeClient,
                            AlibcBasePage page, AlibcShowParams showParams, AlibcTaokeParams taokeParams,
                            Map<String, String> exParams, AlibcTradeCallback callback) {
        String url = page.getUrl();
        if (TextUtils.isEmpty(url)) {
            callback.onFailure(ERROR_NO_URL, "no url");
            return;
        }
        if (webViewClient != null) {
            webView.setWebViewClient(webViewClient);
        }
        if (webChromeClient != null) {
            webView.setWebChromeClient(webChromeClient);
        }
        webView.loadUrl(url);
    }
}
