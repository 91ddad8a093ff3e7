/*
 * Exercises the circle feature: the two post tabs inside the main screen's second tab and inside
 * CircleActivity, with paging, copying a title, opening goods, previewing pictures and sharing.
 * addPosts grows the stub server's circle list with clones of existing posts so a second page
 * exists; posts() switches the pager and returns that tab's list; sharedPictures unwraps the
 * chooser the app starts. Sharing a daily post saves one poster per goods to the picture store,
 * captured through Robolectric's content resolver, while sharing without a session opens login.
 */
package com.valvavio.itaoke.ui;

import static com.valvavio.itaoke.ui.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valvavio.itaoke.ServerTest;
import com.valvavio.itaoke.MainActivity;
import com.valvavio.itaoke.R;
import com.valvavio.itaoke.base.GoodsInfo;
import com.valvavio.itaoke.ui.fragment.CircleFragment;
import com.valvavio.itaoke.user.LoginActivity;
import com.valvavio.itaoke.utils.ActivityGoto;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.iwf.photopicker.PhotoPreviewActivity;

public class CircleTest extends ServerTest {

    /** Adds count older posts of the type ("0" goods, "1" material) to the server's circle. */
    private void addPosts(String type, int count) {
        JSONArray posts = server.data.getJSONArray("circle");
        for (int i = 0; i < count; i++) {
            // Index 0 holds a goods post and index 3 a material post, used as templates; each
            // clone keeps its template's pictures and goods.
            JSONObject post = (JSONObject) posts.getJSONObject("0".equals(type) ? 0 : 3).clone();
            post.put("title", "旧帖" + i);
            // Each added post is one day older than the one before, so they sort after the
            // server's own posts and in the order added; a count over 20 would give day 00 or a
            // negative day.
            post.put("create_time", String.format("2024-05-%02d 08:00", 20 - i));
            posts.add(post);
        }
    }

    private static String postTitle(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.tv_item_circle_title)).getText().toString();
    }

    /** The post list of the circle's tab at the position (0 daily goods, 1 material). */
    private static RecyclerView posts(View circle, int position) throws Exception {
        final ViewPager pages = circle.findViewById(R.id.circle_pager);
        pages.setCurrentItem(position);
        idle();
        // After idling so the switched page has its views, the list is taken from the fragment the
        // pager adapter gives for that position.
        return ((FragmentPagerAdapter) pages.getAdapter()).getItem(position).getView().findViewById(R.id.recyclerView);
    }

    /** The pictures the app offered to share (through the system's chooser). */
    private static ArrayList<Uri> sharedPictures(android.app.Activity from) throws Exception {
        // The app shares through a chooser, so the real send intent is the one wrapped in its
        // EXTRA_INTENT.
        Intent chooser = started(from, i -> Intent.ACTION_CHOOSER.equals(i.getAction()));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        return send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
    }

    @Test
    public void circleTabShowsDailyPostsPageAfterPageCopiesTitlesAndOpensTheirGoods() throws Exception {
        secondTab(server, "21", "卖家秀");
        addPosts("0", 10);
        MainActivity main = openApp();
        selectTab(main, 1);
        View circle = fragment(main, CircleFragment.class).getView();
        assertNotNull(withText(circle, "每日爆款"));
        assertNotNull(withText(circle, "宣传素材"));
        final RecyclerView list = posts(circle, 0);
        // The first page holds 10 of the 13 goods posts, the server's own 3 plus the 10 added.
        waitFor(() -> count(list) == 10);
        assertEquals("夏季连衣裙+T恤，两件一起买更划算", postTitle(list, 0));
        dragUpAtEnd((SmartRefreshLayout) ((View) list.getParent()));
        // Dragging up at the end loads the last 3, and the oldest added post, 旧帖9, ends the list
        // at position 12.
        waitFor(() -> count(list) == 13);
        assertEquals("旧帖9", postTitle(list, 12));

        row(list, 0).findViewById(R.id.tv_item_circle_title).performLongClick();
        // The long press opens a popup whose content copies the title when tapped.
        popupContent().performClick();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("夏季连衣裙+T恤，两件一起买更划算", clipboard.getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());

        RecyclerView pictures = row(list, 0).findViewById(R.id.recyclerView);
        assertEquals(2, count(pictures));
        pictures.getChildAt(1).findViewById(R.id.iv_item_circle_img).performClick();
        // The first post's second picture opens the detail screen for its goods, passed as a
        // GoodsInfo extra.
        assertEquals("6001002", ((GoodsInfo) open(main, DetailActivity.class).getIntent().getSerializableExtra("shopItemInfo")).getNum_iid());
        RecyclerView breakfast = row(list, 1).findViewById(R.id.recyclerView);
        View soldOut = breakfast.getChildAt(1);
        assertEquals(View.VISIBLE, soldOut.findViewById(R.id.tv_item_circle_sales_sataus).getVisibility());
        soldOut.findViewById(R.id.iv_item_circle_img).performClick();
        // The sold-out goods opened nothing: the next page is the login that sharing asks for.
        row(list, 0).findViewById(R.id.tv_item_circle_shares).performClick();
        // Sharing without a session starts login instead of sharing.
        assertEquals(LoginActivity.class.getName(), opened(main).getComponent().getClassName());
    }

    @Test
    public void sharingADailyPostSavesAPosterPerGoodsAndOffersThemToShare() throws Exception {
        // the third post's goods are all gone, so it has no pictures to share
        server.data.getJSONArray("circle").getJSONObject(2).getJSONArray("goods").clear();
        signIn("13800000001", "123456");
        // Saving posters needs storage permission; granting it up front lets the share go ahead
        // without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The device's picture store takes the posters the app saves there.
        List<ByteArrayOutputStream> saved = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            saved.add(new ByteArrayOutputStream());
            // Each picture-store URI numbered 1 to 3 is backed by an in-memory stream, so the
            // bytes the app writes for each poster can be read back below.
            shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                    .registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/" + i), saved.get(i - 1));
        }
        MainActivity main = openApp();
        // Opening the menu entry for ad 21 starts CircleActivity, which shows the entry's title in
        // its bar.
        ActivityGoto.getInstance().openMenu(main, ad("21", "卖家秀"));
        CircleActivity activity = open(main, CircleActivity.class);
        assertEquals("卖家秀", ((TextView) activity.findViewById(R.id.center_text)).getText().toString());
        final RecyclerView list = posts(fragment(activity, CircleFragment.class).getView(), 0);
        waitFor(() -> count(list) == 3);
        // Sharing the second post yields three pictures, and each goods causes one tranfrom and
        // one share request to the server.
        row(list, 1).findViewById(R.id.tv_item_circle_shares).performClick();
        List<Uri> shared = sharedPictures(activity);
        assertEquals(3, shared.size());
        assertEquals(3, Collections.frequency(server.requests, "itaoke.app.item.tranfrom"));
        assertEquals(3, Collections.frequency(server.requests, "itaoke.app.item.share"));
        for (int i = 0; i < 3; i++) {
            assertTrue(shared.contains(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/" + (i + 1))));
            byte[] poster = saved.get(i).toByteArray();
            // Each saved stream must decode as a bitmap, which shows a whole image was written.
            assertTrue(BitmapFactory.decodeByteArray(poster, 0, poster.length).getWidth() > 0);
        }
        row(list, 2).findViewById(R.id.tv_item_circle_shares).performClick();
        // Sharing a post with nothing to share leaves no dialog open.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void materialTabPreviewsTheTappedPictureAndSharesThePostsPictures() throws Exception {
        signIn("13800000002", "abcdef");
        secondTab(server, "21", "卖家秀");
        addPosts("1", 9);
        MainActivity main = openApp();
        selectTab(main, 1);
        final RecyclerView list = posts(fragment(main, CircleFragment.class).getView(), 1);
        // The 9 added posts plus the server's own 2 material posts make 11; the first page shows
        // 10 and the drag loads the last one.
        waitFor(() -> count(list) == 10);
        dragUpAtEnd((SmartRefreshLayout) ((View) list.getParent()));
        waitFor(() -> count(list) == 11);

        RecyclerView pictures = row(list, 0).findViewById(R.id.recyclerView);
        assertEquals(2, count(pictures));
        pictures.getChildAt(1).findViewById(R.id.iv_item_circle_img).performClick();
        Intent preview = started(main, PhotoPreviewActivity.class);
        // The preview opens at the tapped picture, index 1, with the post's whole picture list.
        assertEquals(1, preview.getIntExtra("current_item", -1));
        assertEquals(server.host() + "/img/mat1_2.png", preview.getStringArrayListExtra("photos").get(1));
        // The second post's single picture is tapped through its imageView, and the preview gets a
        // one-item list starting at 0.
        row(list, 1).findViewById(R.id.imageView).performClick();
        preview = started(main, PhotoPreviewActivity.class);
        assertEquals(0, preview.getIntExtra("current_item", -1));
        assertEquals(Collections.singletonList(server.host() + "/img/mat2_1.png"), preview.getStringArrayListExtra("photos"));

        row(list, 0).findViewById(R.id.tv_item_circle_shares).performClick();
        // Sharing the first material post offers its two pictures.
        assertEquals(2, sharedPictures(main).size());
    }
}
