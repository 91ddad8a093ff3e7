/*
 * Opens Taobao pages with affiliate parameters through the Alibaba trade SDK and shares goods
 * through the Umeng share panel. onAliShop first asks the server to convert the url. On success it
 * opens the returned click_url, and on a failed request or a parse error it opens the original
 * url, so a page opens either way. openAliShop rewrites the pid in the url and builds the
 * affiliate parameters from UserManager. share builds a link from the launch response and the
 * goods fields, then opens the panel.
 */
package com.valvavio.itaoke.utils;

import android.app.Activity;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;
import com.alibaba.baichuan.android.trade.page.AlibcPage;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.valvavio.itaoke.App;
import com.valvavio.itaoke.base.GoodsInfo;
import com.valvavio.itaoke.net.CirclesHttpCallBack;
import com.valvavio.itaoke.net.HttpUtil;
import com.valvavio.itaoke.ui.request.TranfromRequest;
import com.valvavio.itaoke.user.UserManager;
import com.valvavio.itaoke.user.bean.UserInfoBean;
import com.valvavio.itaoke.user.response.LaunchResponse;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 淘宝相关类
 */
public class TaobaoUtil {

    // 打开店铺详情
    public static void onAliShop(final Activity context, final String url, OpenType openType) {
        // Passes no WebView or clients, so openAliShop always takes the SDK's own display branch
        // here, whatever openType is.
        onAliShop(context, url, null, null, null, openType);
    }

    public static void onAliShop(final Activity context, final String url, final WebView webView, final WebViewClient webViewClient, final WebChromeClient webChromeClient, final OpenType openType) {
        // The stored uid, empty when signed out, as the other buy paths send it.
        TranfromRequest request = new TranfromRequest(url, UserManager.getPid(), SpUtils.getString(App.getApp(), "uid"), "0");
        HttpUtil.call(request, new CirclesHttpCallBack() {
            @Override
            public void onFail(String errCode, String err_msg) {
                openAliShop(context, url, webView, webViewClient, webChromeClient, openType);
            }

            @Override
            public void onSuccess(Object data, String results) {
                try {
                    JSONObject jsonObject = new JSONObject(results);
                    // getString throws JSONException when click_url is absent, so a response
                    // without it falls back to the original url in the catch.
                    String click_url = jsonObject.getString("click_url");
                    openAliShop(context, click_url, webView, webViewClient, webChromeClient, openType);
                } catch (JSONException e) {
                    e.printStackTrace();
                    openAliShop(context, url, webView, webViewClient, webChromeClient, openType);
                }
            }
        });
    }

    private static void openAliShop(final Activity context, String url, WebView webView, WebViewClient webViewClient, WebChromeClient webChromeClient, OpenType openType) {
        Map<String, String> exParams = new HashMap();
        // 来源标识参数
        exParams.put("isv_code", "appisvcode");
        // Overwrites the url's pid parameter with the current pid before the page is built; a url
        // without a pid parameter is used unchanged.
        AlibcBasePage alibcBasePage = new AlibcPage(replace(url,"pid",UserManager.getPid()));
        // 设置页面打开方式
        AlibcShowParams alibcShowParams = new AlibcShowParams(openType, false);
        AlibcTaokeParams alibcTaokeParams = new AlibcTaokeParams();
        // 子阿站pid
        alibcTaokeParams.setAdzoneid(UserManager.getAdzoneid());
        alibcTaokeParams.setPid(UserManager.getPid());
        Map<String, String> taokeExParams = new HashMap();
        taokeExParams.put("taokeAppkey", UserManager.getManager().getLaunchResponse().getTk_appkey());
        alibcTaokeParams.extraParams = taokeExParams;
        // The WebView path needs H5 plus all three of webView, webViewClient and webChromeClient;
        // if any one is null, the page opens through the SDK's default display.
        if (openType == OpenType.H5 && webView != null && webViewClient != null && webChromeClient != null) {
            // 使用 WebView 打开页面
            AlibcTrade.show(context, webView, webViewClient, webChromeClient, alibcBasePage, alibcShowParams, alibcTaokeParams, exParams, new AlibcTradeCallback() {
                @Override
                public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {
                    ToastUtils.showShort(context, "打开淘宝");
                }

                @Override
                public void onFailure(int i, String s) {
                    ToastUtils.showShort(context, "打开淘宝失败");
                    Log.d("AAA", "AlibcTradeCallback : " + s);
                }
            });
        } else {
            AlibcTrade.show(context, alibcBasePage, alibcShowParams, alibcTaokeParams, exParams, new AlibcTradeCallback() {
                @Override
                public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {
                    ToastUtils.showShort(context, "打开淘宝");
                }

                @Override
                public void onFailure(int i, String s) {
                    ToastUtils.showShort(context, "打开淘宝失败");
                    Log.d("AAA", "AlibcTradeCallback : " + s);
                }
            });
        }
    }

    /**
     * Scans the &-separated segments after the first '?' and replaces the first one starting with
     * "name=" by "name=newValue". Example: "a?x=1&pid=old" with pid and "p2" gives segments "x=1"
     * and "pid=old", and the second becomes "pid=p2". Without '?', indexOf returns -1 and the
     * whole url is scanned. "subpid=" does not match "pid=". With no match, the url comes back
     * unchanged.
     */
    public static String replace(String url, String parameterName, String newValue) {
        String is = parameterName + "=";
        int isLocation = url.indexOf("?");
        String url1 =  url.substring(isLocation + 1);
        String strs[] = url1.split("&");
        for (String str : strs) {
            if (str.startsWith(is)) {
                // 替换整个参数，避免误改 URL 中相同的其他子串
                url = url.replace(str, is + newValue);
                break;
            }
        }
        return url;
    }

    public static void shareItem(Activity activity, GoodsInfo goodsInfo){
            // Shares the goods' own click_url as the target link.
            share(activity, goodsInfo, goodsInfo.getClick_url());
    }

    private static void share(final Activity activity, GoodsInfo goodsInfo, String click_url) {
        //分享界面
        UserInfoBean userInfoBean = UserManager.getManager().getCurrentUser();
        LaunchResponse launchResponse = UserManager.getManager().getLaunchResponse();
        // Values are appended with '&', so the server's share_item_url is expected to already hold
        // a query. Only click_url is percent-encoded with Uri.encode; the other values go in as
        // they are.
        String share_url = launchResponse.getShare_item_url() + "&num_iid=" + goodsInfo.getNum_iid() + "&url=" + Uri.encode(click_url) + "&coupon_price=" + goodsInfo.getQuan_price();
        // A signed-in user's uid is added as pid. Any exception while reading it is only printed,
        // and the share goes ahead without that parameter.
        if (userInfoBean != null) {
            try {
                share_url += "&pid=" + userInfoBean.getUser_token().getUid();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        UMWeb web = new UMWeb(share_url);
        web.setTitle("这件宝贝券后" + goodsInfo.getAfter_price() + "元，超给力，" + goodsInfo.getTitle());//标题
        web.setThumb(new UMImage(activity, goodsInfo.getPic_url()));
        web.setDescription(goodsInfo.getTitle() + "用券后仅需" + goodsInfo.getAfter_price() + "元，快来领取吧");//描述

        // The panel offers WeChat, WeChat Moments, QQ and QZone; each outcome callback shows a
        // toast.
        new ShareAction(activity).withMedia(web)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        // Only QQ and QZone check the storage write permission. On API 23 and
                        // above it is requested with request code 20, and the result goes to the
                        // activity. Below 23 there is no runtime request, so the user is asked to
                        // enable it. The share is not stopped in either case.
                        if (share_media.equals(SHARE_MEDIA.QQ) || share_media.equals(SHARE_MEDIA.QZONE)) {
                            if (!PhoneInfoUtils.selfPermissionGranted("android.permission.WRITE_EXTERNAL_STORAGE", activity)) {
                                if (Build.VERSION.SDK_INT >= 23) {
                                    //第二个参数是 请求码
                                    activity.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 20);
                                } else {
                                    ToastUtils.showShort(activity,"请打开应用存储SDcard权限！");
                                }
                            }
                        }
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        ToastUtils.showShort(activity, "分享成功");
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        ToastUtils.showShort(activity, "分享失败");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        ToastUtils.showShort(activity, "分享取消");
                    }
                })
                .open();
    }
}
