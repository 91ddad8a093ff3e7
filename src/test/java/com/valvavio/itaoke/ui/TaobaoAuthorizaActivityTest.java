/*
 * Tests buying flows that depend on Taobao authorization. A coupon tap from the home page's web
 * bridge either converts the coupon link or opens the item's detail. Buying from the detail page
 * needs a Taobao session, then a web authorization page, then TaobaoAuthorizaActivity, which keeps
 * asking the server whether authorization went through. Further tests check that leaving that
 * screen stops the asking and that a failed check ends the wait. The activity results between
 * these screens are passed back by hand, using the intents that started each one.
 */
package com.valvavio.itaoke.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ali.auth.third.core.model.Session;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.valvavio.itaoke.App;
import com.valvavio.itaoke.MainActivity;
import com.valvavio.itaoke.R;
import com.valvavio.itaoke.utils.SpUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.ApiServer;

public class TaobaoAuthorizaActivityTest extends GoodsServerTest {

    @After
    public void signOutOfTaobao() {
        // The account is static, so a session set in one test would otherwise carry into the next.
        AlibcLogin.account = null;
    }

    private static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            // "\\A" matches only at the start of input, so next() returns the whole stream as one
            // token.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    /** What a WebView does on following a link: asks its client, fetches the page, reports it loaded. */
    private static void follow(WebView view, String url) throws Exception {
        WebViewClient client = shadowOf(view).getWebViewClient();
        // When the client does not take over the link, the page is fetched from the stub server so
        // the server sees the request. The client then gets the started and finished callbacks a
        // real WebView would send.
        if (!client.shouldOverrideUrlLoading(view, url)) {
            view.loadUrl(url);
            fetch(url);
            client.onPageStarted(view, url, null);
            client.onPageFinished(view, url);
        }
    }

    private static <T extends Activity> T started(Activity from, Class<T> expected, Intent[] request) {
        // The start intent is handed back through request[0], so the caller can later pass it to
        // receiveResult as the request the result answers.
        request[0] = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), request[0].getComponent().getClassName());
        return Robolectric.buildActivity(expected, request[0]).setup().get();
    }

    private int checks() {
        // Counts every check request the server has received so far.
        return Collections.frequency(server.requests, "itaoke.app.tboauth.check");
    }

    @Test
    public void aCouponTapConvertsTheCouponLinkOrOpensThePagesDetail() throws Exception {
        signIn("13800000001", "123456");
        MainActivity main = main();
        WebView home = main.findViewById(R.id.web_view);
        // An empty quan_price with a quan_url converts the coupon link. A progress dialog shows
        // while converting and is gone once the converted link, with the user's pid appended, has
        // opened.
        js(home, "back", "{\"num_iid\":\"6003001\",\"quan_price\":\"\",\"quan_url\":\"" + server.host() + "/item/6003001.html?quan=50\"}");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(server.host() + "/item/6003001.html?quan=50&pid=mm_100_200_101", openedOutside(main));
        assertTrue(server.requests.contains("itaoke.app.convert"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // A quan_price of "0" takes the same conversion path.
        js(home, "back", "{\"num_iid\":\"6003001\",\"quan_price\":\"0\",\"quan_url\":\"" + server.host() + "/item/6003001.html?quan=50\"}");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(server.host() + "/item/6003001.html?quan=50&pid=mm_100_200_101", openedOutside(main));

        // A coupon price with no quan_url opens the item's detail through the page's openDetail
        // script instead.
        js(home, "back", "{\"num_iid\":\"6003001\",\"quan_price\":\"50\"}");
        waitFor(() -> shadowOf(home).getLastLoadedUrl().startsWith("javascript:openDetail(6003001,"));
    }

    @Test
    public void buyingAsksForTaobaoAuthorizationUntilTheServerHasIt() throws Exception {
        signIn("13800000001", "123456");
        MainActivity main = main();
        js(main.findViewById(R.id.web_view), "onDetail", "detailPage.html?numiid=6001001", item("6001001", "101"));
        DetailActivity detail = next(main, DetailActivity.class);
        WebView page = detail.findViewById(R.id.web_view);

        js(page, "onShop", item("6001001", "101"));
        // Without a Taobao session, tapping authorize only shows a failure toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_authorization).performClick();
        assertEquals("授权失败", ShadowToast.getTextOfLatestToast());

        AlibcLogin.account = new Session();
        AlibcLogin.account.nick = "tb_buyer";
        js(page, "onShop", item("6001001", "101"));
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.tv_authorization).performClick();
        assertFalse(ask.isShowing());
        // With a session, its nick is stored under author_taobao before the authorization page
        // opens.
        assertEquals("tb_buyer", SpUtils.getString(App.getApp(), "author_taobao"));
        Intent[] toAuth = new Intent[1];
        AuthorizationWebViewActivity auth = started(detail, AuthorizationWebViewActivity.class, toAuth);
        WebView authPage = auth.findViewById(R.id.authorization_web_view);
        String authUrl = server.host() + "/oauth/authorize?uid=101";
        assertEquals(authUrl, shadowOf(authPage).getLastLoadedUrl());

        // The authorize page's first link is its agreement link, resolved against authUrl.
        Matcher agree = Pattern.compile("href=\"([^\"]+)\"").matcher(fetch(authUrl));
        assertTrue(agree.find());
        follow(authPage, new URL(new URL(authUrl), agree.group(1)).toString());
        Intent[] toCheck = new Intent[1];
        TaobaoAuthorizaActivity check = started(auth, TaobaoAuthorizaActivity.class, toCheck);
        waitFor(() -> "授权成功".equals(firstText(check.findViewById(R.id.tv_authorization))));
        check.findViewById(R.id.btn_operation).performClick();
        // The check screen's result goes to the authorization screen, which then finishes; that
        // screen's result goes on to the detail, after which auth_status is 0.
        shadowOf(auth).receiveResult(toCheck[0], Activity.RESULT_OK, shadowOf(check).getResultIntent());
        assertTrue(auth.isFinishing());
        shadowOf(detail).receiveResult(toAuth[0], Activity.RESULT_OK, shadowOf(auth).getResultIntent());
        assertEquals(0, SpUtils.getInt(App.getApp(), "auth_status"));

        js(page, "onShop", item("6001001", "101"));
        assertEquals(server.host() + "/item/6001001.html?pid=mm_100_200_101", openedOutside(detail));
    }

    @Test
    public void leavingAPendingAuthorizationStopsAskingTheServer() throws Exception {
        signIn("13800000001", "123456");
        ActivityController<TaobaoAuthorizaActivity> check = Robolectric.buildActivity(TaobaoAuthorizaActivity.class).setup();
        // At least two checks show that the repeated asking is running before the screen is left.
        waitFor(() -> checks() >= 2);
        check.pause().stop().destroy();
        int asked = checks();
        // Around half a second of sleeping and idling gives any repeating check plenty of chances
        // to run.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(5);
            ShadowLooper.idleMainLooper();
        }
        // Allows one check that was already on its way when the screen was left.
        assertTrue(checks() + " checks, " + asked + " at leaving", checks() <= asked + 1);
    }

    @Test
    public void aFailedCheckEndsTheWaitWithItsError() throws Exception {
        signIn("13800000001", "123456");
        // Every check now answers with error 1012.
        server.on("itaoke.app.tboauth.check", r -> {
            throw new ApiServer.ApiError("1012", "授权查询失败");
        });
        TaobaoAuthorizaActivity check = Robolectric.buildActivity(TaobaoAuthorizaActivity.class).setup().get();
        waitFor(() -> "授权异常".equals(firstText(check.findViewById(R.id.tv_authorization))));
        assertEquals("授权查询失败", firstText(check.findViewById(R.id.tv_authorization_fail)));
        check.findViewById(R.id.btn_operation).performClick();
        ShadowLooper.idleMainLooper();
        // -1 is only the default for a missing extra, so 2 must come from the result the screen
        // set.
        assertEquals(2, shadowOf(check).getResultIntent().getIntExtra("authStatus", -1));
    }
}
