/*
 * Tests the share-goods screen, both as GoodsShareActivity and as the main screen's promotion tab:
 * filtering, sorting and selecting goods, copying and sharing a spread link, and making posters
 * whose code carries the item address. Helpers work on root, the view set by open() or by a test,
 * and call settle() so the RecyclerView lays out rows before they are read. choose() and shared()
 * wait for the share sheet and the chooser the app brings up.
 */
package com.valvavio.itaoke.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.valvavio.itaoke.MainActivity;
import com.valvavio.itaoke.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Native drawing gives real pixels, so posters can be decoded and their codes scanned; the tall
 * screen keeps every row laid out, which titles() and row() need.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "h3000dp")
public class GoodsShareTest extends PartnerBase {

    private View root;

    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private RecyclerView goods() {
        return root.findViewById(R.id.recyclerView);
    }

    private int count() {
        settle();
        return goods().getAdapter().getItemCount();
    }

    /**
     * Reads only the rows that are laid out, in screen order, as a user would see them.
     */
    private List<String> titles() {
        settle();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < goods().getChildCount(); i++) {
            titles.add(((TextView) goods().getChildAt(i).findViewById(R.id.tv_item_goods_title)).getText().toString());
        }
        return titles;
    }

    /** Waits until the list shows these goods, in this order. */
    private void shows(String... expected) throws Exception {
        waitFor(() -> titles().equals(Arrays.asList(expected)));
    }

    private View row(int i) {
        settle();
        return goods().findViewHolderForAdapterPosition(i).itemView;
    }

    private void tap(int id) {
        root.findViewById(id).performClick();
        settle();
    }

    private GoodsShareActivity open() throws Exception {
        // Signing in comes before launch() and before the screen is built, so the screen starts
        // signed in.
        signIn("13800000001", "123456");
        launch();
        GoodsShareActivity screen = Robolectric.buildActivity(GoodsShareActivity.class).setup().get();
        root = screen.getWindow().getDecorView();
        shows("夏季新款碎花连衣裙女", "纯棉宽松短袖T恤女", "手撕面包整箱早餐", "每日坚果混合果仁30包", "蓝牙耳机无线降噪");
        return screen;
    }

    /** Waits for the share sheet (微信, QQ, 其他) and taps the choice. */
    private static void choose(int choice) throws Exception {
        // The sheet appears after the tap is handled, so the wait requires it to be showing and to
        // hold the wanted choice.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(choice) != null);
        ShadowDialog.getLatestDialog().findViewById(choice).performClick();
    }

    /** Waits for the app to hand something to Android's share chooser and returns what it shares. */
    private static Intent shared(Activity from) throws Exception {
        // An array holds the result because the lambda cannot assign a local. Started intents are
        // drained until a chooser appears, so earlier ones that are not choosers are skipped.
        Intent[] chooser = {null};
        waitFor(() -> {
            for (Intent next = shadowOf(from).getNextStartedActivity(); next != null && chooser[0] == null;
                    next = shadowOf(from).getNextStartedActivity()) {
                chooser[0] = Intent.ACTION_CHOOSER.equals(next.getAction()) ? next : null;
            }
            return chooser[0] != null;
        });
        return chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
    }


    @Test
    public void anAgentFiltersSortsAndSelectsGoodsThenCopiesAndSharesTheirLink() throws Exception {
        GoodsShareActivity screen = open();
        tap(R.id.ll_goods_cort_type);
        tap(R.id.tv_item_goods_cort_s);
        shows("蓝牙耳机无线降噪", "夏季新款碎花连衣裙女", "每日坚果混合果仁30包", "纯棉宽松短袖T恤女", "手撕面包整箱早餐");
        // a row checked before the list is filtered is no longer selected after it
        row(4).findViewById(R.id.cb_item_goods_share).performClick();
        tap(R.id.ll_goods_screening_type);
        ((EditText) root.findViewById(R.id.et_goods_minPrice)).setText("40");
        ((EditText) root.findViewById(R.id.et_goods_maxPrice)).setText("100");
        tap(R.id.tv_goods_screening);
        // The 40 to 100 price range drops the first and last goods of the sorted order and keeps
        // the other three in that order.
        shows("夏季新款碎花连衣裙女", "每日坚果混合果仁30包", "纯棉宽松短袖T恤女");
        tap(R.id.ll_goods_type);
        ((RecyclerView) root.findViewById(R.id.rv_type)).findViewHolderForAdapterPosition(0).itemView.performClick();
        // Type position 0 narrows the three to the two in the 女装 category, whose name
        // tv_goods_type then shows.
        shows("夏季新款碎花连衣裙女", "纯棉宽松短袖T恤女");
        assertEquals("女装", ((TextView) root.findViewById(R.id.tv_goods_type)).getText().toString());

        // With no goods chosen, the link button answers with a toast and the count reads 0.
        tap(R.id.tv_goods_spread_url);
        assertEquals("选择商品", ShadowToast.getTextOfLatestToast());
        assertEquals("0", ((TextView) root.findViewById(R.id.tv_goods_number)).getText().toString());
        row(0).findViewById(R.id.cb_item_goods_share).performClick();
        row(1).findViewById(R.id.cb_item_goods_share).performClick();
        assertEquals("2", ((TextView) root.findViewById(R.id.tv_goods_number)).getText().toString());
        tap(R.id.tv_goods_spread_url);
        choose(R.id.tv_other);
        String link = ((ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString();
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        // whereLeads follows the copied link; it reaches spread.html with both chosen ids,
        // comma-joined in list order, and the agent's pid.
        assertEquals(server.host() + "/page/spread.html?num_iids=6001001,6001002&pid=mm_100_200_101", whereLeads(link));

        tap(R.id.tv_goods_spread_url);
        choose(R.id.tv_weixin);
        // The second choice shares the same link with two heading lines in front of it.
        assertEquals("好友邀请\n邀请好友一起赚\n" + link, shared(screen).getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aGoodsPosterCarriesTheGoodsLinkInItsCodeOnceStorageIsAllowed() throws Exception {
        GoodsShareActivity screen = open();
        // The first tap only asks for storage permission; the grant below lets the second tap make
        // the poster.
        row(1).findViewById(R.id.tv_item_goods_spread).performClick();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        row(1).findViewById(R.id.tv_item_goods_spread).performClick();
        // Row 1 in the unsorted order is item 6001002, so the scanned code is its item address
        // with the agent's pid.
        Uri poster = shared(screen).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(server.host() + "/item/6001002.html?pid=mm_100_200_101",
                SpreadTest.scan(SpreadTest.picture(poster)));
    }

    @Test
    public void theGoodsListPagesOnAfterANewFilterEvenOnceAListHasEnded() throws Exception {
        for (int i = 0; i < 12; i++) {
            // Each clone copies the fifth seeded goods entry under a new id and title, so all 12
            // share its category.
            JSONObject g = (JSONObject) server.data.getJSONArray("goods").getJSONObject(4).clone();
            g.put("num_iid", "990" + i);
            g.put("title", "数码配件" + i);
            server.data.getJSONArray("goods").add(g);
        }
        signIn("13800000001", "123456");
        GoodsShareActivity screen = Robolectric.buildActivity(GoodsShareActivity.class).setup().get();
        root = screen.getWindow().getDecorView();
        // 5 seeded goods plus 12 clones give 17; the third spread.get call is awaited so the
        // unfiltered list has ended before the filter is applied.
        waitFor(() -> count() == 17);
        waitFor(() -> server.requests.stream().filter("itaoke.app.spread.get"::equals).count() == 3);

        tap(R.id.ll_goods_type);
        ((RecyclerView) root.findViewById(R.id.rv_type)).findViewHolderForAdapterPosition(2).itemView.performClick();
        // The 12 clones and the entry they copy make 13 in the type at position 2, which the new
        // filter's list reaches although the old list had ended.
        waitFor(() -> count() == 13);
    }

    @Test
    public void thePromotionTabSearchesTmallGoodsAndSharesSeveralPosters() throws Exception {
        tabType(3, "18", "推广");
        // mainAt signs in and opens the main screen on tab 3, configured just above as the
        // promotion tab.
        MainActivity main = mainAt("13800000001", "123456", 3);
        root = main.getSupportFragmentManager().findFragmentByTag("distribution").getView();
        waitFor(() -> titles().size() == 5);
        row(4).findViewById(R.id.cb_item_goods_share).performClick();
        ((EditText) root.findViewById(R.id.et_goods_serach)).setText("女");
        tap(R.id.iv_goods_search);
        // The new search clears the earlier check on row 4, as the 0 count below shows.
        shows("夏季新款碎花连衣裙女", "纯棉宽松短袖T恤女");
        tap(R.id.tv_goods_spread_url);
        assertEquals("选择商品", ShadowToast.getTextOfLatestToast());
        assertEquals("0", ((TextView) root.findViewById(R.id.tv_goods_number)).getText().toString());
        tap(R.id.ll_goods_screening_type);
        tap(R.id.tv_goods_shop_type_tmall);
        tap(R.id.tv_goods_screening);
        shows("纯棉宽松短袖T恤女");
        tap(R.id.tv_godds_one_key_sharing);
        assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());

        tap(R.id.ll_goods_screening_type);
        tap(R.id.tv_goods_screening_reset);
        // Reset clears the shop filter but keeps the search text, so both search results come back
        // rather than all five goods.
        shows("夏季新款碎花连衣裙女", "纯棉宽松短袖T恤女");
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the phone's picture store, which keeps what the app saves into it
        shadowOf(main.getContentResolver()).setNextDatabaseIdForInserts(1);
        // With inserts numbered from 1, the two saved posters land at image ids 1 and 2, whose
        // output streams are registered here so their bytes can be read back.
        List<ByteArrayOutputStream> saved = new ArrayList<>();
        for (int id = 1; id <= 2; id++) {
            saved.add(new ByteArrayOutputStream());
            shadowOf(main.getContentResolver()).registerOutputStream(
                    ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id), saved.get(id - 1));
        }
        row(0).findViewById(R.id.cb_item_goods_share).performClick();
        row(1).findViewById(R.id.cb_item_goods_share).performClick();
        tap(R.id.tv_godds_one_key_sharing);
        choose(R.id.tv_other);
        Intent posters = shared(main);
        // Both posters go out in one multi-item send, and the share sheet is closed after it.
        assertEquals(Intent.ACTION_SEND_MULTIPLE, posters.getAction());
        assertEquals(2, posters.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        Set<String> codes = new HashSet<>();
        for (ByteArrayOutputStream picture : saved) {
            codes.add(SpreadTest.scan(BitmapFactory.decodeByteArray(picture.toByteArray(), 0, picture.size())));
        }
        assertEquals(new HashSet<>(Arrays.asList(server.host() + "/item/6001001.html?pid=mm_100_200_101",
                server.host() + "/item/6001002.html?pid=mm_100_200_101")), codes);
    }
}
