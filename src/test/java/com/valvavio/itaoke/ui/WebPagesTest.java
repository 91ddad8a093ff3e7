package com.valvavio.itaoke.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.roughike.bottombar.BottomBar;
import com.valvavio.itaoke.App;
import com.valvavio.itaoke.MainActivity;
import com.valvavio.itaoke.MainTabsTest;
import com.valvavio.itaoke.R;
import com.valvavio.itaoke.ServerTest;
import com.valvavio.itaoke.WebBridgeTest;
import com.valvavio.itaoke.base.GoodsInfo;
import com.valvavio.itaoke.utils.CountSign;

import org.junit.Test;
import org.mozilla.javascript.BaseFunction;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;
import org.robolectric.Robolectric;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The app's own pages (assets/html) as the tabs, HttpActivity and DetailActivity load them. */
public class WebPagesTest extends ServerTest {

    /** Checks the web view loaded the named page of assets/html, which ships and talks to the bridge. */
    private static void loadsPage(WebView web, String page) throws Exception {
        // The loaded URL keeps the page's query, but the asset is opened without it.
        assertEquals("file:///android_asset/html/" + page, shadowOf(web).getLastLoadedUrl());
        try (InputStream in = App.getApp().getAssets().open("html/" + page.replaceAll("\\?.*", ""))) {
            String html = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            // Each page must have a title and must reference the phone bridge.
            assertTrue(page, html.contains("<title>") && html.contains("phone."));
        }
    }

    private static String asset(String name) throws Exception {
        try (InputStream in = App.getApp().getAssets().open(name)) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    /** For the pages' scripts: the bridge methods they use, a document of plain objects, a blocking XMLHttpRequest. */
    private static final String BROWSER = "var els = {}, phone = {};"
            + "['getUrl', 'getAppKey', 'getAppSecret', 'getUid', 'onDetail'].forEach(function (name) {"
            + " phone[name] = function (a, b) { return bridge(name, a, b); }; });"
            + "function el() { return {children: [], style: {},"
            + " appendChild: function (c) { this.children.push(c); return c; }}; }"
            + "var document = {getElementById: function (id) { return els[id] || (els[id] = el()); }, createElement: el,"
            + " createTextNode: function (t) { return {textContent: t}; }};"
            + "function XMLHttpRequest() {}"
            + "XMLHttpRequest.prototype.open = function (method, url) { this.url = url; };"
            + "XMLHttpRequest.prototype.send = function () { this.responseText = String(new java.util.Scanner("
            + "new java.net.URL(this.url).openStream(), 'UTF-8').useDelimiter('\\\\A').next()); this.onload(); };";

    /**
     * Runs the page's scripts (those it loads by src too; or the one script named) in Rhino with
     * the web view's own "phone" bridge, then the code, and gives the code's value as text.
     */
    private static String runPage(HttpActivity activity, String page, String code) throws Exception {
        // The bridge object the page would see, taken from this activity's web view.
        final Object phone = WebBridgeTest.phone((WebView) activity.findViewById(R.id.web_view));
        Context cx = Context.enter();
        try {
            // Level -1 runs scripts in Rhino's interpreter instead of compiling them to classes.
            cx.setOptimizationLevel(-1);
            Scriptable scope = cx.initStandardObjects();
            // The JS wrappers always pass (a, b), so missing arguments arrive as undefined.
            // Collection stops at the first one, so a one-argument call reaches the bridge with
            // one string argument, and args[0] names the bridge method.
            ScriptableObject.putProperty(scope, "bridge", new BaseFunction() {
                @Override
                public Object call(Context c, Scriptable s, Scriptable self, Object[] args) {
                    List<Object> rest = new ArrayList<>();
                    for (int i = 1; i < args.length && args[i] != Undefined.instance; i++) {
                        rest.add(Context.toString(args[i]));
                    }
                    try {
                        return WebBridgeTest.call(phone, Context.toString(args[0]), rest.toArray());
                    } catch (Exception e) {
                        // call cannot declare checked exceptions, so bridge failures are wrapped
                        // unchecked.
                        throw new IllegalStateException(e);
                    }
                }
            });
            // Keeps the query with its "?", e.g. "frame2.html?type=26" gives "?type=26" and a page
            // without a query gives "". The scripts read it as location.search.
            String search = page.replaceAll("^[^?]*", "");
            cx.evaluateString(scope, BROWSER + "var location = {search: '" + search + "'};", "browser", 1, null);
            // A .js name is wrapped in a single script tag. A page's HTML is read from assets with
            // its query removed.
            String html = page.endsWith(".js") ? "<script src=\"" + page + "\"></script>"
                    : asset("html/" + page.replace(search, ""));
            // Group 2 is a src attribute and group 3 an inline body. The scripts run in document
            // order in one shared scope, as a browser runs them.
            Matcher script = Pattern.compile("<script( src=\"([^\"]+)\")?>([\\s\\S]*?)</script>").matcher(html);
            while (script.find()) {
                String source = script.group(2) != null ? asset("html/" + script.group(2)) : script.group(3);
                cx.evaluateString(scope, source, page, 1, null);
            }
            // The value of the test code's last expression, converted to text.
            return Context.toString(cx.evaluateString(scope, code, "test", 1, null));
        } finally {
            Context.exit();
        }
    }

    private static HttpActivity open(String url) {
        return Robolectric.buildActivity(HttpActivity.class, new Intent().putExtra("url", url)).setup().get();
    }

    @Test
    public void thePagesSignRequestsAsCountSignDoes() throws Exception {
        Map<String, String> params = new HashMap<>();
        // The spaces, the !'()~* characters and the null value test the pages' escaping and null
        // handling against CountSign's. The script passes p as the number 2, while CountSign gets
        // the string "2".
        params.put("q", "防晒 衣!'()~*");
        params.put("p", "2");
        params.put("sort", null);
        // search.html supplies the activity whose web view gives the bridge, while only api.js is
        // run.
        assertEquals(CountSign.getTempUrl("itaoke.app.spread.get", params, App.getApp()), runPage(open("search.html"),
                "api.js", "signedQuery('itaoke.app.spread.get', {q: '防晒 衣!\\'()~*', p: 2, sort: null})"));
    }

    @Test
    public void aChannelPageListsItsGoodsFromTheServerAndOpensTheirDetail() throws Exception {
        launch();
        HttpActivity activity = open("frame2.html?type=26");
        // Collects each row's second child text, then clicks the second row, whose detail intent
        // is checked below.
        String rows = runPage(activity, "frame2.html?type=26", "var rows = els.list.children.map(function (row) {"
                + " return row.children[1].textContent; }); els.list.children[1].onclick(); rows.join(' / ')");
        assertEquals("纯棉宽松短袖T恤女  券后 ¥49.90  券 ¥10 / 手撕面包整箱早餐  券后 ¥24.90  券 ¥15", rows);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals("detailPage.html?numiid=6002001", detail.getStringExtra("url"));
        GoodsInfo item = (GoodsInfo) detail.getSerializableExtra("shopItemInfo");
        assertEquals("手撕面包整箱早餐 24.90 15 " + server.host() + "/item/6002001.html",
                item.getTitle() + " " + item.getAfter_price() + " " + item.getQuan_price() + " " + item.getClick_url());
    }

    @Test
    public void theTabsAndScreensLoadTheAppsPages() throws Exception {
        signIn("13800000001", "123456");
        // Sets the tabs' types on the server before start() builds the main screen; tabs 0 to 3
        // then load the four pages below, in order.
        MainTabsTest.tabs(server, "16", "1", "9", "26", "17");
        MainActivity main = MainTabsTest.start();
        BottomBar bar = main.findViewById(R.id.bottomBar);
        String[] pages = {"frame0.html", "frame1.html?type=1&title=T1", "inviteFriends.html", "frame2.html"};
        for (int i = 0; i < pages.length; i++) {
            bar.selectTabAtPosition(i);
            loadsPage((WebView) MainTabsTest.shown(main).getView().findViewById(R.id.web_view), pages[i]);
        }

        HttpActivity invite = Robolectric.buildActivity(HttpActivity.class,
                new Intent().putExtra("url", "inviteFriends.html").putExtra("title", "邀请好友")).setup().get();
        loadsPage((WebView) invite.findViewById(R.id.web_view), "inviteFriends.html");
        assertEquals("邀请好友", ((TextView) invite.findViewById(R.id.center_text)).getText().toString());
        HttpActivity site = Robolectric.buildActivity(HttpActivity.class,
                new Intent().putExtra("url", server.host() + "/page/tmall.html")).setup().get();
        assertEquals(server.host() + "/page/tmall.html", shadowOf((WebView) site.findViewById(R.id.web_view)).getLastLoadedUrl());

        SearchActvity search = Robolectric.buildActivity(SearchActvity.class,
                new Intent().putExtra("search", "防晒 衣")).setup().get();
        HttpActivity results = next(search, HttpActivity.class);
        // The search term reaches the page form-encoded as UTF-8, with the space as "+".
        loadsPage((WebView) results.findViewById(R.id.web_view), "search.html?search=%E9%98%B2%E6%99%92+%E8%A1%A3");
        assertEquals(View.GONE, results.findViewById(R.id.layout_head_title).getVisibility());
        // onBack through the bridge finishes the results screen; idling runs whatever the call
        // posted to the main thread before the check.
        WebBridgeTest.call(WebBridgeTest.phone((WebView) results.findViewById(R.id.web_view)), "onBack");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(results.isFinishing());
    }

    @Test
    public void theDetailPageBuysItsItemThroughTheBridge() throws Exception {
        signIn("13800000002", "abcdef");
        MainActivity main = MainTabsTest.start();
        WebView home = MainTabsTest.shown(main).getView().findViewById(R.id.web_view);
        // Drops the starts made while the main screen came up, so the next start read is the
        // detail.
        shadowOf(main).clearNextStartedActivities();
        String item = "{\"num_iid\":\"6002001\",\"title\":\"手撕面包整箱早餐\",\"click_url\":\"" + server.host()
                + "/item/6002001.html\",\"quan_price\":\"5\"}";
        WebBridgeTest.call(WebBridgeTest.phone(home), "onDetail", "detailPage.html?numiid=6002001", item);
        final DetailActivity detail = next(main, DetailActivity.class);
        WebView page = detail.findViewById(R.id.web_view);
        loadsPage(page, "detailPage.html?numiid=6002001");

        WebBridgeTest.call(WebBridgeTest.phone(page), "back", "{\"num_iid\":\"6002001\"}");
        // The converted link is opened only after the convert request's answer arrives, hence the
        // wait; pid 102 is the second user's id.
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        assertEquals(server.host() + "/item/6002001.html?pid=mm_100_200_102", shadowOf(detail).getNextStartedActivity().getDataString());
        assertTrue(server.requests.contains("itaoke.app.convert"));
    }
}
