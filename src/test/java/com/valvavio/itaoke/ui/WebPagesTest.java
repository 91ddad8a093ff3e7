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

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.InputStream;
import java.util.Scanner;

/** The app's own pages (assets/html) as the tabs, HttpActivity and DetailActivity load them. */
public class WebPagesTest extends ServerTest {

    /** Checks the web view loaded the named page of assets/html, which ships and talks to the bridge. */
    private static void loadsPage(WebView web, String page) throws Exception {
        assertEquals("file:///android_asset/html/" + page, shadowOf(web).getLastLoadedUrl());
        try (InputStream in = App.getApp().getAssets().open("html/" + page.replaceAll("\\?.*", ""))) {
            String html = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            assertTrue(page, html.contains("<title>") && html.contains("phone."));
        }
    }

    @Test
    public void theTabsAndScreensLoadTheAppsPages() throws Exception {
        signIn("13800000001", "123456");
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
        loadsPage((WebView) results.findViewById(R.id.web_view), "search.html?search=%E9%98%B2%E6%99%92+%E8%A1%A3");
        assertEquals(View.GONE, results.findViewById(R.id.layout_head_title).getVisibility());
        WebBridgeTest.call(WebBridgeTest.phone((WebView) results.findViewById(R.id.web_view)), "onBack");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(results.isFinishing());
    }

    @Test
    public void theDetailPageBuysItsItemThroughTheBridge() throws Exception {
        signIn("13800000002", "abcdef");
        MainActivity main = MainTabsTest.start();
        WebView home = MainTabsTest.shown(main).getView().findViewById(R.id.web_view);
        shadowOf(main).clearNextStartedActivities();
        String item = "{\"num_iid\":\"6002001\",\"title\":\"手撕面包整箱早餐\",\"click_url\":\"" + server.host()
                + "/item/6002001.html\",\"quan_price\":\"5\"}";
        WebBridgeTest.call(WebBridgeTest.phone(home), "onDetail", "detailPage.html?numiid=6002001", item);
        final DetailActivity detail = next(main, DetailActivity.class);
        WebView page = detail.findViewById(R.id.web_view);
        loadsPage(page, "detailPage.html?numiid=6002001");

        WebBridgeTest.call(WebBridgeTest.phone(page), "back", "{\"num_iid\":\"6002001\"}");
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        assertEquals(server.host() + "/item/6002001.html?pid=mm_100_200_102", shadowOf(detail).getNextStartedActivity().getDataString());
        assertTrue(server.requests.contains("itaoke.app.convert"));
    }
}
