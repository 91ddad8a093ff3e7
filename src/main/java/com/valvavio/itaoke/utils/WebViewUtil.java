/*
 * Sets up a WebView for the app's H5 pages and links those pages to native screens through a
 * JavaScript bridge. initWebView applies the WebView settings and installs a WebViewClient that
 * records page hosts and sends non-web schemes to the system. It also installs a WebChromeClient
 * that copies the page title into the header and closes the loading dialog, and a bridge object
 * named "phone" whose methods the page calls to open activities, read stored values and start
 * shopping flows. Two pieces of state are shared: the static loadDialog, which each initWebView
 * call replaces, and a per-call pageHosts array read by both the client and the bridge. jumpToPdd
 * and jumpToJd first send a link-conversion request, then open either an installed app or the
 * in-app HttpActivity, and checkLogin gates many actions behind LoginActivity.
 */
package com.valvavio.itaoke.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.alibaba.fastjson.JSON;
import com.valvavio.itaoke.App;
import com.valvavio.itaoke.MainActivity;
import com.valvavio.itaoke.R;
import com.valvavio.itaoke.base.GoodsInfo;
import com.valvavio.itaoke.net.CirclesHttpCallBack;
import com.valvavio.itaoke.net.HttpUtil;
import com.valvavio.itaoke.ui.AliShopH5Activity;
import com.valvavio.itaoke.ui.AuthorizationWebViewActivity;
import com.valvavio.itaoke.ui.CircleActivity;
import com.valvavio.itaoke.ui.DetailActivity;
import com.valvavio.itaoke.ui.GoodsRankActivity;
import com.valvavio.itaoke.ui.GoodsShareActivity;
import com.valvavio.itaoke.ui.HttpActivity;
import com.valvavio.itaoke.ui.IntegralMallActivity;
import com.valvavio.itaoke.ui.LianMenActivity;
import com.valvavio.itaoke.ui.PddActivity;
import com.valvavio.itaoke.ui.PosterActivity;
import com.valvavio.itaoke.ui.RebateActivity;
import com.valvavio.itaoke.ui.RedPacketActivity;
import com.valvavio.itaoke.ui.SearchActvity;
import com.valvavio.itaoke.ui.ShareMoneyActivity;
import com.valvavio.itaoke.ui.ShowOrderActivity;
import com.valvavio.itaoke.ui.SignActivity;
import com.valvavio.itaoke.ui.StoreListActivity;
import com.valvavio.itaoke.ui.bean.ADtypeBean;
import com.valvavio.itaoke.ui.bean.IndexHtmlType;
import com.valvavio.itaoke.ui.brand.activity.BrandActivity;
import com.valvavio.itaoke.ui.request.TranfromRequest;
import com.valvavio.itaoke.user.AgentApplyActivity;
import com.valvavio.itaoke.user.LoginActivity;
import com.valvavio.itaoke.user.MessageCenterActivity;
import com.valvavio.itaoke.user.UserManager;
import com.valvavio.itaoke.user.bean.SearchGoodsBean;
import com.valvavio.itaoke.user.bean.UserInfoBean;
import com.valvavio.itaoke.user.request.TatolGoodsRequest;
import com.valvavio.itaoke.user.response.LaunchResponse;
import com.google.gson.Gson;
import com.kepler.jd.Listener.OpenAppAction;
import com.kepler.jd.login.KeplerApiManager;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static-only helper. Its fields are static, so every WebView set up through it shares the same
 * loading dialog, Kepler parameter and open-app callback.
 */
public class WebViewUtil {
    /**
     * Holds only the dialog from the latest initWebView call. Each call dismisses the previous one
     * before creating a new one, and both the chrome client and isDialog act on whichever dialog
     * is current.
     */
    private static Dialog loadDialog;
    /**
     * A single instance is passed to every Kepler openAppWebViewPage call made by jumpToJd.
     */
    private static KeplerAttachParameter mKeplerAttachParameter = new KeplerAttachParameter();
    /**
     * Request code used for both startActivityForResult calls to AuthorizationWebViewActivity. The
     * calling Activity gets this code back in onActivityResult.
     */
    private final static int REQUEST = 4369;

    /**
     * Configures the view, wires up both clients and the "phone" bridge, and then loads url if it
     * is non-empty. It returns {webViewClient, chromeClient} in that order so the caller can reuse
     * the same clients, as the bridge itself does when it passes them to TaobaoUtil. API 16 is
     * required because the file-URL access setters were added at that level.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public static Object[] initWebView(final WebView mWebView, final Activity context, final String url) {
        mWebView.getSettings().setDomStorageEnabled(true);
        // The limit is 1024 * 1024 * 32 = 33,554,432 bytes. The cache lives in the app's cache
        // directory, set just below.
        mWebView.getSettings().setAppCacheMaxSize(1024 * 1024 * 32);//设置缓冲大小为32M
        String appCachePath = context.getApplicationContext().getCacheDir().getAbsolutePath();
        mWebView.getSettings().setAppCachePath(appCachePath);
        mWebView.getSettings().setAllowFileAccess(true);

        // Lets script in file: pages read other file: URLs and content from any origin, in
        // addition to the plain file access enabled above.
        mWebView.getSettings().setAllowUniversalAccessFromFileURLs(true);
        mWebView.getSettings().setAllowFileAccessFromFileURLs(true);
        mWebView.getSettings().setAppCacheEnabled(true);
        mWebView.getSettings().setJavaScriptEnabled(true);//如果访问的页面中要与Javascript交互，则webview必须设置支持Javascript
        mWebView.getSettings().setBuiltInZoomControls(true);
        // Network images stay blocked until onProgressChanged reports 100, which re-enables them.
        // Pages therefore render text first and fetch images only after the load finishes.
        mWebView.getSettings().setBlockNetworkImage(true);
        mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);//提高渲染的优先级
        // Pins page text at 100% so the system font-size setting does not rescale the layout.
        mWebView.getSettings().setTextZoom(100);
        // The host of the first page started here and of the page shown now: the user's and the
        // app's keys go only to pages of the first one's host.
        final String[] pageHosts = new String[2];
        // Declared final so the bridge object below can pass this same client to
        // TaobaoUtil.onAliShop.
        final WebViewClient webViewClient = new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                String host = String.valueOf(Uri.parse(url).getHost());
                // Slot 0 is filled once per initWebView call and never reset, so navigating back
                // to the first host makes ownPage true again.
                if (pageHosts[0] == null) {
                    pageHosts[0] = host;
                }
                pageHosts[1] = host;
                super.onPageStarted(view, url, favicon);
            }

            // Always returns true, so the WebView never follows a link by itself. Non-http/ftp
            // schemes go to the system, and web links are reloaded into this same view. Both
            // failure paths are swallowed, so a scheme with no handler simply does nothing.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!url.startsWith("http") && !url.startsWith("https") && !url.startsWith("ftp")) {
                    try {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            // NEW_TASK lets the external handler start in its own task, separate
                            // from this activity's back stack.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Throwable th) {
                    }
                } else {
                    // The header's right image appears after the first in-view web navigation. The
                    // null check covers hosting activities whose layout has no right_img.
                    View ivRight = context.findViewById(R.id.right_img);
                    if (ivRight != null) {
                        ivRight.setVisibility(View.VISIBLE);
                    }
                    // Loading through view.loadUrl still fires onPageStarted, so the host tracking
                    // above sees every followed link.
                    view.loadUrl(url);
                }
                return true;
            }
        };
        mWebView.setWebViewClient(webViewClient);
        // Keeps at most one loading dialog alive across repeated initWebView calls.
        if (loadDialog != null && loadDialog.isShowing()) {
            try {
                loadDialog.dismiss();
            } catch (IllegalArgumentException e) {
                // the activity that showed it is gone
            }
        }
        // Created on every call but shown only further down, and only when the initial url starts
        // with "http".
        loadDialog = HttpUtil.createLoadingDialog(context, "加载中...");
        // Declared final for the same reason as webViewClient: the bridge passes it on to
        // TaobaoUtil.onAliShop.
        final WebChromeClient chromeClient = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The page title is used only if it is non-empty and does not look like a URL. It
                // replaces the header only while the header is empty or equals the fixed default
                // string (case-insensitive). Example: a header holding the default and a page
                // titled "Shoes" gives "Shoes"; a later page titled "Bags" leaves "Shoes", because
                // the header no longer matches the default.
                View viewTitle = context.findViewById(R.id.center_text);
                String titlt = view.getTitle();
                if (!TextUtils.isEmpty(titlt) && !titlt.startsWith("http")) {
                    if (viewTitle != null && viewTitle instanceof TextView) {
                        String title = ((TextView) viewTitle).getText().toString();
                        if (TextUtils.isEmpty(title) || "券小八".equalsIgnoreCase(title)) {
                            ((TextView) viewTitle).setText(titlt);
                        }
                    }
                }
                // Fires on every page that reaches 100%, including in-view navigations. It
                // dismisses the current shared dialog whether or not it was shown, and lifts the
                // image block set during setup.
                if (newProgress == 100) {
                    loadDialog.dismiss();
                    mWebView.getSettings().setBlockNetworkImage(false);
                }
            }
        };

        // Only methods marked @JavascriptInterface are reachable from page script. ownPage,
        // gotoPdd and gotoJd are plain Java methods that script cannot call. Bridge methods run on
        // the WebView's own background thread, not the main thread.
        Object jsInterface = new Object() {
            // True before any page has started, or while the current host equals the first host.
            // Credential getters below return "" when this is false.
            private boolean ownPage() {
                return pageHosts[0] == null || pageHosts[0].equals(pageHosts[1]);
            }

            @JavascriptInterface
            public void onMessage() {
                Intent intent = new Intent(context, MessageCenterActivity.class);
                context.startActivity(intent);
            }

            // Starts the search screen with the fade animation pair used throughout this bridge.
            @JavascriptInterface
            public void onSearch() {
                Intent intent = new Intent(context, SearchActvity.class);
                context.startActivity(intent);
                context.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }

            // Also used internally by openMenu and openAd as their generic page opener. An empty
            // or null title falls back to a fixed detail-page title.
            @JavascriptInterface
            public void onHtml(String url, String title) {
                Intent intent = new Intent(context, HttpActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("title", TextUtils.isEmpty(title) ? "商品明细" : title);
                context.startActivity(intent);
                context.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }

            @JavascriptInterface
            public void onBack() {
                // onBackPressed must run on the UI thread, while bridge calls arrive on a
                // background thread, so the call is posted to the main looper.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        context.onBackPressed();
                    }
                });
            }

            @JavascriptInterface
            public String getUid() {
                // Returns "" when no uid is stored or the current page is not on the first host,
                // so script never receives null.
                String id = SpUtils.getString(App.getApp(), "uid");
                if (id == null || !ownPage()) {
                    id = "";
                }
                return id;
            }

            @JavascriptInterface
            public String getToken() {
                // Same rules as getUid, applied to the stored token.
                String token = SpUtils.getString(App.getApp(), "token");
                if (token == null || !ownPage()) {
                    token = "";
                }
                return token;
            }

            @JavascriptInterface
            public String getAppKey() {
                // Reads the properties again on every call through ProperTies.getProperties for
                // this activity.
                String key = ProperTies.getProperties(context).getProperty("app_key");
                return key;
            }

            @JavascriptInterface
            public String getAppSecret() {
                // The secret is returned only to pages on the first host; any other host gets "".
                String secret = ProperTies.getProperties(context).getProperty("app_secret");
                return ownPage() ? secret : "";
            }

            @JavascriptInterface
            public String getUrl() {
                // target gives the set host with a "/" at its end; the pages add "/?...".
                return HttpUtil.target("http://api.shopapp.example").replaceAll("/$", "");
            }

            @JavascriptInterface
            public void onDetail(final String url, String value) {
                // Reads three launch-response flags: buy_login "1" means login is needed to buy,
                // coupon_showType "1" means show H5, and buy_way "0" means H5 purchase. Missing or
                // other values count as false.
                final GoodsInfo p = new Gson().fromJson(value, GoodsInfo.class);
                boolean loginBuy = "1".equals(UserManager.getManager().getLaunchResponse().getBuy_login());
                boolean showH5 = "1".equals(UserManager.getManager().getLaunchResponse().getCoupon_showType());
                boolean buyWay = "0".equalsIgnoreCase(UserManager.getManager().getLaunchResponse().getBuy_way());
                try {
                    Double.parseDouble(p.getQuan_price());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reduced, showStoreH5 = !showH5 && !buyWay. Example: coupon_showType "0" and
                // buy_way "1" open native Taobao through onAliShop. If coupon_showType is "1", or
                // buy_way is "0", DetailActivity opens instead.
                boolean showDetailsH5 = (!showH5 && buyWay);//详情是不是H5
                boolean showStoreH5 = (!showH5 && !showDetailsH5); // 是否用淘宝原生打开
                try {
                    // The login gate applies only when buy_login is "1" and the H5 coupon view is
                    // off. checkLogin then starts LoginActivity and returns false if there is no
                    // user, which ends the call.
                    if (loginBuy && !showH5) {
                        //登录才能领券
                        boolean result = checkLogin(context, true);//登录了才能领券
                        if (!result) {
                            return;//未登录
                        }
                    }
                    if (showStoreH5) {
                        // Passes a null WebView and this util's own two clients, and asks
                        // onAliShop for native open.
                        TaobaoUtil.onAliShop(context, p.getClick_url(), null, webViewClient, chromeClient, OpenType.Native);
                    } else {
                        Intent intent = new Intent(context, DetailActivity.class);
                        intent.putExtra("url", url);
                        intent.putExtra("title", "商品明细");
                        intent.putExtra("shopItemInfo", p);
                        context.startActivity(intent);
                        context.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
            }

            @JavascriptInterface
            public void openMenu(String value) {
                // Routing rules: type "0" with catid "0" sends url_type "0" to onAliShop as H5 and
                // any other url_type to onHtml. Type "0" with another catid opens
                // StoreListActivity with that Catid. Any other type is parsed as an int and
                // switched on, and a null or non-numeric type throws NumberFormatException out of
                // the call.
                IndexHtmlType indexHtmlType = new Gson().fromJson(value, IndexHtmlType.class);
                Log.e("HTML:", value);
                if ("0".equals(indexHtmlType.getType())) {
                    if ("0".equals(indexHtmlType.getCatid())) {
                        if (indexHtmlType.getUrl_type().equals("0")) {//H5
                            TaobaoUtil.onAliShop(context, indexHtmlType.getUrl(), null, webViewClient, chromeClient, OpenType.H5);
                        } else {
                            onHtml(indexHtmlType.getUrl(), indexHtmlType.getName());
                        }
                    } else {
                        context.startActivity(new Intent().putExtra("title", indexHtmlType.getName()).putExtra("Catid", indexHtmlType.getCatid()).setClass(context, StoreListActivity.class));
                    }
                } else {
                    switch (Integer.parseInt(indexHtmlType.getType())) {
                        case 0://webview
                            onHtml(value, "");
                            break;
                        case 8://天猫超市
                            onTianmao();
                            break;
                        case 9://邀请好友
                            onInviteFriends();
                            break;
                        case 10:
                            onNeedMoney();
                            break;
                        case 11:
                            onCheckQuan();
                            break;
                        case 12:
                            onShareOrder();
                            break;
                        case 13:
                            onRed();
                            break;
                        case 14:
                            onSign();
                            break;
                        case 15:
                            onRedit();
                            break;
                        case 17:
                        case 18:
                        case 19:
                        case 21:
                        case 22:
                            // Types 17, 18, 19, 21 and 22 are handled by gotoActivity, which
                            // parses the same string again. Type 20 is not listed, so it falls to
                            // default.
                            gotoActivity(indexHtmlType.getType());
                            break;
                        case 23:
                            // Goes through the ActivityGoto singleton, not the local gotoPdd
                            // method below.
                            ActivityGoto.getInstance().gotoPdd(context);
                            break;
                        case 24:
                            ActivityGoto.getInstance().gotoJd(context);
                            break;
                        case 25:
                            onBrand();
                            break;
                        case 26:
                            // Builds a relative frame page URL with the title URL-encoded. Example
                            // from default: type "30" with name "A B" gives
                            // "./frame1.html?type=30&title=A%20B".
                            onHtml("./frame2.html?type=26&title=" + Uri.encode(indexHtmlType.getName()), indexHtmlType.getName());
                            break;
                        default:
                            onHtml("./frame1.html?type=" + indexHtmlType.getType() + "&title=" + Uri.encode(indexHtmlType.getName()), indexHtmlType.getName());
                            break;
                    }
                }
            }

            // Casts the activity to MainActivity to read its tabs, so it throws ClassCastException
            // when the WebView is hosted anywhere else. The extras are the serialized tabs plus
            // type "pdd".
            public void gotoPdd(Activity context) {
                Intent intent = new Intent(context, PddActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("tabs", (Serializable) ((MainActivity)context).getTabs());
                bundle.putString("type", "pdd");
                intent.putExtras(bundle);
                context.startActivity(intent);
            }

            // Same as gotoPdd but sets type "jd"; it has the same MainActivity requirement.
            public void gotoJd(Activity context) {
                Intent intent = new Intent(context, PddActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("tabs", (Serializable) ((MainActivity)context).getTabs());
                bundle.putString("type", "jd");
                intent.putExtras(bundle);
                context.startActivity(intent);
            }

            @JavascriptInterface
            public void openAd(String value) {
                // Same routing as openMenu, but the decision key is the ad bean's app_adtype
                // instead of type. Numeric cases map to the same screens.
                ADtypeBean indexHtmlType = new Gson().fromJson(value, ADtypeBean.class);
                Log.e("HTML:", value);
                if ("0".equals(indexHtmlType.getApp_adtype())) {
                    if ("0".equals(indexHtmlType.getCatid())) {
                        if (indexHtmlType.getUrl_type().equals("0")) {//H5
                            TaobaoUtil.onAliShop(context, indexHtmlType.getUrl(), null, webViewClient, chromeClient, OpenType.H5);
                        } else {
                            onHtml(indexHtmlType.getUrl(), indexHtmlType.getName());
                        }
                    } else {
                        context.startActivity(new Intent().putExtra("title", indexHtmlType.getName()).putExtra("Catid", indexHtmlType.getCatid()).setClass(context, StoreListActivity.class));
                    }
                } else {
                    switch (Integer.parseInt(indexHtmlType.getApp_adtype())) {
                        case 0://webview
                            onHtml(value, "");
                            break;
                        case 8://天猫超市
                            onTianmao();
                            break;
                        case 9://邀请好友
                            onInviteFriends();
                            break;
                        case 10:
                            onNeedMoney();
                            break;
                        case 11:
                            onCheckQuan();
                            break;
                        case 12:
                            onShareOrder();
                            break;
                        case 13:
                            onRed();
                            break;
                        case 14:
                            onSign();
                            break;
                        case 15:
                            onRedit();
                            break;
                        case 17:
                        case 18:
                        case 19:
                        case 21:
                        case 22:
                            gotoActivity(indexHtmlType.getApp_adtype());
                            break;
                            case 23:
                                ActivityGoto.getInstance().gotoPdd(context);
                                break;
                            case 24:
                                ActivityGoto.getInstance().gotoJd(context);
                                break;
                            case 25:
                                onBrand();
                                break;
                            case 26:
                                onHtml("./frame2.html?type=26&title=" + Uri.encode(indexHtmlType.getName()), indexHtmlType.getName());
                                break;
                        default:
                            onHtml("./frame1.html?type=" + indexHtmlType.getApp_adtype() + "&title=" + Uri.encode(indexHtmlType.getName()), indexHtmlType.getName());
                            break;
                    }
                }
            }

            @JavascriptInterface
            public void onInviteFriends() {
                // The invite page is opened by relative name through HttpActivity, and only when
                // checkLogin finds a user.
                boolean result = checkLogin(context, true);
                if (result) {
                    Intent intent = new Intent(context, HttpActivity.class);
                    intent.putExtra("url", "inviteFriends.html");
                    intent.putExtra("title", "邀请好友");
                    context.startActivity(intent);
                    context.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }
            }

            @JavascriptInterface
            public void onNeedMoney() {
                boolean result = checkLogin(context, true);
                if (result) {
                    // Relies on checkLogin having found a current user. An is_agent value of "1"
                    // opens LianMenActivity, and any other value opens the agent application
                    // screen.
                    if ("1".equalsIgnoreCase(UserManager.getManager().getCurrentUser().getUser().getIs_agent())) {
                        Intent intent = new Intent(context, LianMenActivity.class);
                        context.startActivity(intent);
                    } else {//申请代理
                        Intent intent = new Intent(context, AgentApplyActivity.class);
                        context.startActivity(intent);
                    }
                }
            }

            //分享赚钱
            @JavascriptInterface
            public void onShareMoney(String pd) {
                // Logged-in users only. The goods JSON is parsed with Gson and passed as the
                // "goods" extra.
                boolean result = checkLogin(context, true);
                if (result) {
                    GoodsInfo p = new Gson().fromJson(pd, GoodsInfo.class);
                    Intent intent = new Intent(context, ShareMoneyActivity.class);
                    intent.putExtra("goods", p);
                    context.startActivity(intent);
                    context.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }
            }

            @JavascriptInterface
            public void onShare(String pd) {
                // Three paths. A stored auth_status of 0 goes straight to ShareMoneyActivity.
                // Otherwise, goods whose own auth_status is 1 get the authorization dialog, and
                // all other goods go to TaobaoUtil.shareItem. Each branch parses pd again into a
                // new object.
                final GoodsInfo goodsInfo = new Gson().fromJson(pd, GoodsInfo.class);
                if (SpUtils.getInt(context, "auth_status") == 0) {
                    GoodsInfo p = new Gson().fromJson(pd, GoodsInfo.class);
                    Intent intent = new Intent(context, ShareMoneyActivity.class);
                    intent.putExtra("goods", p);
                    context.startActivity(intent);
                    context.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                } else {
                    if (goodsInfo.getAuth_status() == 1) {
                        // Dialog flow: tapping the authorization text opens the Alibc login. On
                        // success the dialog closes, and either branch ends by starting
                        // AuthorizationWebViewActivity for result with REQUEST. The close icon
                        // only dismisses.
                        final Dialog dialog = new Dialog(context, R.style.dialog);
                        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View view = inflater.inflate(R.layout.dialog_authorization, null);
                        dialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        final TextView authorizationTv = (TextView) dialog.findViewById(R.id.tv_authorization);
                        ImageView closeDialogIv = (ImageView) dialog.findViewById(R.id.iv_agent_close);
                        authorizationTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                final AlibcLogin alibcLogin = AlibcLogin.getInstance();
                                alibcLogin.showLogin(new AlibcLoginCallback() {

                                    @Override
                                    public void onSuccess(int loginResult) {
                                        //登录成功回调，更新授权状态等
                                        dialog.dismiss();
                                        // This copy of the flow stores auth_url in SpUtils before
                                        // opening the authorization page; the copy in onShop does
                                        // not.
                                        SpUtils.putString(context, "auth_url", goodsInfo.getAuth_url());
                                        // On the first success the "authorization" flag is still
                                        // false. That branch saves the session nick and sets the
                                        // flag, so later successes skip straight to the
                                        // authorization page.
                                        if (SpUtils.getBoolean(context, "authorization", false)) {
                                            Intent intent = new Intent(context, AuthorizationWebViewActivity.class);
                                            intent.putExtra("auth_url", goodsInfo.getAuth_url());
                                            context.startActivityForResult(intent, REQUEST);
                                        } else {
                                            SpUtils.put(context, "author_taobao", AlibcLogin.getInstance().getSession().nick);
                                            SpUtils.putBoolean(context, "authorization", true);
                                            // A duration of 1 equals Toast.LENGTH_LONG.
                                            Toast.makeText(context, "授权成功", 1).show();
                                            Intent intent = new Intent(context, AuthorizationWebViewActivity.class);
                                            intent.putExtra("auth_url", goodsInfo.getAuth_url());
                                            context.startActivityForResult(intent, REQUEST);
                                        }
                                    }

                                    @Override
                                    public void onFailure(int code, String msg) {
                                        dialog.dismiss();
                                        Toast.makeText(context, "授权失败", 1).show();
                                    }
                                });
                            }
                        });
                        closeDialogIv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    } else {
                        GoodsInfo p = new Gson().fromJson(pd, GoodsInfo.class);
                        TaobaoUtil.shareItem(context, p);
                    }
                }
            }

            @JavascriptInterface
            public void onBrand() {
                Intent intent = new Intent(context, BrandActivity.class);
                context.startActivity(intent);
                context.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }

            @JavascriptInterface
            public void onCheckQuan() {
                Intent intent = new Intent(context, RebateActivity.class);
                context.startActivity(intent);
                context.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }

            @JavascriptInterface
            public void onShareOrder() {
                Intent intent = new Intent(context, ShowOrderActivity.class);
                context.startActivity(intent);
                context.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }

            @JavascriptInterface
            public void onShareInvite() {
                // Logged-in users only; builds and opens the invite share board through
                // shareInvite.
                boolean result = checkLogin(context, true);
                if (result) {
                    shareInvite(context);
                }
            }

            @JavascriptInterface
            public String getPid() {
                return UserManager.getPid();
            }

            @JavascriptInterface
            public String getAdzoneid() {
                return UserManager.getAdzoneid();
            }

            @JavascriptInterface
            public void onTianmao() {
                // Opens HttpActivity with the launch response's tmall_url, so the launch response
                // must already be loaded.
                LaunchResponse response = UserManager.getManager().getLaunchResponse();
                Intent intent = new Intent(context, HttpActivity.class);
                intent.putExtra("url", response.getTmall_url());
                intent.putExtra("title", "天猫超市");
                context.startActivity(intent);
                context.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }

            //领红包
            @JavascriptInterface
            public void onRed() {
                // Logged-in users only, and opens without the fade transition used elsewhere.
                boolean result = checkLogin(context, true);
                if (result) {
                    Intent intent = new Intent(context, RedPacketActivity.class);
                    context.startActivity(intent);
                }
            }

            //签到
            @JavascriptInterface
            public void onSign() {
                boolean result = checkLogin(context, true);
                if (result) {
                    Intent intent = new Intent(context, SignActivity.class);
                    context.startActivity(intent);
                    context.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }
            }

            //积分商城
            @JavascriptInterface
            public void onRedit() {
                // Logged-in users only; opens IntegralMallActivity.
                boolean result = checkLogin(context, true);
                if (result) {
                    Intent intent = new Intent(context, IntegralMallActivity.class);
                    context.startActivity(intent);
                    context.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }
            }

            @JavascriptInterface
            public void back(String value) {
                // An empty coupon price counts as 0. A positive price calls the page's
                // openDetail(num_iid, value) on the WebView's thread through post, because loadUrl
                // must run there; for example "5" gives javascript:openDetail(123,{...}).
                // Otherwise a search dialog shows while TatolGoodsRequest resolves a click URL. A
                // non-numeric price lands in the catch, which toasts on the UI thread.
                final GoodsInfo p = new Gson().fromJson(value, GoodsInfo.class);
                try {
                    double quan = TextUtils.isEmpty(p.getQuan_price()) ? 0 : Double.parseDouble(p.getQuan_price());
                    if (quan > 0) {//有优惠卷
                        mWebView.post(new Runnable() {

                            @Override
                            public void run() {
                                mWebView.loadUrl("javascript:openDetail(" + p.getNum_iid() + "," + value + ")");
                            }
                        });
                    } else {
                        final SearchTaobao searchTaobao = new SearchTaobao(context, R.style.dialog);
                        searchTaobao.show();
                        HttpUtil.call(new TatolGoodsRequest(p.getNum_iid(), p.getQuan_url(), SpUtils.getString(App.getApp(), "uid")),new CirclesHttpCallBack<SearchGoodsBean>() {
                                    @Override
                                    public void onFail(String code, String message) {
                                        // On failure the dialog closes and nothing else happens.
                                        searchTaobao.dismiss();
                                    }

                                    @Override
                                    public void onSuccess(SearchGoodsBean searchGoodsBean, String json) {
                                        searchTaobao.dismiss();
                                        // Uses the click URL from the server response, not the one
                                        // in the page's JSON.
                                        TaobaoUtil.onAliShop(context, searchGoodsBean.getClick_url(), OpenType.Auto);
                                    }
                                }, false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, "加载失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }

            @JavascriptInterface
            public void gotoActivity(String type) {
                // Types outside 17, 18, 19, 21 and 22 do nothing, and a null or non-numeric type
                // throws NumberFormatException.
                switch (Integer.parseInt(type)) {
                    case 17:
                        // The My page is MainActivity's tab: back to MainActivity, which selects it.
                        context.startActivity(new Intent(context, MainActivity.class).putExtra("type", "17")
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                        break;
                    case 18:
                        context.startActivity(new Intent().setClass(context, GoodsShareActivity.class));
                        break;
                    case 19:
                        context.startActivity(new Intent().setClass(context, PosterActivity.class));
                        break;
                    case 21:
                        context.startActivity(new Intent().setClass(context, CircleActivity.class));
                        break;
                    case 22:
                        context.startActivity(new Intent().setClass(context, GoodsRankActivity.class));
                        break;
                }
            }

            //打开商品
            @JavascriptInterface
            public void onShop(String value) {
                // Login is required only when a launch response exists and its buy_login is "1".
                // With no response, checkLogin is called with false and always lets the flow
                // continue.
                LaunchResponse response = UserManager.getManager().getLaunchResponse();
                boolean login = false;
                if (response != null) {
                    login = "1".equalsIgnoreCase(response.getBuy_login());
                }
                boolean result = checkLogin(context, login);
                if (result) {
                    // buy_way "0" sends the raw JSON string to AliShopH5Activity before shop_type
                    // is looked at. This method parses with fastjson, unlike the Gson used
                    // elsewhere in the bridge.
                    boolean H5 = "0".equalsIgnoreCase(UserManager.getManager().getLaunchResponse().getBuy_way());
                    final GoodsInfo goodsInfo = JSON.parseObject(value, GoodsInfo.class);
                    if (H5) {//第三方H5
                        Intent intent = new Intent(context, AliShopH5Activity.class);
                        intent.putExtra("shopItemInfo", value);
                        context.startActivity(intent);
                    }  else if (goodsInfo.getShop_type().equals("2")) {//跳转拼多多
                        jumpToPdd(goodsInfo, context);
                    } else if (goodsInfo.getShop_type().equals("3")) {//跳转京东
                        jumpToJd(goodsInfo, context);
                    } else {
                        // A stored auth_status of 0 opens the item natively at once. Otherwise
                        // goods whose auth_status is 1 need the authorization dialog first, and
                        // all others also open natively. Both native calls pass this WebView,
                        // unlike onDetail.
                        if (SpUtils.getInt(context, "auth_status") == 0)//未授权,直接跳转商品详情
                            TaobaoUtil.onAliShop(context, goodsInfo.getClick_url(), mWebView, webViewClient, chromeClient, OpenType.Native);
                        else {
                            if (goodsInfo.getAuth_status() == 1) {
                                final Dialog dialog = new Dialog(context, R.style.dialog);
                                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                View view = inflater.inflate(R.layout.dialog_authorization, null);
                                dialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                final TextView authorizationTv = (TextView) dialog.findViewById(R.id.tv_authorization);
                                ImageView closeDialogIv = (ImageView) dialog.findViewById(R.id.iv_agent_close);
                                authorizationTv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        final AlibcLogin alibcLogin = AlibcLogin.getInstance();
                                        alibcLogin.showLogin(new AlibcLoginCallback() {

                                            @Override
                                            public void onSuccess(int loginResult) {
                                                //登录成功回调，更新授权状态等
                                                dialog.dismiss();
                                                // Same login-then-authorize sequence as in onShare,
                                                // but without saving auth_url first.
                                                if (SpUtils.getBoolean(context, "authorization", false)) {
                                                    Intent intent = new Intent(context, AuthorizationWebViewActivity.class);
                                                    intent.putExtra("auth_url", goodsInfo.getAuth_url());
                                                    context.startActivityForResult(intent, REQUEST);
                                                } else {
                                                    SpUtils.put(context, "author_taobao", AlibcLogin.getInstance().getSession().nick);
                                                    SpUtils.putBoolean(context, "authorization", true);
                                                    Toast.makeText(context, "授权成功", 1).show();
                                                    Intent intent = new Intent(context, AuthorizationWebViewActivity.class);
                                                    intent.putExtra("auth_url", goodsInfo.getAuth_url());
                                                    context.startActivityForResult(intent, REQUEST);
                                                }
                                            }

                                            @Override
                                            public void onFailure(int code, String msg) {
                                                dialog.dismiss();
                                                Toast.makeText(context, "授权失败", 1).show();
                                            }
                                        });
                                    }
                                });
                                closeDialogIv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                                dialog.show();
                            } else
                                TaobaoUtil.onAliShop(context, goodsInfo.getClick_url(), mWebView, webViewClient, chromeClient, OpenType.Native);
                        }
                    }
                }
            }
        };
        // Exposed to page script as window.phone. It is registered before the first loadUrl so the
        // initial page can call it.
        mWebView.addJavascriptInterface(jsInterface, "phone");
        // Only http(s) start URLs show the dialog. A null, empty or relative URL loads without it,
        // although progress 100 still calls dismiss.
        if (url != null && url.startsWith("http")) {
            loadDialog.show();
        }
        // Set before loadUrl so the first page's progress drives the title and dialog logic.
        mWebView.setWebChromeClient(chromeClient);
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
        // Callers index this array: [0] is the WebViewClient and [1] is the WebChromeClient.
        return new Object[]{webViewClient, chromeClient};
    }

    /**
     * Sends click_url, pid, uid and shop_type for conversion. onFail ignores the error, so a
     * failed request opens nothing. On success the raw JSON is read directly, and a missing key
     * throws JSONException, which is caught, so nothing opens.
     */
    private static void jumpToPdd(final GoodsInfo goodsInfo, final Activity context) {
        HttpUtil.call(new TranfromRequest(goodsInfo.getClick_url(), UserManager.getPid(), currentUid(), goodsInfo.getShop_type()),
                new CirclesHttpCallBack() {
            @Override
            public void onFail(String code, String message) {

            }

            @Override
            public void onSuccess(Object data, String json) {
                // With the named package installed, app_click_url is opened through a plain
                // ACTION_VIEW so the system chooses the handler. If it is empty, the goods' own
                // click_url opens in HttpActivity.
                if (checkHasInstalledApp(context, "com.xunmeng.pinduoduo")) {
                    try {
                        String shareUrl = new JSONObject(json).getString("app_click_url");
                        if (TextUtils.isEmpty(shareUrl)) {
                            shareUrl = goodsInfo.getClick_url();
                            context.startActivity(new Intent().setClass(context, HttpActivity.class).putExtra("url", shareUrl).putExtra("title", "拼多多"));
                        } else {
                            Intent intent = new Intent("android.intent.action.VIEW",
                                    Uri.parse(shareUrl));
                            context.startActivity(intent);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        // Without the app, the response's click_url opens in HttpActivity, falling
                        // back to the goods' click_url when it is empty.
                        String click_url = new JSONObject(json).getString("click_url");
                        if (TextUtils.isEmpty(click_url)) {
                            click_url = goodsInfo.getClick_url();
                        }
                        context.startActivity(new Intent().setClass(context, HttpActivity.class).putExtra("url", click_url).putExtra("title", "拼多多"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    /**
     * Same request and fallback pattern as jumpToPdd. When the named package is installed and
     * click_url is non-empty, the link opens through Kepler's openAppWebViewPage with the shared
     * parameter and callback. Both branches read click_url.
     */
    private static void jumpToJd(final GoodsInfo goodsInfo, final Activity context) {
        HttpUtil.call(new TranfromRequest(goodsInfo.getClick_url(), UserManager.getPid(), currentUid(), goodsInfo.getShop_type()),
                new CirclesHttpCallBack() {
            @Override
            public void onFail(String code, String message) {

            }

            @Override
            public void onSuccess(Object data, String json) {
                if (checkHasInstalledApp(context, "com.jingdong.app.mall")) {
                    try {
                        String shareUrl = new JSONObject(json).getString("click_url");
                        if (TextUtils.isEmpty(shareUrl)) {
                            shareUrl = goodsInfo.getClick_url();
                            context.startActivity(new Intent().setClass(context, HttpActivity.class).putExtra("url", shareUrl).putExtra("title", "京东"));
                        } else {
                            KeplerApiManager.getWebViewService().openAppWebViewPage(context, shareUrl , mKeplerAttachParameter,mOpenAppAction);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        String click_url = new JSONObject(json).getString("click_url");
                        if (TextUtils.isEmpty(click_url)) {
                            click_url = goodsInfo.getClick_url();
                        }
                        context.startActivity(new Intent().setClass(context, HttpActivity.class).putExtra("url", click_url).putExtra("title", "京东"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    /**
     * Returns "" when there is no current user or no user token, so the conversion request never
     * gets a null uid.
     */
    private static String currentUid() {
        UserInfoBean user = UserManager.getManager().getCurrentUser();
        return user != null && user.getUser_token() != null ? user.getUser_token().getUid() : "";
    }

    /**
     * Required by openAppWebViewPage. Status reports are ignored.
     */
    static OpenAppAction mOpenAppAction = new OpenAppAction() {
        @Override
        public void onStatus(int status, String url) {

        }
    };
    /**
     * getPackageInfo throws NameNotFoundException for an absent package, and that case, along with
     * any RuntimeException, yields false. Only a successful lookup returns true.
     */
    public static boolean checkHasInstalledApp(@NonNull Context context, String pkgName) {
        PackageManager pm = context.getPackageManager();
        boolean app_installed = false;
        try {
            pm.getPackageInfo(pkgName, PackageManager.GET_GIDS);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
        } catch (RuntimeException e) {
        }
        return app_installed;
    }

    /**
     * Returns false only when there is no current user and showlogin is true, after starting
     * LoginActivity. With showlogin false, or if UserManager throws, it returns true. Example:
     * onShop with buy_login "0" passes false and proceeds even when logged out.
     */
    public static boolean checkLogin(Context context, boolean showlogin) {
        try {
            if (UserManager.getManager().getCurrentUser() == null && showlogin) {
                context.startActivity(new Intent(context, LoginActivity.class));
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * 隐藏加载框
     */
    public static void isDialog() {
        // Acts on the most recent dialog from initWebView, and does nothing before the first call.
        if (loadDialog != null)
            loadDialog.dismiss();
    }

    /**
     * Builds the invite link by appending "&pid=" and the uid, so the base invite_user_url is
     * expected to already carry a query string; for example "…/invite?a=1" becomes
     * "…/invite?a=1&pid=42". With no user or token nothing is appended. The title and description
     * come from the launch response's invite_share.
     */
    private static void shareInvite(final Activity activity) {
        UMImage thumb = new UMImage(activity, R.drawable.app_icon);
        UserInfoBean user = UserManager.getManager().getCurrentUser();
        String pid = "";
        if (user != null && user.getUser_token() != null) {
            pid = "&pid=" + user.getUser_token().getUid();
        }
        UMWeb web = new UMWeb(UserManager.getManager().getLaunchResponse().getInvite_user_url() + pid);
        web.setThumb(thumb);
        LaunchResponse launchResponse = UserManager.getManager().getLaunchResponse();
        web.setDescription(launchResponse.getInvite_share().getDesc());
        web.setTitle(launchResponse.getInvite_share().getTitle());
        ShareBoardConfig config = new ShareBoardConfig();
        config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM);
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        config.setCancelButtonText("取消");
        config.setTitleVisibility(false);

        // Shows a bottom share board with circular items, no title and a cancel button, limited to
        // the four listed platforms.
        new ShareAction(activity).withMedia(web)
                .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        // For the two QQ targets only, a missing storage permission is requested
                        // on API 23+ with request code 20, which the activity receives in
                        // onRequestPermissionsResult. Older versions show a toast instead. Sharing
                        // is not stopped in either case.
                        if(share_media.equals(SHARE_MEDIA.QQ)||share_media.equals(SHARE_MEDIA.QZONE)){
                            if(! PhoneInfoUtils.selfPermissionGranted("android.permission.WRITE_EXTERNAL_STORAGE",activity)){
                                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                                    activity.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 20);

                                }else{
                                    ToastUtils.showShort(activity,"请打开应用存储SDcard权限！");
                                }
                            }
                        }
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        // The result, error and cancel callbacks only log and take no further
                        // action.
                        Log.d("AAA", "分享 onResult " + share_media.toString());
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        Log.d("AAA", "分享 onError " + share_media.toString());
                        throwable.printStackTrace();
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        Log.d("AAA", "分享 onCancel" + share_media.toString());
                    }
                }).open(config);
    }
}
