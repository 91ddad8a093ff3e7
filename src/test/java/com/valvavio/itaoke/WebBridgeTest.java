/*
 * Exercises the JavaScript interface registered on the app's WebViews under the name "phone",
 * calling its methods by reflection as a page would. phone() reads the interface from the WebView
 * shadow, and call() invokes a public method found by name and argument count. opened() and
 * screen() read the next started activity after skipping permission requests. Tests usually start
 * the main screen through MainTabsTest and clear what the start opened. They then check which
 * screen each bridge method opens, the extras it passes, and what uid, pid, token and secret the
 * bridge gives a page when signed in, signed out, or after a link to another site.
 */
package com.valvavio.itaoke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.roughike.bottombar.BottomBar;
import com.valvavio.itaoke.base.GoodsInfo;
import com.valvavio.itaoke.ui.HttpActivity;
import com.valvavio.itaoke.ui.PddActivity;
import com.valvavio.itaoke.ui.fragment.ItemHomeAdFragment;
import com.valvavio.itaoke.ui.fragment.MyFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;
import java.util.List;

/** The "phone" bridge WebViewUtil gives the app's pages, called as the home page (frame0.html) calls it. */
public class WebBridgeTest extends ServerTest {

    public static Object phone(WebView web) {
        return shadowOf(web).getJavascriptInterface("phone");
    }

    /**
     * Matches on name and parameter count only. If two overloads share an arity, the first in
     * getMethods order is used, and a wrong argument type fails inside invoke. With no match it
     * throws an AssertionError.
     */
    public static Object call(Object phone, String name, Object... args) throws Exception {
        for (Method m : phone.getClass().getMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                m.setAccessible(true);
                return m.invoke(phone, args);
            }
        }
        throw new AssertionError("no bridge method " + name);
    }

    /** The next screen the activity started, past the app's permission requests. */
    static Intent opened(Activity activity) {
        // Idling first runs posted work, so a screen the bridge starts later is already queued.
        // Permission-request intents are skipped in a loop, and the result is null when nothing
        // else was started.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent;
        do {
            intent = shadowOf(activity).getNextStartedActivity();
        } while (intent != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction()));
        return intent;
    }

    static String screen(Activity activity) {
        Intent intent = opened(activity);
        // Keeps only the text after the last dot of the short class name. For example,
        // ".ui.PddActivity" becomes "PddActivity".
        return intent == null ? null : intent.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    /** The home tab's page, with the screens the start opened (the advert) already seen. */
    private static WebView homePage(MainActivity main) {
        // Clears the screens the start opened, such as the advert, so opened() only sees what the
        // bridge calls start. It also asserts that the home tab loaded frame0.html.
        shadowOf(main).clearNextStartedActivities();
        WebView web = MainTabsTest.shown(main).getView().findViewById(R.id.web_view);
        assertEquals("file:///android_asset/html/frame0.html", shadowOf(web).getLastLoadedUrl());
        return web;
    }

    /**
     * Goods as a page would pass them, as a JSON string. Only num_iid, shop_type and quan_price
     * change between calls, and click_url points at the server's /item/<num_iid>.html.
     */
    private String goods(String numIid, String shopType, String quanPrice) {
        JSONObject item = new JSONObject();
        item.put("num_iid", numIid);
        item.put("title", "夏季新款碎花连衣裙女");
        item.put("click_url", server.host() + "/item/" + numIid + ".html");
        item.put("shop_type", shopType);
        item.put("quan_price", quanPrice);
        item.put("after_price", "99.00");
        return item.toJSONString();
    }

    /**
     * The type goes under a key given by the caller, because openMenu reads "type" and openAd
     * reads "app_adtype". The name is "N" followed by the type.
     */
    private static String menu(String key, String type, String catid, String urlType, String url) {
        JSONObject menu = new JSONObject();
        menu.put(key, type);
        menu.put("catid", catid);
        menu.put("url_type", urlType);
        menu.put("url", url);
        menu.put("name", "N" + type);
        return menu.toJSONString();
    }

    @Test
    public void theHomePageOpensEachScreen() throws Exception {
        signIn("13800000001", "123456");
        MainActivity main = MainTabsTest.start();
        Object phone = phone(homePage(main));
        // The signed-in user 13800000001 gets uid "101" and pid "mm_100_200_101" from the bridge.
        assertEquals("101", call(phone, "getUid"));
        assertEquals("mm_100_200_101", call(phone, "getPid"));

        // Each pair is a bridge method and the short class name of the screen it must open. The
        // names are written exactly as the app's classes spell them.
        String[][] screens = {{"onMessage", "MessageCenterActivity"}, {"onSearch", "SearchActvity"},
                {"onBrand", "BrandActivity"}, {"onCheckQuan", "RebateActivity"}, {"onShareOrder", "ShowOrderActivity"},
                {"onRed", "RedPacketActivity"}, {"onSign", "SignActivity"}, {"onRedit", "IntegralMallActivity"},
                {"onNeedMoney", "LianMenActivity"}};
        for (String[] s : screens) {
            call(phone, s[0]);
            assertEquals(s[0], s[1], screen(main));
        }
        String[][] types = {{"18", "GoodsShareActivity"}, {"19", "PosterActivity"}, {"21", "CircleActivity"},
                {"22", "GoodsRankActivity"}};
        for (String[] t : types) {
            call(phone, "gotoActivity", t[0]);
            assertEquals(t[0], t[1], screen(main));
        }
        // These calls open HttpActivity, and the check is on the "url" extra. onHtml also passes
        // its second argument through as "title".
        call(phone, "onInviteFriends");
        assertEquals("inviteFriends.html", opened(main).getStringExtra("url"));
        call(phone, "onTianmao");
        assertEquals(server.host() + "/page/tmall.html", opened(main).getStringExtra("url"));
        call(phone, "onHtml", "frame1.html?type=2&title=N", "N");
        Intent page = opened(main);
        assertEquals("frame1.html?type=2&title=N", page.getStringExtra("url"));
        assertEquals("N", page.getStringExtra("title"));
        call(phone, "onShareInvite");
        // onShareInvite starts a chooser. The wrapped EXTRA_INTENT's text must contain the invite
        // link with pid 101.
        Intent share = opened(main).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(server.host() + "/page/invite.html?from=app&pid=101"));
    }

    @Test
    public void aLinkFollowedToAnotherSiteGetsNoneOfTheKeys() throws Exception {
        signIn("13800000001", "123456");
        WebView web = homePage(MainTabsTest.start());
        Object phone = phone(web);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Once the page at the loaded URL has started, the uid is given. After a link to another
        // site is followed and that page starts, the bridge must return empty strings for uid,
        // token and secret.
        client.onPageStarted(web, shadowOf(web).getLastLoadedUrl(), null);
        assertEquals("101", call(phone, "getUid"));
        String elsewhere = "http://elsewhere.example/page.html";
        client.shouldOverrideUrlLoading(web, elsewhere);
        client.onPageStarted(web, elsewhere, null);
        assertEquals(elsewhere, shadowOf(web).getLastLoadedUrl());
        assertEquals("", call(phone, "getUid"));
        assertEquals("", call(phone, "getToken"));
        assertEquals("", call(phone, "getAppSecret"));
    }

    @Test
    public void signedOutThePageAsksForLoginFirst() throws Exception {
        MainActivity main = MainTabsTest.start();
        Object phone = phone(homePage(main));
        assertEquals("", call(phone, "getUid"));
        // Signed out, each of these methods opens LoginActivity instead of its screen, and so do
        // onShareMoney and onShop.
        for (String method : new String[]{"onRed", "onSign", "onRedit", "onNeedMoney", "onInviteFriends", "onShareInvite"}) {
            call(phone, method);
            assertEquals(method, "LoginActivity", screen(main));
        }
        call(phone, "onShareMoney", goods("6001001", "0", "30"));
        assertEquals("LoginActivity", screen(main));
        call(phone, "onShop", goods("6001001", "0", "30"));
        assertEquals("LoginActivity", screen(main));
    }

    @Test
    public void withoutLoginForBuyingAGuestOpensAPddGoods() throws Exception {
        // With buy_login "0", a guest may shop. Goods with shop_type "2" open in HttpActivity with
        // pid mm_100_200_300 appended to the item link.
        server.data.getJSONObject("launch").put("buy_login", "0");
        MainActivity main = MainTabsTest.start();
        call(phone(homePage(main)), "onShop", goods("7001001", "2", "5"));
        // The screen is started only after a later main-looper turn, so waitFor polls for it
        // before reading it.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent pdd = opened(main);
        assertEquals(HttpActivity.class.getName(), pdd.getComponent().getClassName());
        assertEquals(server.host() + "/item/7001001.html?pid=mm_100_200_300", pdd.getStringExtra("url"));
    }

    @Test
    public void openMenuAndOpenAdRouteEveryType() throws Exception {
        signIn("13800000002", "abcdef");
        MainActivity main = MainTabsTest.start();
        Object phone = phone(homePage(main));
        String h = server.host();
        // Each row holds the type, catid, expected screen and expected extra. The extra is "url"
        // for HttpActivity and "type" for PddActivity, and is otherwise unchecked, except for
        // "Catid" "2" on StoreListActivity. Type "0" with catid "2" goes to the store list, while
        // catid "0" with url_type "1" opens the given page.
        String[][] routes = {{"0", "2", "StoreListActivity", null}, {"0", "0", "HttpActivity", h + "/page/a.html"},
                {"8", "0", "HttpActivity", h + "/page/tmall.html"}, {"9", "0", "HttpActivity", "inviteFriends.html"},
                {"10", "0", "AgentApplyActivity", null}, {"11", "0", "RebateActivity", null},
                {"12", "0", "ShowOrderActivity", null}, {"13", "0", "RedPacketActivity", null},
                {"14", "0", "SignActivity", null}, {"15", "0", "IntegralMallActivity", null},
                {"18", "0", "GoodsShareActivity", null}, {"19", "0", "PosterActivity", null},
                {"21", "0", "CircleActivity", null}, {"22", "0", "GoodsRankActivity", null},
                {"23", "0", "PddActivity", "pdd"}, {"24", "0", "PddActivity", "jd"}, {"25", "0", "BrandActivity", null},
                {"26", "0", "HttpActivity", "./frame2.html?type=26&title=N26"},
                {"3", "0", "HttpActivity", "./frame1.html?type=3&title=N3"}};
        for (String method : new String[]{"openMenu", "openAd"}) {
            for (String[] r : routes) {
                // The same table is run for openMenu and openAd, and the only difference is the
                // key the type is put under.
                call(phone, method, menu(method.equals("openMenu") ? "type" : "app_adtype", r[0], r[1], "1", h + "/page/a.html"));
                Intent intent = opened(main);
                String what = method + " " + r[0];
                assertEquals(what, r[2], intent.getComponent().getShortClassName().replaceAll(".*\\.", ""));
                if (r[2].equals("HttpActivity")) {
                    assertEquals(what, r[3], intent.getStringExtra("url"));
                } else if (r[2].equals("PddActivity")) {
                    assertEquals(what, r[3], intent.getStringExtra("type"));
                    assertEquals(what, 3, ((List<?>) intent.getSerializableExtra("tabs")).size());
                } else if (r[2].equals("StoreListActivity")) {
                    assertEquals(what, "2", intent.getStringExtra("Catid"));
                }
            }
        }
        // Type "0" with url_type "0" hands the item link to another app as intent data, with the
        // signed-in user's pid mm_100_200_102 appended.
        call(phone, "openMenu", menu("type", "0", "0", "0", h + "/item/6001002.html"));
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(h + "/item/6001002.html?pid=mm_100_200_102", opened(main).getDataString());
    }

    @Test
    public void aPageOutsideTheMainScreenOpensThePddChannelWhichLoadsTheCategories() throws Exception {
        // Only the launch answer is fetched, with no main screen. An HttpActivity page's openMenu
        // type 23 gives PddActivity type "pdd", and that activity has to load its three category
        // tabs itself.
        launch();
        HttpActivity page = Robolectric.buildActivity(HttpActivity.class,
                new Intent().putExtra("url", "inviteFriends.html")).setup().get();
        call(phone(page.findViewById(R.id.web_view)), "openMenu", menu("type", "23", "0", "1", ""));
        Intent intent = opened(page);
        assertEquals("pdd", intent.getStringExtra("type"));
        PddActivity pdd = Robolectric.buildActivity(PddActivity.class, intent).setup().get();
        waitFor(() -> ((TabLayout) pdd.findViewById(R.id.tl)).getTabCount() == 3);
    }

    @Test
    public void aPagesGoodsAreBoughtAndShared() throws Exception {
        signIn("13800000001", "123456");
        MainActivity main = MainTabsTest.start();
        WebView web = homePage(main);
        Object phone = phone(web);
        String h = server.host();

        // Shop type "0" goes out as the intent's data URL with the pid. Shop type "2" opens
        // HttpActivity with a title extra and the item link plus the pid.
        call(phone, "onShop", goods("6001001", "0", "30"));
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(h + "/item/6001001.html?pid=mm_100_200_101", opened(main).getDataString());

        call(phone, "onShop", goods("7001001", "2", "5"));
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent pdd = opened(main);
        assertEquals("拼多多", pdd.getStringExtra("title"));
        assertEquals(h + "/item/7001001.html?pid=mm_100_200_101", pdd.getStringExtra("url"));

        String withCoupon = goods("6001001", "0", "30");
        // back makes the page load javascript:openDetail with the num_iid and the same JSON that
        // was passed in.
        call(phone, "back", withCoupon);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:openDetail(6001001," + withCoupon + ")", shadowOf(web).getLastLoadedUrl());

        // onShareMoney opens ShareMoneyActivity with the goods, as a GoodsInfo, under the "goods"
        // extra.
        call(phone, "onShareMoney", goods("6001001", "0", "30"));
        Intent share = opened(main);
        assertEquals("ShareMoneyActivity", share.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        assertEquals("6001001", ((GoodsInfo) share.getSerializableExtra("goods")).getNum_iid());
    }

    @Test
    public void typeMyShowsTheMyTab() throws Exception {
        // A pdd_ads entry of type 17 with a picture. Position 1 is code 23, whose fragment shows
        // it through a child ItemHomeAdFragment, and position 4 is code 17.
        JSONArray ads = new JSONArray();
        JSONObject ad = JSONObject.parseObject(menu("type", "17", "0", "1", ""));
        ad.put("img_url", "{host}/img/my.png");
        ads.add(ad);
        server.data.put("pdd_ads", ads);
        MainTabsTest.tabs(server, "16", "23", "11", "12", "17");
        ActivityController<MainActivity> controller = MainTabsTest.startController();
        MainActivity main = controller.get();
        shadowOf(main).clearNextStartedActivities();
        BottomBar bar = main.findViewById(R.id.bottomBar);

        bar.selectTabAtPosition(1);
        final Fragment pdd = MainTabsTest.shown(main);
        waitFor(() -> !pdd.getChildFragmentManager().getFragments().isEmpty());
        ItemHomeAdFragment banner = null;
        for (Fragment f : pdd.getChildFragmentManager().getFragments()) {
            if (f instanceof ItemHomeAdFragment) {
                banner = (ItemHomeAdFragment) f;
            }
        }
        // Tapping the banner starts MainActivity again. Delivering that intent with newIntent must
        // show MyFragment and select position 4.
        banner.getView().findViewById(R.id.headRIV).performClick();
        Intent back = opened(main);
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        controller.newIntent(back);
        assertTrue(MainTabsTest.shown(main) instanceof MyFragment);
        assertTrue(bar.getTabAtPosition(4).isSelected());

        bar.selectTabAtPosition(0);
        HttpActivity page = Robolectric.buildActivity(HttpActivity.class,
                new Intent().putExtra("url", "frame1.html?type=3&title=N")).setup().get();
        // gotoActivity "17" from a separate page also leads back to MainActivity with MyFragment
        // shown.
        call(phone((WebView) page.findViewById(R.id.web_view)), "gotoActivity", "17");
        back = opened(page);
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        controller.newIntent(back);
        assertTrue(MainTabsTest.shown(main) instanceof MyFragment);
    }
}
