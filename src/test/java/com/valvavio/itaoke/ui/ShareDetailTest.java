/*
 * Tests the share-post detail screen against the test server: opening it from the square, its
 * pictures, item and comments, a like and a new comment, buying through the rebate link, sharing,
 * the logged-out refusals and a reply that arrives after the screen is gone. detail(id) builds the
 * screen straight from a share_id extra, while the first test reaches it by clicking a square row
 * and starting the intent the app fired. Likes and comments are checked in the server's own data
 * through post(id), not only on screen.
 */
package com.valvavio.itaoke.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.valvavio.itaoke.App;
import com.valvavio.itaoke.R;
import com.valvavio.itaoke.user.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

public class ShareDetailTest extends ShareTest {

    private static String text(ShareDetailActivity detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    /**
     * The comment list gets its adapter once the detail answer has arrived, so a non-null adapter
     * marks the screen as loaded.
     */
    private static ShareDetailActivity detail(String shareId) throws Exception {
        Intent intent = new Intent(App.getApp(), ShareDetailActivity.class).putExtra("share_id", shareId);
        ShareDetailActivity detail = Robolectric.buildActivity(ShareDetailActivity.class, intent).setup().get();
        waitFor(() -> ((ListView) detail.findViewById(R.id.lv_list)).getAdapter() != null);
        return detail;
    }

    @Test
    public void aPostOpensFromTheSquareWithItsPicturesItemAndCommentsTakesALikeAndANewComment() throws Exception {
        signIn("13800000001", "123456");
        ListView square = squareTab().get().findViewById(R.id.lv_all_order);
        row(square, 0).findViewById(R.id.layout_all).performClick();
        ShareDetailActivity detail = nextFromApp(ShareDetailActivity.class);
        ListView comments = loaded(detail.findViewById(R.id.lv_list));
        assertEquals("阿省", text(detail, R.id.tv_nick_name));
        assertEquals("耳机音质很棒，性价比高", firstText(detail.findViewById(R.id.etv_content)));
        // With the third picture slot shown and the fourth hidden, slots beyond the post's
        // pictures must be hidden.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.image_3).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.image_4).getVisibility());
        assertEquals("无线蓝牙耳机降噪", text(detail, R.id.tv_goods_des));
        assertEquals(1, rows(comments));
        assertEquals("求链接", firstText(row(comments, 0).findViewById(R.id.etv_content)));
        assertEquals("评论1", text(detail, R.id.tv_comment));

        detail.findViewById(R.id.tv_like).performClick();
        // The like label changes only after the server answers, so it is polled. Afterwards post
        // 3's dings on the server hold exactly the signed-in user 101.
        waitFor(() -> "喜欢1".equals(text(detail, R.id.tv_like)));
        assertEquals(JSONArray.parseArray("[\"101\"]"), post("3").getJSONArray("dings"));

        detail.findViewById(R.id.tv_write_comment).performClick();
        // The comment screen is built from the intent the detail screen started, then publishes
        // text with surrounding spaces and finishes. Its result is handed back through
        // receiveResult, which makes the detail screen reload, and the first row must show the
        // trimmed text.
        Intent asked = shadowOf(detail).getNextStartedActivity();
        ShareCommentActivity comment = Robolectric.buildActivity(ShareCommentActivity.class, asked).setup().get();
        ((EditText) comment.findViewById(R.id.et_comment)).setText("  什么时候还有优惠？ ");
        comment.findViewById(R.id.tv_publish).performClick();
        waitFor(comment::isFinishing);
        shadowOf(detail).receiveResult(asked, shadowOf(comment).getResultCode(), shadowOf(comment).getResultIntent());
        waitFor(() -> "评论2".equals(text(detail, R.id.tv_comment)));
        ListView reloaded = loaded(detail.findViewById(R.id.lv_list));
        assertEquals("什么时候还有优惠？", firstText(row(reloaded, 0).findViewById(R.id.etv_content)));
        // The new comment is appended on the server at index 1, after the existing one, under uid
        // 101.
        assertEquals("101", post("3").getJSONArray("comments").getJSONObject(1).getString("uid"));
    }

    @Test
    public void itsItemIsBoughtThroughTheRebateLinkAndThePostIsShared() throws Exception {
        signIn("13800000002", "abcdef");
        launch();
        ShareDetailActivity detail = detail("1");
        detail.findViewById(R.id.bt_shop).performClick();
        // The buy intent is started asynchronously. peekNextStartedActivity does not consume it,
        // so getNextStartedActivity then returns the same intent.
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent buy = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, buy.getAction());
        assertTrue(buy.getDataString(), buy.getDataString().contains("item.html?id="));

        shadowOf(App.getApp()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        detail.findViewById(R.id.right_img).performClick();
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // The shared link must carry this post's shareId=1 and pid=102 for the second account,
        // which is signed in here.
        assertTrue(shared, shared.contains("/page/order.html?") && shared.contains("&shareId=1&pid=102"));
        assertEquals("手机QQ分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loggedOutALikeIsRefusedACommentAsksForALoginAndAnEmptyCommentIsNotSent() throws Exception {
        // No sign-in is made here, so the like is refused with a toast, the count stays at 喜欢1,
        // and writing a comment starts LoginActivity.
        ShareDetailActivity detail = detail("2");
        detail.findViewById(R.id.tv_like).performClick();
        waitFor(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("喜欢1", text(detail, R.id.tv_like));
        detail.findViewById(R.id.tv_write_comment).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        // The comment screen is built directly with its extras. Whitespace-only text is rejected
        // locally with a toast, and no comment request reaches the server.
        Intent intent = new Intent().putExtra("share_id", "2").putExtra("uid", "101").putExtra("token", "t");
        ShareCommentActivity comment = Robolectric.buildActivity(ShareCommentActivity.class, intent).setup().get();
        ((EditText) comment.findViewById(R.id.et_comment)).setText("   ");
        comment.findViewById(R.id.tv_publish).performClick();
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(!server.requests.contains("itaoke.app.share.comment"));
    }

    @Test
    public void aPostThatComesAfterItsScreenWasLeftIsDropped() throws Exception {
        // hold keeps back the detail reply until call(). The screen is finished and destroyed
        // first, and the test passes if releasing the late reply then throws nothing.
        Callable<Void> post = hold("itaoke.app.share.detail");
        Intent intent = new Intent(App.getApp(), ShareDetailActivity.class).putExtra("share_id", "1");
        ActivityController<ShareDetailActivity> detail = Robolectric.buildActivity(ShareDetailActivity.class, intent).setup();
        detail.get().finish();
        detail.pause().stop().destroy();
        post.call();
    }
}
