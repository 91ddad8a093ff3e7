/*
 * Tests the 晒单 lists of all posts and of the user's own posts against the test server:
 * newest-first order, likes that toggle on the server, page-by-page loading, a restart of the own
 * list on return, and login prompts when logged out. The square is reached both through the main
 * screen's tab and through ShowOrderActivity directly. Rows are read through ShareTest's row(),
 * which scrolls and lays out the list so the row's view exists.
 */
package com.valvavio.itaoke.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valvavio.itaoke.MainActivity;
import com.valvavio.itaoke.R;
import com.valvavio.itaoke.user.LoginActivity;
import com.valvavio.itaoke.utils.widgets.AutoListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShowOrderTest extends ShareTest {

    /**
     * Reads every adapter row through row(), which scrolls when needed, so rows below the
     * 4000-pixel layout are read too.
     */
    private static List<String> nicknames(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows(list); i++) {
            names.add(((TextView) row(list, i).findViewById(R.id.tv_nick_name)).getText().toString());
        }
        return names;
    }

    private static TextView like(ListView list, int i) {
        return row(list, i).findViewById(R.id.tv_like);
    }

    @Test
    public void theSquareShowsAllPostsNewestFirstTheOwnTabTheUsersAndALikeCountsOnTheServer() throws Exception {
        signIn("13800000002", "abcdef");
        MainActivity main = squareTab().get();
        ListView square = main.findViewById(R.id.lv_all_order);
        // The order 阿省, 小淘, 小米粒 is the newest-first order the square must show.
        assertEquals(Arrays.asList("阿省", "小淘", "小米粒"), nicknames(square));
        assertEquals("耳机音质很棒，性价比高", firstText(row(square, 0).findViewById(R.id.etv_content)));
        assertEquals("喜欢2", like(square, 1).getText().toString());
        assertEquals("评论1", ((TextView) row(square, 1).findViewById(R.id.tv_comment)).getText().toString());

        like(square, 2).performClick();
        // The count rises to 喜欢2 at once, before the server's success toast. Post 2's dings then
        // gain 102 after the existing 101.
        assertEquals("喜欢2", like(square, 2).getText().toString());
        waitFor(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Arrays.asList("101", "102"), post("2").getJSONArray("dings"));

        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(1);
        // The pager's second page is the own list, which shows only this account's post.
        ListView mine = loaded(main.findViewById(R.id.lv_my_order));
        assertEquals(Arrays.asList("阿省"), nicknames(mine));
    }

    /** Scrolls the list to its end, where it asks for the next page, and waits for the rows. */
    private static void loadMore(AutoListView list, int expected) throws Exception {
        // row() on the last row scrolls the list to its end. The idle scroll state is then
        // delivered by hand, which is what makes the list request its next page.
        row(list, rows(list) - 1);
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitFor(() -> rows(list) == expected);
    }

    @Test
    public void bothListsLoadPageAfterPageAndTheOwnListStartsAgainOnReturn() throws Exception {
        JSONArray shares = server.data.getJSONArray("shares");
        // Adds 12 posts by user 102 dated 30 days back, each one second older than the one before,
        // so they sort after the existing posts in id order. With the 3 existing posts the square
        // holds 15: a page of 10, then 5 more, and the footer then reads 已加载全部.
        for (int i = 1; i <= 12; i++) {
            JSONObject post = JSONObject.parseObject("{\"uid\":\"102\",\"orderid\":\"2024100100005\",\"img\":\"{host}/img/p.png\","
                    + "\"dings\":[],\"comments\":[]}");
            post.put("id", String.valueOf(100 + i));
            post.put("content", "旧晒单" + i);
            post.put("create_time", String.valueOf(System.currentTimeMillis() / 1000 - 30 * 86400 - i));
            shares.add(post);
        }
        signIn("13800000002", "abcdef");
        ActivityController<ShowOrderActivity> controller = Robolectric.buildActivity(ShowOrderActivity.class).setup();
        ShowOrderActivity activity = controller.get();
        AutoListView square = (AutoListView) loaded(activity.findViewById(R.id.lv_all_order));
        assertEquals(10, rows(square));
        assertTrue(withText(square, "上拉加载更多") != null);
        loadMore(square, 15);
        assertEquals("旧晒单12", firstText(row(square, 14).findViewById(R.id.etv_content)));
        assertTrue(withText(square, "已加载全部") != null);

        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(1);
        AutoListView mine = (AutoListView) loaded(activity.findViewById(R.id.lv_my_order));
        // The own list has 1 earlier post plus the 12 added, so it shows 10 rows and then 13.
        assertEquals(10, rows(mine));
        loadMore(mine, 13);
        // Pausing and resuming reloads the own list from its first page, back to 10 rows with the
        // newest post first.
        controller.pause().resume();
        waitFor(() -> rows(mine) == 10);
        assertEquals("耳机音质很棒，性价比高", firstText(row(mine, 0).findViewById(R.id.etv_content)));
    }

    @Test
    public void loggedOutTheOwnTabPublishingAndLikingAskForALogin() throws Exception {
        // No one is signed in here. Switching to the own tab shows a toast, starts LoginActivity
        // and leaves the pager on page 0, and the publish button also starts LoginActivity.
        ShowOrderActivity activity = Robolectric.buildActivity(ShowOrderActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.pager);
        pager.setCurrentItem(1);
        assertEquals("请先登录！", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, pager.getCurrentItem());
        activity.findViewById(R.id.right_img).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        ListView square = loaded(activity.findViewById(R.id.lv_all_order));
        like(square, 0).performClick();
        waitFor(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        // The refused like leaves post 3's dings empty on the server.
        assertTrue(post("3").getJSONArray("dings").isEmpty());
    }

    @Test
    public void aTapOnAPostTheUserLikedTakesTheLikeBackOnTheServerToo() throws Exception {
        signIn("13800000002", "abcdef");
        ShowOrderActivity activity = Robolectric.buildActivity(ShowOrderActivity.class).setup().get();
        ListView square = loaded(activity.findViewById(R.id.lv_all_order));
        // This account has already liked post 1, so the tap takes the like back. The count drops
        // to 喜欢1 at once, the server keeps only 103, and a freshly built screen also shows 喜欢1.
        like(square, 1).performClick();
        assertEquals("喜欢1", like(square, 1).getText().toString());
        waitFor(() -> "已取消点赞".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Arrays.asList("103"), post("1").getJSONArray("dings"));
        ListView reloaded = loaded(Robolectric.buildActivity(ShowOrderActivity.class).setup().get().findViewById(R.id.lv_all_order));
        assertEquals("喜欢1", like(reloaded, 1).getText().toString());
    }
}
