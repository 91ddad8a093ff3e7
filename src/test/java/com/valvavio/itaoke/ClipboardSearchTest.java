/*
 * Checks what the main screen offers for copied text at start. A goods title the server knows
 * comes up in a goods dialog with title and price, and is bought through a converted link. Other
 * text comes up as a search offer. The launch answer's auto_search flag, or an empty clipboard,
 * keeps any offer away.
 */
package com.valvavio.itaoke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.valvavio.itaoke.ui.HttpActivity;
import com.valvavio.itaoke.ui.SearchActvity;
import com.valvavio.itaoke.updatedialog.CommomDialog;
import com.valvavio.itaoke.updatedialog.utils.DialogSearch;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

public class ClipboardSearchTest extends ServerTest {

    /**
     * Puts the text on the app's clipboard as plain text with no label. It returns the manager so
     * a test can read back what the app left there.
     */
    private static ClipboardManager copy(String text) {
        ClipboardManager clipboard = (ClipboardManager) App.getApp().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
        return clipboard;
    }

    private static Dialog waitForDialog(final Class<? extends Dialog> type) throws Exception {
        // The dialog must be of the given type and also be showing; any other latest dialog keeps
        // the wait going.
        waitFor(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void aCopiedGoodsTitleIsOfferedAndBoughtThroughItsConvertedLink() throws Exception {
        // When signed in, the buy link's pid ends in 101. When signed out, the next test gets 300
        // for the same item.
        signIn("13800000001", "123456");
        ClipboardManager clipboard = copy("碎花连衣裙");
        MainActivity main = MainTabsTest.start();

        Dialog offer = waitForDialog(DialogSearch.class);
        assertEquals("夏季新款碎花连衣裙女", ((TextView) offer.findViewById(R.id.tv_search_content)).getText().toString());
        assertEquals("￥129.00", ((TextView) offer.findViewById(R.id.tv_search_goods_price)).getText().toString());
        assertEquals("", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Drops what the start already launched, so the next started activity is the one opened by
        // the buy tap.
        shadowOf(main).clearNextStartedActivities();
        offer.findViewById(R.id.tv_sub).performClick();
        assertFalse(offer.isShowing());
        // The activity starts asynchronously, so it is polled for with the looper running.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent buy = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, buy.getAction());
        assertEquals(server.host() + "/item/6001001.html?pid=mm_100_200_101", buy.getDataString());
        assertTrue(server.requests.contains("itaoke.app.item.tranfrom"));
    }

    @Test
    public void signedOutACopiedGoodsIsBoughtThroughTheAppsOwnLink() throws Exception {
        copy("碎花连衣裙");
        MainActivity main = MainTabsTest.start();
        Dialog offer = waitForDialog(DialogSearch.class);
        shadowOf(main).clearNextStartedActivities();
        offer.findViewById(R.id.tv_sub).performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(server.host() + "/item/6001001.html?pid=mm_100_200_300", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void otherCopiedTextIsOfferedAsASearch() throws Exception {
        ClipboardManager clipboard = copy("防晒衣 女");
        MainActivity main = MainTabsTest.start();

        Dialog offer = waitForDialog(CommomDialog.class);
        assertEquals("是否搜索此宝贝?", ((TextView) offer.findViewById(R.id.tv_commom_title)).getText().toString());
        assertEquals("防晒衣 女", ((TextView) offer.findViewById(R.id.tv_commom_content)).getText().toString());
        assertEquals("", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        offer.findViewById(R.id.tv_commom_submit).performClick();
        assertFalse(offer.isShowing());
        SearchActvity search = next(main, SearchActvity.class);
        assertEquals("防晒衣 女", search.getIntent().getStringExtra("search"));
        // The search screen has already started the results screen during its own setup.
        Intent results = shadowOf(search).getNextStartedActivity();
        assertEquals(HttpActivity.class.getName(), results.getComponent().getClassName());
    }

    @Test
    public void withAutoSearchOffOrNothingCopiedNoSearchIsMade() throws Exception {
        // The flag is read from the launch answer, so it is changed in the server's data before
        // the start.
        server.data.getJSONObject("launch").put("auto_search", "0");
        ClipboardManager clipboard = copy("碎花连衣裙");
        MainTabsTest.start();
        assertFalse(server.requests.contains("itaoke.app.autosearch"));
        assertEquals("碎花连衣裙", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        server.data.getJSONObject("launch").put("auto_search", "1");
        copy("");
        MainTabsTest.start();
        waitFor(() -> server.requests.contains("itaoke.app.autosearch"));
        // Seeing the autosearch request does not mean its answer was handled. The pause and idle
        // let the answer arrive before the test checks that no dialog appeared.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertNull(ShadowDialog.getLatestDialog());
    }
}
