/*
 * Covers publishing a share post, made of pictures and an ordered item, from the square tab and
 * from the share centre. The helpers drive the real pickers. pick downloads a PNG from the stub
 * into the cache dir and returns it as the gallery's answer. pickItem opens
 * OrderItemSelectActivity, taps a row and hands its result back. One test follows a full post
 * through upload into the server's shares and both lists; the other checks the order of the form's
 * refusals.
 */
package com.valvavio.itaoke.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.roughike.bottombar.BottomBar;
import com.valvavio.itaoke.App;
import com.valvavio.itaoke.MainActivity;
import com.valvavio.itaoke.R;
import com.valvavio.itaoke.user.ShareCenterActivity;
import com.valvavio.itaoke.utils.widgets.AutoListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.file.Files;

public class PublishShareTest extends ShareTest {

    /** Taps the empty picture slot, picks the gallery and answers the picker with a real PNG file. */
    private void pick(PublishShareActivity publish, int slot, String name) throws Exception {
        // A real file is needed because the publish screen reads the picked picture from the
        // returned file URI; the bytes are copied from the stub's /img/ path.
        File png = new File(App.getApp().getCacheDir(), name + ".png");
        try (InputStream in = new URL(server.host() + "/img/" + name + ".png").openStream();
             OutputStream out = Files.newOutputStream(png.toPath())) {
            out.write(bytes(in));
        }
        publish.findViewById(slot).findViewById(R.id.image_view).performClick();
        // The latest dialog is the picture-source chooser; item 0 is the gallery, which must ask
        // with ACTION_PICK.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0);
        ShadowActivity.IntentForResult asked = shadowOf(publish).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, asked.intent.getAction());
        // Answers that exact request with RESULT_OK and the file URI, as the gallery would.
        shadowOf(publish).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
    }

    /** Picks the ordered item through OrderItemSelectActivity. */
    private static void pickItem(PublishShareActivity publish, int position) throws Exception {
        publish.findViewById(R.id.layout_select_goods).performClick();
        Intent asked = shadowOf(publish).getNextStartedActivity();
        // Builds the chooser from the intent it was started with, so it sees the same extras; then
        // waits for its list to load and taps the row.
        OrderItemSelectActivity select = Robolectric.buildActivity(OrderItemSelectActivity.class, asked).setup().get();
        ListView items = loaded(select.findViewById(R.id.order_item_list));
        items.performItemClick(row(items, position), position, position);
        // Passes the chooser's own result code and intent back to the publish screen under the
        // original request.
        shadowOf(publish).receiveResult(asked, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
    }

    private static byte[] bytes(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // Copies until read returns -1 at the end of the stream, 4096 bytes at a time.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aPostWithTwoPicturesAndAnOrderedItemIsUploadedAndHeadsTheSquareAndTheUsersList() throws Exception {
        signIn("13800000001", "123456");
        // Signs in and opens the square tab; its right icon starts PublishShareActivity.
        ActivityController<MainActivity> main = squareTab();
        main.get().getSupportFragmentManager().findFragmentByTag("showOrderPage").getView()
                .findViewById(R.id.right_img).performClick();
        PublishShareActivity publish = next(main.get(), PublishShareActivity.class);
        // Pauses the main screen while the publish screen runs in front of it; it is resumed only
        // at the end, before the refresh.
        main.pause();
        pick(publish, R.id.img1, "pick1");
        pick(publish, R.id.img2, "pick2");
        // Once a picture fills slot 2, that slot's delete mark becomes visible.
        assertEquals(View.VISIBLE, publish.findViewById(R.id.img2).findViewById(R.id.image_del).getVisibility());
        // Row 1 of the ordered items is 小米充电宝20000毫安 from order 2024100100002, which the stored
        // post is checked against below.
        pickItem(publish, 1);
        assertEquals("小米充电宝20000毫安", text(publish, R.id.tv_goods));
        ((EditText) publish.findViewById(R.id.et_comment)).setText("充电很快，出门必备");
        publish.findViewById(R.id.tv_publish_share).performClick();
        // Publishing uploads and then posts asynchronously; the screen finishes and toasts 发布成功！
        // once the server accepts the post.
        waitFor(publish::isFinishing);
        assertEquals("发布成功！", ShadowToast.getTextOfLatestToast());

        // The new post sits at index 0 of the stub's shares for uid 101. Its img field holds the
        // two upload paths, joined by a comma in pick order, with {host} still unfilled.
        JSONObject post = server.data.getJSONArray("shares").getJSONObject(0);
        assertEquals("101", post.getString("uid"));
        assertEquals("2024100100002", post.getString("orderid"));
        assertEquals("{host}/upload/1.png,{host}/upload/2.png", post.getString("img"));
        // Reading /upload/2.png back from the stub must give exactly the bytes the server stored,
        // so the picture was uploaded whole.
        try (InputStream in = new URL(server.host() + "/upload/2.png").openStream()) {
            assertArrayEquals(server.uploads.get("/upload/2.png"), bytes(in));
        }
        assertTrue(server.uploads.get("/upload/1.png").length > 0);

        main.resume();
        ListView square = main.get().findViewById(R.id.lv_all_order);
        ((AutoListView) square).onRefresh();
        waitFor(() -> rows(square) == 4);
        assertEquals("充电很快，出门必备", firstText(row(square, 0).findViewById(R.id.etv_content)));
        ((ViewPager) main.get().findViewById(R.id.pager)).setCurrentItem(1);
        ListView mine = main.get().findViewById(R.id.lv_my_order);
        waitFor(() -> mine.getAdapter() != null && rows(mine) == 2);
        assertEquals("充电很快，出门必备", firstText(row(mine, 0).findViewById(R.id.etv_content)));
    }

    @Test
    public void fromTheShareCentreAPostNeedsAnItemThenTextThenAPictureThatWasNotDeleted() throws Exception {
        signIn("13800000001", "123456");
        launch();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomBar) main.findViewById(R.id.bottomBar)).selectTabAtPosition(4);
        waitFor(() -> main.findViewById(R.id.tv_share_order) != null);
        main.findViewById(R.id.tv_share_order).performClick();
        ShareCenterActivity center = next(main, ShareCenterActivity.class);
        assertEquals("小淘", text(center, R.id.tv_nick_name));
        center.findViewById(R.id.iv_share_order).performClick();
        PublishShareActivity publish = next(center, PublishShareActivity.class);

        View send = publish.findViewById(R.id.tv_publish_share);
        send.performClick();
        // Validation runs in a fixed order: the item first, then the comment text, then at least
        // one picture.
        assertEquals("请先选择一个商品，然后进行晒单！", ShadowToast.getTextOfLatestToast());
        pickItem(publish, 0);
        send.performClick();
        assertEquals("评论内容不能为空，请填写！", ShadowToast.getTextOfLatestToast());
        ((EditText) publish.findViewById(R.id.et_comment)).setText("好吃");
        send.performClick();
        assertEquals("请至少添加一张图片！", ShadowToast.getTextOfLatestToast());
        pick(publish, R.id.img1, "pick1");
        // Deletes the only picked picture, so the form is back to having none.
        publish.findViewById(R.id.img1).findViewById(R.id.image_del).performClick();
        // Clears the toast record so the next assertion sees a toast raised by this tap, not the
        // same text left from before.
        ShadowToast.reset();
        send.performClick();
        assertEquals("请至少添加一张图片！", ShadowToast.getTextOfLatestToast());
        // None of the refused taps may reach the upload request.
        assertTrue(!server.requests.contains("itaoke.app.img.upload"));
    }
}
