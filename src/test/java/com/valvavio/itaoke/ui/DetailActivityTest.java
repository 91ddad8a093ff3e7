/*
 * Drives the goods detail and buying screens through the web page's phone bridge against the local
 * test server, then checks the addresses and intents the app produces. Each test edits the
 * server's launch answer, signs in and takes the main screen from main(), which makes the launch
 * call. js() then calls a bridge method as the page's script would, and next(), openedOutside() or
 * shared() reads what the app started.
 */
package com.valvavio.itaoke.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.TextView;

import com.valvavio.itaoke.MainActivity;
import com.valvavio.itaoke.R;
import com.valvavio.itaoke.base.GoodsInfo;
import com.valvavio.itaoke.user.LoginActivity;

import org.junit.Test;

import java.util.Arrays;

public class DetailActivityTest extends GoodsServerTest {

    @Test
    public void theDetailPageBuysAndSharesThroughTheUsersLinks() throws Exception {
        // Must come before main(), because main() makes the launch call that reads this answer.
        launchData().put("taobao_auth", "0");
        signIn("13800000001", "123456");
        MainActivity main = main();
        js(main.findViewById(R.id.web_view), "onDetail", "detailPage.html?numiid=6001001", item("6001001", "101"));
        DetailActivity detail = next(main, DetailActivity.class);
        WebView page = detail.findViewById(R.id.web_view);
        assertEquals("file:///android_asset/html/detailPage.html?numiid=6001001", shadowOf(page).getLastLoadedUrl());
        // The shadow WebView never finishes a load by itself, so the page-finished callback is
        // fired by hand; that is what makes the screen write the item into localStorage.
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        String stored = shadowOf(page).getLastEvaluatedJavascript();
        assertTrue(stored, stored.startsWith("window.localStorage.setItem('pd',\"{") && stored.contains("\\\"num_iid\\\":\\\"6001001\\\""));
        // The images come later than the screen's setup, so the test waits for them instead of
        // reading them at once.
        waitFor(() -> detail.shopItemInfo.getImages() != null);
        assertEquals(Arrays.asList(server.host() + "/img/6001001_1.png", server.host() + "/img/6001001_2.png"),
                detail.shopItemInfo.getImages());

        js(page, "onShop", item("6001001", "101"));
        // The buy address gains a pid ending in 101, the uid passed to item(), and the next line
        // shows it went through the server's tranfrom call.
        assertEquals(server.host() + "/item/6001001.html?pid=mm_100_200_101", openedOutside(detail));
        assertTrue(server.requests.contains("itaoke.app.item.tranfrom"));

        js(page, "onShare", item("6001001", "101"));
        String text = shared(detail).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("这件宝贝券后99.00元，超给力，夏季新款碎花连衣裙女\n"));
        // The item address sits inside the share link as a query value, so it is passed through
        // Uri.encode; pid here is the bare uid 101.
        assertTrue(text, text.endsWith("\n" + server.host() + "/page/item.html?from=app&num_iid=6001001&url="
                + Uri.encode(server.host() + "/item/6001001.html") + "&coupon_price=30&pid=101"));
    }

    @Test
    public void withBuyingOnThirdPartyPagesTheShopPageOpensInTheApp() throws Exception {
        // With buy_way at 0, the shop call opens the in-app AliShopH5Activity instead of a page
        // outside the app.
        launchData().put("buy_way", "0");
        launchData().put("taobao_auth", "0");
        signIn("13800000001", "123456");
        MainActivity main = main();
        js(main.findViewById(R.id.web_view), "onShop", item("6002002", "101"));
        AliShopH5Activity shop = next(main, AliShopH5Activity.class);
        assertEquals("69.00", ((TextView) shop.findViewById(R.id.txt_src_money)).getText().toString());
        assertEquals("6.90", ((TextView) shop.findViewById(R.id.txt_fanli_money)).getText().toString());
        WebView page = shop.findViewById(R.id.web_view);
        waitFor(() -> shadowOf(page).getLastLoadedUrl() != null);
        assertEquals(server.host() + "/item/6002002.html?pid=mm_100_200_101", shadowOf(page).getLastLoadedUrl());
        waitFor(() -> shop.goodsInfo.getImages() != null);

        shop.findViewById(R.id.center_text).performClick();
        Intent share = shadowOf(shop).getNextStartedActivity();
        assertEquals(ShareMoneyActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(2, ((GoodsInfo) share.getSerializableExtra("goods")).getImages().size());
    }

    @Test
    public void buyingAsksASignedOutUserToSignIn() throws Exception {
        MainActivity main = main();
        // An empty uid, with no signIn() before it, stands for a signed-out user.
        js(main.findViewById(R.id.web_view), "onShop", item("6001001", ""));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(!server.requests.contains("itaoke.app.item.tranfrom"));
    }
}
